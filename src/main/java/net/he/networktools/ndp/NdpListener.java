package net.he.networktools.ndp;

import net.he.networktools.arp.ArpListener;
import net.he.networktools.arp.ArpRequest;
import net.he.networktools.service.NetworkService;

/**
 * The ARP listener on the IPv6 neighbour table.
 */
public class NdpListener extends ArpListener {
    public NdpListener(NetworkService service) {
        // false makes ArpRequest run "ip -6", so this listener reads the IPv6 neighbour table.
        super(service, new ArpRequest(service.getSettings(), false));
    }
}
