/*
 * Drives the settings screen under Robolectric. It seeds the port list with "443 https" and "80
 * http" and opens the port-list dialog by clicking its row. It then checks loading, sorting,
 * selection, deletion and adding. Work that posts to the main thread is awaited by polling with
 * main-looper idles. Each test starts from the same two stored ports because setUp rewrites them
 * before building the activity.
 */
package net.he.networktools.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;
import java.util.function.BooleanSupplier;

import net.he.networktools.FragmentTag;
import net.he.networktools.R;
import net.he.networktools.Tags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Context context;
    private SharedPreferences settings;
    private String key;
    private SettingsActivity activity;
    private SettingsFragment fragment;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        key = context.getString(R.string.pref_key_port_list);
        // commit, not apply, so the ports are stored before the activity and its preferences read
        // them.
        settings.edit().putStringSet(key, Set.of("443 https", "80 http")).commit();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs pending main-thread work, such as the fragment transaction, so the fragment can be
        // found by its tag.
        idle();
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentByTag(FragmentTag.SETTINGS.name());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to about 10 s in 20 ms steps, idling the main looper each time so posted work runs.
     * The final assert fails if the condition still doesn't hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; !condition.getAsBoolean() && waited < 10_000; waited += 20) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Clicks through the ListView itself, so its choice mode updates the checked state before the
     * item-click listener runs. It then idles so posted work completes.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        idle();
    }

    /** Taps the port list on the settings screen and waits for its rows. */
    private AlertDialog openPortList() throws InterruptedException {
        // The preference screen is a ListView. The port-list preference's row is found by identity
        // and clicked, which opens its dialog.
        ListView screen = fragment.getView().findViewById(android.R.id.list);
        PortDialogPreference preference = (PortDialogPreference) fragment.findPreference(key);
        for (int i = 0; i < screen.getAdapter().getCount(); i++) {
            if (screen.getAdapter().getItem(i) == preference) {
                click(screen, i);
            }
        }
        AlertDialog dialog = (AlertDialog) preference.getDialog();
        // LoadPortsTask hides the progress view right after filling the rows, so once it is hidden
        // the rows are in place.
        await(() -> !dialog.findViewById(R.id.port_list_progress).isShown());
        return dialog;
    }

    private AlertDialog openAddDialog() throws InterruptedException {
        // Clicking the port-list dialog's positive button opens the add dialog, which is then
        // found as a DialogFragment under DIALOG_TAG.
        openPortList().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag(Tags.DialogTag.DIALOG_TAG.name())).getDialog();
    }

    private void add(String text) throws InterruptedException {
        AlertDialog dialog = openAddDialog();
        ((EditText) dialog.findViewById(R.id.add_port_edit_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void settingsScreenHoldsPortListAndMacSetting() {
        assertTrue(fragment.findPreference(key) instanceof PortDialogPreference);
        assertTrue(fragment.findPreference(context.getString(R.string.pref_key_arp_ndp_obf_mac))
                instanceof CheckBoxPreference);
    }

    @Test
    public void portListShowsStoredPortsSortedWithDeleteDisabled() throws InterruptedException {
        AlertDialog dialog = openPortList();
        ListView list = dialog.findViewById(R.id.port_settings);
        // Both seeded entries appear, once each.
        assertEquals(2, list.getAdapter().getCount());
        TextView port = list.getAdapter().getView(0, null, list).findViewById(R.id.checked_text1);
        TextView description = list.getAdapter().getView(0, null, list).findViewById(R.id.checked_text2);
        // Row 0 is "80 http" because the rows are sorted as numbers; string order would put "443"
        // first.
        assertEquals("80 http", port.getText() + " " + description.getText());
        // With nothing checked, the neutral (delete) button starts disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled());
    }

    @Test
    public void deleteSelectedRemovesCheckedPorts() throws InterruptedException {
        AlertDialog dialog = openPortList();
        ListView list = dialog.findViewById(R.id.port_settings);
        // Row 1 is "443 https". The first click checks it and enables delete, and the second
        // unchecks it and disables delete again. The third click leaves it checked for deletion.
        click(list, 1);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled());
        click(list, 1);
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).isEnabled());
        click(list, 1);

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The stored set is polled because the deletion may finish after the click returns. The
        // test ends when only "80 http" remains.
        await(() -> settings.getStringSet(key, Set.of()).equals(Set.of("80 http")));
        // The latest toast must carry the ports_removed text.
        assertEquals(context.getString(R.string.ports_removed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addStoresOnlyAValidPort() throws InterruptedException {
        add("8080 proxy");
        // The description is stored after the port, and the two seeded entries remain.
        assertEquals(Set.of("443 https", "80 http", "8080 proxy"), settings.getStringSet(key, Set.of()));

        // An empty string fails parseInt, and 65536 is one above the largest port. Each must leave
        // the three entries untouched and show the add_hint toast.
        for (String invalid : new String[] {"", "65536 too high"}) {
            // Resetting ensures the toast being checked comes from this attempt, not an earlier
            // one.
            ShadowToast.reset();
            add(invalid);
            assertEquals(3, settings.getStringSet(key, Set.of()).size());
            assertEquals(context.getString(R.string.add_hint), ShadowToast.getTextOfLatestToast());
        }
    }
}
