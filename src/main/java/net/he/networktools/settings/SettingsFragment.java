package net.he.networktools.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import net.he.networktools.R;

/**
 * The settings fragment.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SettingsTest expects this resource to hold the port list and the MAC checkbox.
        addPreferencesFromResource(R.xml.preferences);
    }

    /** Tells the user that the selected ports are removed. */
    public void showPortsRemoved() {
        Toast.makeText(getActivity(), R.string.ports_removed, Toast.LENGTH_SHORT).show();
    }
}
