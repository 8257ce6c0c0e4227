/*
 * Builds one text line per network interface of this device and publishes all of them in a single
 * broadcast through the service. Each line holds the interface name, "up" or "down", the hardware
 * address as colon-separated hex or "-" when there is none, and then each address the interface
 * holds, separated by spaces.
 */
package net.he.networktools.devicemanager;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.he.networktools.service.NetworkService;

/**
 * Lists this device's network interfaces: "name up|down mac address ...".
 */
public class DeviceManagerListener implements Runnable {
    private final NetworkService service;

    public DeviceManagerListener(NetworkService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            List<String> lines = new ArrayList<>();
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                StringBuilder line = new StringBuilder(networkInterface.getName())
                        .append(networkInterface.isUp() ? " up " : " down ")
                        .append(mac(networkInterface.getHardwareAddress()));
                // IPv4 and IPv6 addresses go on the same line, in the order the interface
                // enumerates them.
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    line.append(' ').append(address.getHostAddress());
                }
                lines.add(line.toString());
            }
            service.publishResults(lines);
        } catch (SocketException e) {
            // If the interface list can't be read, the error is logged and nothing is published.
            Log.e(service.getServiceType().name(), "no interfaces", e);
        }
    }

    /**
     * Formats hardware-address bytes as two-digit lowercase hex joined by colons, and returns "-"
     * for null or empty. For example, bytes 0x52, 0x54, 0x00 give "52:54:00"; %02x prints a
     * negative byte such as (byte) 0xAB as "ab".
     */
    private static String mac(byte[] address) {
        if (address == null || address.length == 0) {
            return "-";
        }
        StringBuilder mac = new StringBuilder();
        for (byte b : address) {
            // The colon is added only after something has been written, so there is no leading
            // separator.
            mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
        }
        return mac.toString();
    }
}
