/*
 * Shows a dialog with one text field. On Add, it reads the text as a port number with an optional
 * description and adds "port description" to the port-list string set in the default shared
 * preferences. Non-numeric or out-of-range input shows a hint toast and stores nothing. Cancel
 * does nothing.
 */
package net.he.networktools.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import net.he.networktools.R;

/**
 * The Add port dialog: "port [description]" is added to the stored port list.
 */
public class AddPortDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.add_port_dialog, null);
        final EditText input = view.findViewById(R.id.add_port_edit_text);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_title)
                .setView(view)
                .setPositiveButton(R.string.add, (dialog, which) -> add(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void add(String text) {
        Context context = getActivity();
        // The limit of 2 splits only at the first run of whitespace, so a description may contain
        // spaces. For example, "8080 my proxy" gives "8080" and "my proxy".
        String[] words = text.trim().split("\\s+", 2);
        int port;
        try {
            port = Integer.parseInt(words[0]);
        } catch (NumberFormatException notANumber) {
            // An empty or non-numeric first word becomes 0, which the range check below rejects
            // like any out-of-range number. Empty text splits to a single "", and parseInt("")
            // throws.
            port = 0;
        }
        if (port < 1 || port > 65535) {
            Toast.makeText(context, R.string.add_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getString(R.string.pref_key_port_list);
        // The stored set is copied before it is changed, because the set that getStringSet returns
        // must not be modified. Adding an entry that is already there changes nothing.
        Set<String> stored = new HashSet<>(settings.getStringSet(key, Set.of()));
        // Without a description, the entry ends in a space, for example "22 ". LoadPortsTask's
        // split(" ", 2) reads that as an empty description, and DeletePortsTask rebuilds the same
        // string.
        stored.add(port + " " + (words.length > 1 ? words[1] : ""));
        settings.edit().putStringSet(key, stored).apply();
    }
}
