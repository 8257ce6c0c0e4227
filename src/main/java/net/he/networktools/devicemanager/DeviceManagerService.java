/*
 * Android service that starts a new DeviceManagerListener, tied to the start id, whenever
 * acceptIntent approves the incoming intent.
 */
package net.he.networktools.devicemanager;

import android.content.Intent;

import net.telvarex.ServiceType;
import net.he.networktools.service.NetworkService;

/**
 * Service that runs the device manager listener.
 */
public class DeviceManagerService extends NetworkService {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (acceptIntent(intent)) {
			startListener(new DeviceManagerListener(this), startId);
		}

		// Returned even for rejected intents, so Android still recreates the service if it is
		// killed.
		return START_STICKY;
	}

	@Override
	public ServiceType getServiceType() {
		return ServiceType.DEVICE_MANAGER;
	}
}
