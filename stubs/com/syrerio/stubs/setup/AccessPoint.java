/*
 * Answers a speaker's setup pages on a StubServer. networks.txt is read again on every scan, while
 * the device name is read from devicename.txt once, at construction. A POST to the configuration
 * form replaces the stored network and name while holding the object's lock, then calls the
 * onConfigured hook outside that lock.
 */
package com.syrerio.stubs.setup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.syrerio.stubs.speaker.SpeakerStandIn;
import com.syrerio.stubs.web.StubServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stands in for a speaker's setup access point (DeviceApi, fixed at http://192.168.43.1/ in the
 * app, setting syrerio.setup.baseUrl): scanresult.asp lists the networks of setup/networks.txt
 * (SSID TAB security), devicename.asp gives the name (first setup/devicename.txt), and
 * /goform/HandleSACConfiguration stores the chosen network and name, then hands the name to the
 * onConfigured hook, where a speaker stand-in starts as the speaker joining the home network.
 *
 * Start: AccessPoint ADDRESS PORT [DATA [SPEAKER_ADDRESS [MODEL_ID]]], e.g. AccessPoint 127.0.0.1 8080
 * stubs/data 127.0.0.5 Cube: once configured, a SpeakerStandIn under the chosen name (model Cube
 * unless given) starts on SPEAKER_ADDRESS, as the speaker turning up on the home network.
 */
public class AccessPoint extends StubServer {

    private final Path data;
    private String deviceName;
    private String ssid;
    private String passphrase;
    private String security;
    private Consumer<String> onConfigured = name -> { };

    public AccessPoint(Path data) throws Exception {
        this.data = data.resolve("setup");
        this.deviceName = new String(Files.readAllBytes(this.data.resolve("devicename.txt")), StandardCharsets.UTF_8).trim();
    }

    /** Called with the device name once a network has been chosen. */
    public void setOnConfigured(Consumer<String> onConfigured) {
        this.onConfigured = onConfigured;
    }

    /** The network stored by the last configuration: SSID, passphrase, security; null before. */
    public synchronized String[] getNetwork() {
        return ssid == null ? null : new String[] {ssid, passphrase, security};
    }

    @Override
    protected String serve(HttpExchange exchange) throws Exception {
        switch (exchange.getRequestURI().getPath()) {
            case "/scanresult.asp":
                JsonArray items = new JsonArray();
                for (String line : Files.readAllLines(data.resolve("networks.txt"), StandardCharsets.UTF_8)) {
                    String[] network = line.split("\t");
                    if (network.length == 2) {
                        JsonObject item = new JsonObject();
                        item.addProperty("SSID", escapeHtml(network[0]));
                        item.addProperty("Security", network[1]);
                        items.add(item);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("Items", items);
                return result.toString();
            case "/devicename.asp":
                synchronized (this) {
                    return deviceName;
                }
            case "/goform/HandleSACConfiguration":
                if (!"POST".equals(exchange.getRequestMethod())) {
                    return null;
                }
                Map<String, String> form = form(exchange);
                String name;
                synchronized (this) {
                    ssid = form.get("SSID");
                    passphrase = form.get("Passphrase");
                    security = form.get("Security");
                    name = deviceName = form.get("Devicename");
                }
                onConfigured.accept(name);
                return "Configured " + name + " for " + ssid;
            default:
                return null;
        }
    }

    private static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String... args) throws Exception {
        AccessPoint accessPoint = new AccessPoint(Paths.get(args.length > 2 ? args[2] : "stubs/data"));
        accessPoint.setOnConfigured(name -> {
            System.out.println("Configured: " + name);
            if (args.length > 3) {
                try {
                    new SpeakerStandIn(name, args[3], args.length > 4 ? args[4] : "Cube").start();
                } catch (Exception e) {
                    System.err.println("Speaker " + name + " did not start: " + e);
                }
            }
        });
        accessPoint.start(args[0], Integer.parseInt(args[1]));
        System.out.println("Setup access point on " + accessPoint.baseUrl());
    }
}
