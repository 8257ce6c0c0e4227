/*
 * Android service that, when acceptIntent approves a start intent, creates an NdpListener and
 * passes it to startListener with that start id.
 */
package net.he.networktools.ndp;

import android.content.Intent;

import net.telvarex.ServiceType;
import net.he.networktools.service.NetworkService;

/**
 * Service that runs the NDP listener.
 */
public class NdpService extends NetworkService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (acceptIntent(intent)) {
			NdpListener listener = new NdpListener(this);
			startListener(listener, startId);
		}

		// The sticky restart mode applies whether or not the intent was accepted.
		return START_STICKY;
	}

	@Override
	public ServiceType getServiceType() {
		return ServiceType.NDP;
	}
}
