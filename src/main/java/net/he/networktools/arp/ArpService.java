/*
 * Android service that, on each accepted start intent, builds an ArpListener around an ArpRequest
 * made from the current settings and starts it under that start id.
 */
package net.he.networktools.arp;

import android.content.Intent;

import net.telvarex.ServiceType;
import net.he.networktools.service.NetworkService;

/**
 * Service that runs the ARP listener.
 */
public class ArpService extends NetworkService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (acceptIntent(intent)) {
			ArpListener listener = new ArpListener(this, new ArpRequest(getSettings(), true));
			startListener(listener, startId);
		}

		// START_STICKY asks Android to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public ServiceType getServiceType() {
		return ServiceType.ARP;
	}
}
