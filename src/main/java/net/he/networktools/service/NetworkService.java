package net.he.networktools.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import net.telvarex.ServiceType;

/**
 * Base of the services that run a listener and broadcast what it finds.
 */
public abstract class NetworkService extends Service {
    /** The String ArrayList extra of the results broadcast. */
    public static final String RESULTS = "results";

    /** A null Intent (a sticky restart) starts no listener. */
    protected boolean acceptIntent(Intent intent) {
        return intent != null;
    }

    public SharedPreferences getSettings() {
        // This is the same default store that AddPortDialog writes, so ArpRequest sees the MAC
        // setting.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** Runs the listener off the main thread and stops this start of the service when it ends. */
    protected void startListener(final Runnable listener, final int startId) {
        new Thread(() -> {
            try {
                listener.run();
            } finally {
                // stopSelf(startId) stops the service only if startId is its latest start, so a
                // later overlapping start keeps it running. The finally block also stops it after
                // an exception.
                stopSelf(startId);
            }
        }, getServiceType().name()).start();
    }

    /** Broadcasts the listener's lines under the action {@code getServiceType().name()}. */
    public void publishResults(List<String> lines) {
        // putStringArrayListExtra takes an ArrayList, so the lines are copied into one.
        sendBroadcast(new Intent(getServiceType().name())
                .putStringArrayListExtra(RESULTS, new ArrayList<>(lines)));
    }

    public abstract ServiceType getServiceType();

    @Override
    public IBinder onBind(Intent intent) {
        // Clients cannot bind; the service is only started.
        return null;
    }
}
