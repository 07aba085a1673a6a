/*
 * Static helpers for values the app sends to speakers: a random passcode and this device's IP and
 * hardware addresses. Each falls back to a fixed value rather than throwing.
 */
package com.syrerio.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Locale;

public class MessageUtils {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The passcode the app announces to a speaker on connect (LUCI 3): six characters, digits
     * only when numeric is set, else digits and capital letters.
     */
    public static String generatePasscode(boolean numeric) {
        String alphabet = numeric ? DIGITS : DIGITS + LETTERS;
        // Each character is drawn uniformly from the chosen alphabet of 10 symbols when numeric,
        // 36 otherwise, using a cryptographic generator.
        SecureRandom random = new SecureRandom();
        StringBuilder passcode = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            passcode.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return passcode.toString();
    }

    /**
     * The first non-loopback address of this phone, IPv4 or IPv6 (without its zone); the loopback
     * address when it has no other.
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // A textual check: IPv6 text forms always contain a colon and dotted IPv4
                    // forms never do.
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        // Strips the zone suffix and uppercases, so fe80::1%wlan0 becomes FE80::1.
                        // Locale.US keeps the case mapping independent of the device language.
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.US);
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces readable: only the loopback address is left
        }
        // Also reached when interfaces exist but none has a non-loopback address of the wanted
        // family.
        return useIPv4 ? "127.0.0.1" : "::1";
    }

    /**
     * The hardware address of the named interface as "AA:BB:CC:DD:EE:FF"; "" when it has none.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            // An unknown name gives a null interface, which is handled like an interface without a
            // hardware address.
            byte[] mac = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // %02X prints a byte as unsigned, so -85 prints as AB and 5 prints as 05.
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception ignored) {
            return "";
        }
    }
}
