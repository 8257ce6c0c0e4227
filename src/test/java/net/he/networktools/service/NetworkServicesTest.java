/*
 * Starts each network service under Robolectric, waits for its results broadcast and checks the
 * line formats. ARP lines must be an IPv4 address plus a MAC, NDP lines an IPv6 address plus a
 * MAC. The device manager must report one "lo" interface, up, that holds 127.0.0.1. A null start
 * Intent must produce no broadcast. The results helper is public so Launch can start services the
 * same way.
 */
package net.he.networktools.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.he.networktools.arp.ArpService;
import net.he.networktools.devicemanager.DeviceManagerService;
import net.he.networktools.ndp.NdpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkServicesTest {
    /**
     * Matches six colon-separated pairs of lowercase hex digits. A masked MAC ending in "xx" would
     * not match, so these tests rely on the masking setting being off.
     */
    private static final String MAC = "([0-9a-f]{2}:){5}[0-9a-f]{2}";

    /**
     * Starts the service as Android does and returns the lines of the broadcast that it sends, or
     * null when none comes within the wait.
     */
    public static List<String> results(Class<? extends NetworkService> type, Intent intent, long waitMillis)
            throws InterruptedException {
        Context application = RuntimeEnvironment.getApplication();
        final AtomicReference<List<String>> results = new AtomicReference<>();
        // The service is created but not started; onStartCommand is called by hand below.
        NetworkService service = Robolectric.buildService(type).create().get();
        // The receiver is registered before the start, so an early broadcast is not missed. Its
        // filter is the service type's name, which is the action publishResults uses.
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                results.set(broadcast.getStringArrayListExtra(NetworkService.RESULTS));
            }
        }, new IntentFilter(service.getServiceType().name()), Context.RECEIVER_NOT_EXPORTED);
        // Besides starting the listener, this requires the service to return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 1));
        // Polls in 20 ms steps up to waitMillis; 10_000 allows at most 500 polls. The listener
        // runs on its own thread, and Robolectric delivers the broadcast only when the main looper
        // is idled, so each step sleeps and then idles.
        for (long waited = 0; results.get() == null && waited < waitMillis; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get();
    }

    private static List<String> results(Class<? extends NetworkService> type) throws InterruptedException {
        List<String> lines = results(type, new Intent(RuntimeEnvironment.getApplication(), type), 10_000);
        // Turns a missing broadcast into a failure that names the service, instead of a
        // NullPointerException in the caller's loop.
        assertTrue(type + " sent no results", lines != null);
        return lines;
    }

    @Test
    public void arpReportsIpv4Neighbours() throws InterruptedException {
        for (String line : results(ArpService.class)) {
            assertTrue(line, line.matches("\\d+\\.\\d+\\.\\d+\\.\\d+ " + MAC));
        }
    }

    @Test
    public void ndpReportsIpv6Neighbours() throws InterruptedException {
        for (String line : results(NdpService.class)) {
            // Accepts compressed forms such as fe80::1, and scope suffixes after %.
            assertTrue(line, line.matches("[0-9a-f:]+:[0-9a-f:%\\w]* " + MAC));
        }
    }

    @Test
    public void deviceManagerReportsLoopbackUp() throws InterruptedException {
        List<String> loopback = new ArrayList<>();
        for (String line : results(DeviceManagerService.class)) {
            // The trailing space keeps interfaces whose names merely start with "lo" out of the
            // count.
            if (line.startsWith("lo ")) {
                loopback.add(line);
            }
        }
        assertEquals(1, loopback.size());
        assertTrue(loopback.get(0), loopback.get(0).matches("lo up \\S+ .*\\b127\\.0\\.0\\.1\\b.*"));
    }

    @Test
    public void stickyRestartWithoutIntentStartsNoListener() throws InterruptedException {
        // A null Intent is what a sticky restart delivers; no broadcast within 500 ms is taken to
        // mean no listener started.
        assertNull(results(DeviceManagerService.class, null, 500));
    }
}
