package com.syrerio.stubs.speaker;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in part: what one stand-in speaker (SpeakerStandIn) keeps. The app's LUCI and DevicePacket
 * SET commands change it, its GET commands read it, and every change is sent back under the
 * opcode the app listens on. Opcodes it does not know get no answer.
 */
public class SpeakerState {

    /** Where answers go: to every app connected over that protocol. */
    public interface Output {
        void luci(int opcode, String text);

        void packet(int opcode, byte[] data);
    }

    /** DevicePacket SET opcode -> {opcode its value is read under, opcode its change is sent on}. */
    private static final int[][] PACKET_SETS = {
            {2, 3, 3}, {258, 257, 257}, {514, 513, 513},  // source: generic, Model One CD, Music System
            {7, 6, 6},                                    // standby
            {10, 9, 8}, {16, 15, 14}, {528, 527, 526}, {531, 530, 529},  // FM, AM tuners (LE short)
            {262, 266, 266},                              // panel brightness
            {259, 269, 269}, {517, 532, 532},             // play(0)/pause(1) -> playback state
            {4, 4, -1}, {533, 533, -1}};                  // local time
    /** DevicePacket GET opcode -> reply opcode, where they differ (track info). */
    private static final int[][] PACKET_REPLIES = {{261, 260}, {520, 519}};

    public volatile String name;
    /** Group role M/S/F, stereo channel 0/1/2, group label (announced as DDMSConcurrentSSID). */
    public volatile String mode = "F";
    public volatile int channel = 0;
    public volatile String label;
    public volatile String zoneId = System.getProperty("syrerio.zone.group", "239.255.255.251") + ":"
            + System.getProperty("syrerio.zone.port", "3000");
    /** LUCI values by opcode: 3 passcode, 50 source, 51 play state, 64 volume, 107 group name, 219 group volume. */
    public final Map<Integer, String> luci = new ConcurrentHashMap<>();
    /** READ_/WRITE_ keys of LUCI 208 and 213: Model, Country, mramode, DeezerUserName, ... */
    public final Map<String, String> settings = new ConcurrentHashMap<>();
    /** DevicePacket values by the opcode the app reads them under. */
    public final Map<Integer, byte[]> packets = new ConcurrentHashMap<>();
    /** Player flags of LUCI 40: Mute, Shuffle, Repeat (0 off, 1 one, 2 all), Track number, Seek. */
    public final Map<String, Integer> player = new ConcurrentHashMap<>();
    /** Title of the item LUCI 41 PLAYITEM started; null: "Track <number>". */
    public volatile String trackName;
    /** Firmware version the speaker announces (FWVERSION); an update installs fw_version.mcu_version.0 of its file. */
    public volatile String firmware = "300.1.0";
    /**
     * Percent of the firmware download and then of its install, -1 while none runs. LUCI 65 starts
     * them once the firmware_download.xml that LUCI 208 WRITE_fwdownload_xml named could be read;
     * each look at a progress page moves them a step on.
     */
    public volatile int download = -1;
    public volatile int install = -1;
    private volatile String newFirmware;
    /** The DAB station tuned, by number (named "Station <number>", DevicePacket 525, changes sent on 524). */
    private volatile int dabStation = 1;
    /** The streaming services the speaker browses (LUCI 41), read on first use. */
    public volatile Path services = Paths.get("stubs/data/speaker/services.json");
    private JsonObject home;
    private final Map<JsonObject, JsonObject> parents = new ConcurrentHashMap<>();
    /** The folder the browser shows, null at home; the last search query. */
    private JsonObject browsed;
    private String query = "";
    /** The voice-assistant sign-in session LUCI 234 opened, null when none is open. */
    private volatile String avsSession;

    public SpeakerState(String name, String modelId) {
        this.name = name;
        this.label = name;
        settings.put("Model", modelId);
        settings.put("Country", "US");
        settings.put("mramode", "DDMS");
        for (String service : new String[]{"Deezer", "Tidal"}) {
            settings.put(service + "UserName", "");
            settings.put(service + "UserPassword", "");
        }
        settings.put("AlexaRefreshToken", "");
        luci.put(50, "0");
        luci.put(51, "1");
        luci.put(64, "30");
        luci.put(107, name);
        luci.put(219, "30");
        for (String flag : new String[]{"Mute", "Shuffle", "Repeat", "Seek"}) {
            player.put(flag, 0);
        }
        player.put("Track", 1);
        packets.put(1, new byte[]{0, 100, 1});  // battery 100, state 1
        packets.put(3, new byte[]{5});
        packets.put(257, new byte[]{1});
        packets.put(513, new byte[]{7});       // WiFi in each source table
        packets.put(6, new byte[]{0});
        packets.put(9, le(9810));
        packets.put(527, le(9810));
        packets.put(15, le(1008));
        packets.put(530, le(1008));
        packets.put(266, new byte[]{5});
        packets.put(263, new byte[]{1});
        packets.put(534, new byte[]{1});
        packets.put(269, new byte[]{1});
        packets.put(532, new byte[]{1});
        packets.put(525, "Station 1".getBytes());
    }

    /** The speaker config text of LUCI 103: mode,channel,label. */
    public String config() {
        return mode + "," + channel + "," + label;
    }

    public void onLuci(boolean get, int opcode, String text, Output out) {
        switch (opcode) {
            case 40:
                play(text);
                out.luci(40, "");
                out.luci(51, luci.get(51));
                out.luci(42, playView());
                return;
            case 41:
                String window = browse(text);
                if (window != null) out.luci(42, window);
                return;
            case 95:
            case 96:
                setSource(opcode == 95 ? "14" : "0", opcode, out);
                return;
            case 209:
                setSource("ON".equals(text) ? "19" : "0", opcode, out);
                return;
            case 100:
                group(text);
                out.luci(100, "");
                if (text.startsWith("SET")) out.luci(103, config());
                return;
            case 103:
                out.luci(103, config());
                return;
            case 104:
                if (!get) zoneId = text;
                out.luci(104, zoneId);
                return;
            case 105:
                label = text;
                out.luci(105, "");
                out.luci(103, config());
                return;
            case 106:
                channel = text.endsWith("LEFT") ? 1 : text.endsWith("RIGHT") ? 2 : 0;
                out.luci(106, "");
                out.luci(103, config());
                return;
            case 90:
                if (!get) name = text;
                out.luci(90, name);
                return;
            case 208:
                out.luci(208, setting(text));
                return;
            case 213:
                credential(text);
                out.luci(213, "");
                return;
            case 234:
                out.luci(234, voiceAssistant(text));
                return;
            case 65:
                startFirmwareUpdate(settings.getOrDefault("fwdownload_xml", ""));
                out.luci(opcode, "");
                return;
            case 115:
                // global update start: acknowledged only
                out.luci(opcode, "");
                return;
            case 3:
            case 50:
            case 51:
            case 64:
            case 107:
            case 219:
                if (!get) luci.put(opcode, text);
                out.luci(opcode, luci.getOrDefault(opcode, ""));
                return;
            default:
                System.err.println(name + ": no answer to LUCI " + opcode + " " + text);
        }
    }

    public void onPacket(int opcode, byte[] data, Output out) {
        for (int[] set : PACKET_SETS) {
            if (set[0] == opcode && data.length > 0) {
                packets.put(set[1], data);
                if (set[2] >= 0) out.packet(set[2], data);
                return;
            }
        }
        if (opcode == 264 || opcode == 523) {
            // CD load (0) leaves the tray loaded (1), eject (1) empty (0)
            packets.put(opcode == 264 ? 263 : 534, new byte[]{(byte) (1 - data[0])});
            return;
        }
        if (opcode == 518) {
            // next(1)/previous(0) -> skip direction 1/2; on DAB (Music System source 5) the next or previous station
            out.packet(515, new byte[]{(byte) (data[0] == 1 ? 1 : 2)});
            if (packets.get(513)[0] == 5) {
                dabStation += data[0] == 1 ? 1 : -1;
                packets.put(525, ("Station " + dabStation).getBytes());
                out.packet(524, packets.get(525));
            }
            return;
        }
        for (int[] reply : PACKET_REPLIES) {
            if (reply[0] == opcode) {
                // track info: [field 0][skipped byte][text]
                byte[] track = title().getBytes();
                byte[] info = ByteBuffer.allocate(2 + track.length).put((byte) 0).put((byte) 0).put(track).array();
                out.packet(reply[1], info);
                return;
            }
        }
        if (packets.containsKey(opcode)) {
            out.packet(opcode, packets.get(opcode));
        } else {
            System.err.println(name + ": no answer to DevicePacket " + opcode);
        }
    }

    private void setSource(String source, int opcode, Output out) {
        luci.put(50, source);
        out.luci(opcode, "");
        out.luci(50, source);
    }

    private void play(String command) {
        if (command.equals("PLAY") || command.equals("RESUME")) luci.put(51, "0");
        else if (command.equals("STOP")) luci.put(51, "1");
        else if (command.equals("PAUSE")) luci.put(51, "2");
        else if (command.equals("NEXT") || command.equals("PREV")) {
            player.merge("Track", command.equals("NEXT") ? 1 : -1, Integer::sum);
            trackName = null;
        }
        else if (command.endsWith("MUTE")) player.put("Mute", command.equals("MUTE") ? 1 : 0);
        else if (command.startsWith("SEEK:")) player.put("Seek", Integer.valueOf(command.substring(5)));
        else if (command.startsWith("SHUFFLE")) player.put("Shuffle", command.equals("SHUFFLE:ON") || command.equals("SHUFFLETOGGLE") && player.get("Shuffle") == 0 ? 1 : 0);
        else if (command.startsWith("REPEAT:")) player.put("Repeat", command.endsWith("ONE") ? 1 : command.endsWith("ALL") ? 2 : 0);
        else if (command.equals("REPEATTOGGLE")) player.put("Repeat", (player.get("Repeat") + 1) % 3);
    }

    private void group(String command) {
        if (command.equals("SETMASTER")) mode = "M";
        else if (command.equals("SETSLAVE")) mode = "S";
        else if (command.equals("SETFREE")) mode = "F";
        else if (command.equals("JOINALL") || command.equals("DROPALL")) {
            // party mode: every other running speaker becomes a slave in this master's group, or
            // this group's slaves are freed (back under their own label)
            for (SpeakerStandIn other : SpeakerStandIn.RUNNING) {
                SpeakerState speaker = other.state;
                if (speaker == this) continue;
                if (command.equals("JOINALL")) {
                    speaker.mode = "S";
                    speaker.label = label;
                    speaker.zoneId = zoneId;
                } else if (speaker.mode.equals("S") && speaker.label.equals(label)) {
                    speaker.mode = "F";
                    speaker.label = speaker.name;
                } else {
                    continue;
                }
                other.luci(103, speaker.config());
            }
        }
    }

    /** READ_<key> -> "<key>:<value>"; WRITE_<key>,<value> stores the value. */
    private String setting(String command) {
        if (command.startsWith("WRITE_")) {
            String[] keyValue = command.substring(6).split(",", 2);
            settings.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            return "";
        }
        String key = command.startsWith("READ_") ? command.substring(5) : command;
        return key + ":" + settings.getOrDefault(key, "");
    }

    private void startFirmwareUpdate(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            String xml = in.useDelimiter("\\A").next();
            newFirmware = element(xml, "fw_version") + "." + element(xml, "mcu_version") + ".0";
            install = 0;
            download = 0;
        } catch (Exception e) {
            System.err.println(name + ": no firmware at " + url + ": " + e);
        }
    }

    private static String element(String xml, String name) {
        Matcher value = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
        if (!value.find()) throw new IllegalArgumentException("no " + name);
        return value.group(1);
    }

    /** downloading.asp */
    public String downloadPage() {
        if (download < 0) return "No download";
        String page = "Download is in progress... " + download + " %";
        download = Math.min(100, download + 50);
        return page;
    }

    /** status.asp: the install runs once the download is done; at its end the new firmware is in. */
    public String statusPage() {
        if (download < 100 || install < 0) return "Idle";
        if (install >= 100) {
            firmware = newFirmware;
            download = install = -1;
            return "Updating host image and rebooting to Application";
        }
        String page = "Firmware upload status: " + install + "%";
        install += 50;
        return page;
    }

    /**
     * LUCI 234, the voice assistant's sign-in: DEVICE_METADATA_REQUEST opens a session (a PKCE code
     * verifier) and answers the device metadata; AUTHCODE_EXCH:{json} with that session's id and a
     * code signs in (the refresh token LUCI 208 reads); SIGN_OUT; UPDATE_LOCALE:locale.
     */
    private String voiceAssistant(String command) {
        if (command.equals("DEVICE_METADATA_REQUEST")) {
            avsSession = UUID.randomUUID().toString();
            String codeVerifier = UUID.randomUUID().toString() + UUID.randomUUID();
            byte[] challenge;
            try {
                challenge = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            JsonObject contents = new JsonObject();
            contents.addProperty("CODE_CHALLENGE", Base64.getUrlEncoder().withoutPadding().encodeToString(challenge));
            contents.addProperty("CODE_CHALLENGE_METHOD", "S256");
            contents.addProperty("DSN", "DSN-" + settings.get("Model") + "-" + name);
            contents.addProperty("LOCALE", settings.getOrDefault("AvsLocale", "en-US"));
            contents.addProperty("PRODUCT_ID", settings.get("Model"));
            contents.addProperty("SESSION_ID", avsSession);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("Title", "DeviceMetadata");
            metadata.add("Window CONTENTS", contents);
            return metadata.toString();
        } else if (command.startsWith("AUTHCODE_EXCH:")) {
            JsonObject request = new Gson().fromJson(command.substring("AUTHCODE_EXCH:".length()), JsonObject.class);
            if (request.has("SESSION_ID") && request.get("SESSION_ID").getAsString().equals(avsSession)
                    && request.has("AUTH_CODE") && request.has("CLIENT_ID") && request.has("REDIRECT_URI")) {
                settings.put("AlexaRefreshToken", "Atzr|" + request.get("AUTH_CODE").getAsString());
                avsSession = null;
            } else {
                System.err.println(name + ": code exchange refused: " + request);
            }
        } else if (command.equals("SIGN_OUT")) {
            settings.put("AlexaRefreshToken", "");
        } else if (command.startsWith("UPDATE_LOCALE:")) {
            settings.put("AvsLocale", command.substring("UPDATE_LOCALE:".length()));
        }
        return "";
    }

    /** DEEZERUSERNAME_u, DEEZERPASSWORD_p, TIDALUSERNAME_u, TIDALPASSWORD_p. */
    private void credential(String command) {
        int split = command.indexOf('_');
        String field = command.substring(0, split);
        String service = field.startsWith("DEEZER") ? "Deezer" : "Tidal";
        settings.put(service + (field.endsWith("USERNAME") ? "UserName" : "UserPassword"), command.substring(split + 1));
    }

    /**
     * LUCI 41, the speaker's browser over the streaming services of its data file (their folders
     * and tracks by unique Item ID; the home lists the services). GETUI:PLAY answers the
     * now-playing window, and so does GETUI:HOME, which takes the browser home; SELECTITEM:id opens
     * that folder (a service with a login lists only the prompt to enter them until the speaker
     * holds credentials: the account's user and password where the data file names an account; a folder named Search lists the service's tracks whose names hold the last query)
     * or plays that track; BACK goes up a folder; SEARCH_query sets the query and is not answered;
     * PLAYITEM:name-and-url plays a stream.
     */
    private synchronized String browse(String command) {
        if (command.startsWith("PLAYITEM:")) {
            luci.put(51, "0");
            trackName = command.substring("PLAYITEM:".length());
            return playView();
        }
        if (command.startsWith("SEARCH_")) {
            query = command.substring("SEARCH_".length()).toLowerCase();
            return null;
        }
        if (command.equals("GETUI:HOME")) {
            browsed = null;
        } else if (command.equals("BACK")) {
            browsed = browsed == null ? null : parents.get(browsed);
            return browsed == null ? playView() : listing(browsed);
        } else if (command.startsWith("SELECTITEM:")) {
            JsonObject item = find(services(), Integer.parseInt(command.substring("SELECTITEM:".length()).trim()));
            if (item == null) return listing(browsed == null ? services() : browsed);
            if (item.has("items") || item.get("name").getAsString().equals("Search")) {
                browsed = item;
                return listing(item);
            }
            JsonObject service = item;
            while (parents.get(service) != services()) service = parents.get(service);
            luci.put(50, service.get("source").getAsString());
            luci.put(51, "0");
            trackName = item.get("name").getAsString();
        }
        return playView();
    }

    private JsonObject services() {
        if (home == null) {
            try {
                home = new Gson().fromJson(new String(Files.readAllBytes(services), StandardCharsets.UTF_8), JsonObject.class);
            } catch (Exception e) {
                throw new IllegalStateException("no services at " + services, e);
            }
        }
        return home;
    }

    /** The item of that id under folder, noting each folder's parent on the way. */
    private JsonObject find(JsonObject folder, int id) {
        for (JsonElement element : folder.has("items") ? folder.getAsJsonArray("items") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            parents.put(item, folder);
            JsonObject found = item.get("id").getAsInt() == id ? item : find(item, id);
            if (found != null) return found;
        }
        return null;
    }

    private String listing(JsonObject folder) {
        JsonArray list = new JsonArray();
        String login = folder.has("login") ? folder.get("login").getAsString() : null;
        String user = settings.getOrDefault(login + "UserName", "");
        if (login != null && (user.isEmpty() || folder.has("password") && !(folder.get("user").getAsString().equals(user)
                && folder.get("password").getAsString().equals(settings.get(login + "UserPassword"))))) {
            list.add(entry(folder.get("id").getAsInt() * 10 + 9, "Enter your Username or Password", true));
        } else if (folder.get("name").getAsString().equals("Search")) {
            tracks(parents.get(folder), list);
        } else {
            for (JsonElement element : folder.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                list.add(entry(item.get("id").getAsInt(), item.get("name").getAsString(),
                        item.has("items") || item.get("name").getAsString().equals("Search")));
            }
        }
        JsonObject contents = new JsonObject();
        contents.addProperty("Browser", folder.get("name").getAsString());
        contents.addProperty("Item Count", list.size());
        contents.add("ItemList", list);
        return window("BrowseView", contents);
    }

    /** The tracks under folder whose names hold the query. */
    private void tracks(JsonObject folder, JsonArray list) {
        for (JsonElement element : folder.has("items") ? folder.getAsJsonArray("items") : new JsonArray()) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("items")) {
                tracks(item, list);
            } else if (!query.isEmpty() && item.get("name").getAsString().toLowerCase().contains(query)) {
                list.add(entry(item.get("id").getAsInt(), item.get("name").getAsString(), false));
            }
        }
    }

    private static JsonObject entry(int id, String name, boolean folder) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Item ID", id);
        entry.addProperty("Name", name);
        entry.addProperty("ItemType", folder ? "Folder" : "File");
        entry.addProperty("Favorite", 0);
        entry.addProperty("StationImage", "");
        return entry;
    }

    /** LUCI 42: the now-playing window. */
    private String playView() {
        JsonObject contents = new JsonObject();
        contents.addProperty("PlayState", Integer.valueOf(luci.get(51)));
        contents.addProperty("Shuffle", player.get("Shuffle"));
        contents.addProperty("Repeat", player.get("Repeat"));
        contents.addProperty("Current Source", Integer.valueOf(luci.get(50)));
        contents.addProperty("Current_time", player.get("Seek") * 1000);
        contents.addProperty("TotalTime", 240000);
        contents.addProperty("TrackName", title());
        return window("PlayView", contents);
    }

    /** LUCI 42: a PlayView or BrowseView window. */
    private static String window(String title, JsonObject contents) {
        JsonObject window = new JsonObject();
        window.addProperty("Title", title);
        window.addProperty("CMD ID", 1);
        window.add("Window CONTENTS", contents);
        return window.toString();
    }

    private String title() {
        return trackName != null ? trackName : "Track " + player.get("Track");
    }

    private static byte[] le(int value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) value).array();
    }
}
