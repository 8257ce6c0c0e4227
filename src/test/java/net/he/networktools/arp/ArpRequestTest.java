/*
 * Feeds a fixed neighbour table straight to parse, without running the ip command. It checks which
 * lines are kept, first with the MAC-masking setting off and then with it on.
 */
package net.he.networktools.arp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import net.he.networktools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArpRequestTest {
    /**
     * Two lines carry an lladdr, and the FAILED line has none, so parse must drop it. The IPv6
     * line's trailing "router STALE" is ignored because parse stops at the first lladdr.
     */
    private static final String NEIGHBOURS = "192.168.1.1 dev eth0 lladdr 52:54:00:12:34:56 REACHABLE\n"
            + "192.168.1.7 dev eth0  FAILED\n"
            + "fe80::1 dev eth0 lladdr 52:54:00:ab:cd:ef router STALE\n";

    @Test
    public void keepsNeighboursWithAMacAndMasksItOnlyWhenSet() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // The ipv4 flag only picks the command's -4 or -6 option, so parse keeps the IPv6 line
        // here too.
        ArpRequest request = new ArpRequest(settings, true);
        assertEquals(List.of("192.168.1.1 52:54:00:12:34:56", "fe80::1 52:54:00:ab:cd:ef"),
                request.parse(new StringReader(NEIGHBOURS)));

        settings.edit().putBoolean(context.getString(R.string.pref_key_arp_ndp_obf_mac), true).commit();
        assertEquals(List.of("192.168.1.1 52:54:00:xx:xx:xx", "fe80::1 52:54:00:xx:xx:xx"),
                request.parse(new StringReader(NEIGHBOURS)));
    }
}
