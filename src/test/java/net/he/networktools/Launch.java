package net.he.networktools;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import net.he.networktools.arp.ArpService;
import net.he.networktools.devicemanager.DeviceManagerService;
import net.he.networktools.ndp.NdpService;
import net.he.networktools.service.NetworkService;
import net.he.networktools.service.NetworkServicesTest;
import net.he.networktools.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part that Android does on a device: starts the launcher activity, then each
 * service with an Intent, and prints what each service reports. Run it with
 * {@code mvn -q test -Dtest=Launch}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        // setup() drives the activity through create, start and resume, so the settings fragment
        // is added.
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // This prints null if no fragment is found under the tag.
        System.out.println("Started " + activity.getClass().getSimpleName() + " with "
                + activity.getFragmentManager().findFragmentByTag(FragmentTag.SETTINGS.name()));
        for (Class<? extends NetworkService> type :
                List.of(ArpService.class, NdpService.class, DeviceManagerService.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Waits up to 10 seconds per service; a service that sends nothing prints null.
            System.out.println(type.getSimpleName() + ": "
                    + NetworkServicesTest.results(type, intent, 10_000));
        }
    }
}
