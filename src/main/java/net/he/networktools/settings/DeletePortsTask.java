/*
 * Removes each row in the preference's selectedPorts from the stored port set. It rebuilds each
 * entry as port, space, description, so it matches the string that LoadPortsTask split apart. It
 * writes the result back with apply.
 */
package net.he.networktools.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.he.networktools.R;

/**
 * Removes the checked ports from the stored port list.
 */
class DeletePortsTask implements Runnable {
    private final PortDialogPreference preference;

    DeletePortsTask(PortDialogPreference preference) {
        this.preference = preference;
    }

    @Override
    public void run() {
        Context context = preference.getContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_key_port_list);
        Set<String> stored = new HashSet<>(settings.getStringSet(key, Set.of()));
        for (Map<String, String> row : preference.selectedPorts) {
            // remove ignores strings that are not in the set, so a row that is already gone causes
            // no error.
            stored.remove(row.get("port") + " " + row.get("description"));
        }
        settings.edit().putStringSet(key, stored).apply();
    }
}
