package com.syrerio.stubs.catalogue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.syrerio.stubs.web.StubServer;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the internet radio and podcast catalogue (AirableApi, https://meta.airable.io in
 * the app, setting syrerio.catalogue.baseUrl), browsing the tree of catalogue/catalogue.json.
 * /authentication checks signature = md5(device + locale + salt + secret) and hands out a token
 * and the server time; every other request needs the header Basic base64url(token + ":" +
 * md5(token + secret + seconds)) with seconds within a minute of the server time. A folder
 * (one with "entries") is a listing of pageSize entries per page, page chosen by query "p";
 * a leaf has a stream, resolved by /streams/PATH; /search is the search form, /search?q= lists
 * the nodes whose title holds q; a node with a "link" (the search form's entry) points there. Ids are [service, type, key]: the root's service is "airable",
 * a top-level folder's key and the service of everything under it is its "service" (as the app
 * keeps only the services it supports at the root), the search's is "search". Refusals are
 * entries with id [.., "error"], as the app reads them.
 *
 * Start: CatalogueServer ADDRESS PORT [DATA], e.g. CatalogueServer 127.0.0.1 8083 stubs/data
 */
public class CatalogueServer extends StubServer {

    private final JsonObject root;
    private final String secret;
    private final int pageSize;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public CatalogueServer(Path data) throws Exception {
        root = new JsonParser().parse(new String(Files.readAllBytes(data.resolve("catalogue/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        secret = root.get("secret").getAsString();
        pageSize = root.get("pageSize").getAsInt();
    }

    @Override
    protected String serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.equals("/authentication")) {
            String device = query.get("device");
            if (device == null || !md5(device + query.get("locale") + query.get("salt") + secret).equals(query.get("signature"))) {
                return error("Bad signature");
            }
            String token = md5(device + new SecureRandom().nextLong());
            tokens.add(token);
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            session.addProperty("time", System.currentTimeMillis() / 1000);
            session.add("id", ids("airable", "authentication", device));
            return session.toString();
        }
        if (!signed(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return error("Not authorized");
        }
        int page = query.containsKey("p") ? Integer.parseInt(query.get("p")) : 1;
        if (path.equals("/search") && query.get("q") == null) {
            JsonObject form = new JsonObject();
            form.add("id", ids("search", "form", "search"));
            form.addProperty("title", "Search");
            form.addProperty("url", base + path);
            return form.toString();
        }
        if (path.equals("/search")) {
            String q = query.get("q");
            JsonArray found = new JsonArray();
            find(root, "", q.toLowerCase(Locale.ROOT), base, found);
            JsonObject listing = new JsonObject();
            listing.add("id", ids("search", "listing", "search"));
            listing.addProperty("title", "Search: " + q);
            listing.addProperty("url", base + path + "?q=" + URLEncoder.encode(q, "UTF-8"));
            return page(listing, found, base + path + "?q=" + URLEncoder.encode(q, "UTF-8") + "&p=1", page).toString();
        }
        boolean stream = path.startsWith("/streams/");
        String nodePath = stream ? path.substring("/streams".length()) : path;
        JsonObject node = root;
        for (String key : nodePath.split("/")) {
            if (!key.isEmpty()) {
                node = child(node, key);
                if (node == null) {
                    return error("No entry at " + path);
                }
            }
        }
        JsonObject entry = summary(node, nodePath.equals("/") ? "" : nodePath, base);
        if (stream) {
            entry.add("id", ids(service(nodePath), "stream", key(node)));
            entry.addProperty("url", node.get("stream").getAsString());
            return entry.toString();
        }
        if (node.has("entries")) {
            JsonArray children = new JsonArray();
            for (JsonElement child : node.getAsJsonArray("entries")) {
                children.add(summary(child.getAsJsonObject(), nodePath.replaceAll("/$", "") + "/" + key(child.getAsJsonObject()), base));
            }
            return page(entry, children, base + nodePath + "?p=1", page).toString();
        }
        return entry.toString();
    }

    /** Puts page number page of entries into the listing, with the page list. */
    private JsonObject page(JsonObject listing, JsonArray entries, String pagesUrl, int page) {
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(entries.size(), page * pageSize); i++) {
            shown.add(entries.get(i));
        }
        JsonArray values = new JsonArray();
        for (int i = 1; i <= Math.max(1, (entries.size() + pageSize - 1) / pageSize); i++) {
            values.add(i);
        }
        JsonObject pages = new JsonObject();
        pages.addProperty("url", pagesUrl);
        pages.add("values", values);
        JsonObject pagination = new JsonObject();
        pagination.add("pages", pages);
        JsonObject content = new JsonObject();
        content.add("entries", shown);
        content.add("pagination", pagination);
        listing.add("content", content);
        return listing;
    }

    private void find(JsonObject node, String path, String q, String base, JsonArray found) {
        if (node.has("entries")) {
            for (JsonElement child : node.getAsJsonArray("entries")) {
                JsonObject c = child.getAsJsonObject();
                String childPath = path + "/" + key(c);
                if (c.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(summary(c, childPath, base));
                }
                find(c, childPath, q, base, found);
            }
        }
    }

    /** The entry for node at path: ids, title, url and, for a leaf, its stream. */
    private JsonObject summary(JsonObject node, String path, String base) {
        JsonObject entry = new JsonObject();
        entry.add("id", ids(service(path), node.has("entries") ? "listing" : node.get("type").getAsString(),
                node.has("service") ? node.get("service").getAsString() : key(node)));
        entry.addProperty("title", node.get("title").getAsString());
        entry.addProperty("url", base + (node.has("link") ? node.get("link").getAsString() : path.isEmpty() ? "/" : path));
        if (node.has("stream")) {
            JsonObject stream = new JsonObject();
            stream.addProperty("url", base + "/streams" + path);
            JsonArray streams = new JsonArray();
            streams.add(stream);
            entry.add("streams", streams);
        }
        return entry;
    }

    private boolean signed(String authorization) throws Exception {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return false;
        }
        String credentials = new String(Base64.getUrlDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        if (colon < 0 || !tokens.contains(credentials.substring(0, colon))) {
            return false;
        }
        String user = credentials.substring(0, colon);
        long now = System.currentTimeMillis() / 1000;
        for (long seconds = now - 60; seconds <= now + 60; seconds++) {
            if (md5(user + secret + seconds).equals(credentials.substring(colon + 1))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject child(JsonObject node, String key) {
        if (node.has("entries")) {
            for (JsonElement child : node.getAsJsonArray("entries")) {
                if (key.equals(key(child.getAsJsonObject()))) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String key(JsonObject node) {
        return node.has("key") ? node.get("key").getAsString() : "";
    }

    /** The service of the node at path: that of its top-level folder, "airable" for the root. */
    private String service(String path) {
        String[] keys = path.split("/");
        JsonObject top = keys.length > 1 ? child(root, keys[1]) : null;
        return top == null ? "airable" : top.has("service") ? top.get("service").getAsString() : key(top);
    }

    private static JsonArray ids(String service, String type, String key) {
        JsonArray ids = new JsonArray();
        ids.add(service);
        ids.add(type);
        ids.add(key);
        return ids;
    }

    private static String error(String message) {
        JsonObject entry = new JsonObject();
        entry.add("id", ids("airable", "error", ""));
        entry.addProperty("message", message);
        return entry.toString();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    public static void main(String... args) throws Exception {
        CatalogueServer server = new CatalogueServer(Paths.get(args.length > 2 ? args[2] : "stubs/data"));
        server.start(args[0], Integer.parseInt(args[1]));
        System.out.println("Catalogue on " + server.baseUrl());
    }
}
