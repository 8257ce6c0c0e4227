package net.he.networktools.settings;

import android.app.Activity;
import android.os.Bundle;

import net.he.networktools.FragmentTag;

/**
 * The launcher activity: shows the settings fragment under the tag that PortDialogPreference
 * looks it up by.
 */
public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would give a second one under the same tag.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsFragment(), FragmentTag.SETTINGS.name())
                    .commit();
        }
    }
}
