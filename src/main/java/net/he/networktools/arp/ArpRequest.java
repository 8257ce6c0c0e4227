package net.he.networktools.arp;

import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the neighbour table with {@code ip neigh show}: IPv4 (ARP) or IPv6 (NDP).
 */
public class ArpRequest {
    /** The value of R.string.pref_key_arp_ndp_obf_mac, the key of the "obfuscate MAC" setting. */
    static final String OBFUSCATE_MAC_KEY = "pref_key_arp_ndp_obf_mac";

    private final SharedPreferences settings;
    private final boolean ipv4;

    public ArpRequest(SharedPreferences settings, boolean ipv4) {
        this.settings = settings;
        this.ipv4 = ipv4;
    }

    /** Runs the command and returns one "address mac" line per neighbour. */
    public List<String> run() throws IOException {
        // -4 reads the IPv4 (ARP) table and -6 reads the IPv6 (NDP) table.
        Process process = new ProcessBuilder("ip", ipv4 ? "-4" : "-6", "neigh", "show").start();
        try (Reader output = new InputStreamReader(process.getInputStream())) {
            return parse(output);
        } finally {
            // The finally block ends the child process even when parsing throws.
            process.destroy();
        }
    }

    /** Keeps the lines that have an lladdr; the MAC is masked when the setting is on. */
    List<String> parse(Reader output) throws IOException {
        boolean obfuscate = settings.getBoolean(OBFUSCATE_MAC_KEY, false);
        List<String> neighbours = new ArrayList<>();
        BufferedReader reader = new BufferedReader(output);
        for (String line; (line = reader.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            for (int i = 1; i < words.length - 1; i++) {
                if (words[i].equals("lladdr")) {
                    String mac = words[i + 1];
                    // Keeps the first 8 characters, so "52:54:00:12:34:56" becomes
                    // "52:54:00:xx:xx:xx". A value of 8 characters or fewer stays as it is.
                    if (obfuscate && mac.length() > 8) {
                        mac = mac.substring(0, 8) + ":xx:xx:xx";
                    }
                    neighbours.add(words[0] + " " + mac);
                    // Only the first lladdr on a line counts.
                    break;
                }
            }
        }
        return neighbours;
    }
}
