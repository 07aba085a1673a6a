/*
 * Gives each test JVM its own random 127.x.y subnet and a random block of 16 ports. It writes the
 * port settings into system properties whenever an address is handed out, so code that takes a
 * speaker address also has discovery pointed at the same block.
 */
package com.syrerio;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Random;

/**
 * Speaker stand-ins for tests: discovery on the loopback interface, with a discovery port, a
 * DevicePacket port, a port of the firmware progress pages, a range of discovery search ports and a
 * loopback subnet of this test JVM's own, so that test runs side by side don't hear each other's
 * speakers. The ports, a block of 16, lie below the system's ephemeral ports (32768 up), so that no
 * connection's own port takes the one discovery listens on.
 */
public final class Loopback {
    private static final Random RANDOM = new Random();
    /**
     * The second and third octets are drawn once per JVM, from 1–250 and 0–249, so two JVMs pick
     * the same subnet with odds of about 1 in 62,500.
     */
    private static final String SUBNET = "127." + (1 + RANDOM.nextInt(250)) + "." + RANDOM.nextInt(250) + ".";
    /**
     * Example: with nextInt giving 5, PORT is 10080, packets use 10081, progress pages 10082 and
     * search ports 10083–10095. The highest block, 32384–32399, still ends below 32768.
     */
    private static final int PORT = 10000 + 16 * RANDOM.nextInt(1400);

    private Loopback() {
    }

    /** The settings that point discovery and the speaker links at this JVM's loopback speakers. */
    public static void setUp() {
        try {
            System.setProperty("syrerio.ssdp.interface",
                    NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()).getName());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("syrerio.ssdp.port", String.valueOf(PORT));
        System.setProperty("syrerio.packet.port", String.valueOf(PORT + 1));
        System.setProperty("syrerio.ssdp.searchPortMin", String.valueOf(PORT + 3));
        System.setProperty("syrerio.ssdp.searchPortMax", String.valueOf(PORT + 15));
        // %1$s is a String.format placeholder left open in the setting for whoever formats the
        // URL.
        System.setProperty("syrerio.speaker.downloadStatusUrl", "http://%1$s:" + (PORT + 2) + "/downloading.asp");
        System.setProperty("syrerio.speaker.updateStatusUrl", "http://%1$s:" + (PORT + 2) + "/status.asp");
    }

    /** A loopback address of this JVM's subnet for speaker number host, with the settings set up. */
    public static String address(int host) {
        // setUp runs on every call, and each time it sets the same values again.
        setUp();
        return SUBNET + host;
    }
}
