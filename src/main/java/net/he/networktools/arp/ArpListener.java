/*
 * Runs one neighbour-table request and hands the resulting lines to the service to broadcast; run
 * blocks until the command's output has been read to the end.
 */
package net.he.networktools.arp;

import android.util.Log;

import java.io.IOException;

import net.he.networktools.service.NetworkService;

/**
 * Runs an ArpRequest and hands its lines to the service.
 */
public class ArpListener implements Runnable {
    private final NetworkService service;
    private final ArpRequest request;

    public ArpListener(NetworkService service, ArpRequest request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            service.publishResults(request.run());
        } catch (IOException e) {
            // An IOException from starting or reading the command is only logged, and
            // publishResults is not called, so receivers get no broadcast rather than an empty
            // list.
            Log.e(service.getServiceType().name(), "ip neigh failed", e);
        }
    }
}
