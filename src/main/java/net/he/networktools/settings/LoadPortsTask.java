/*
 * Reads the stored port entries and turns each into a row map with "port" and "description" keys.
 * It sorts the rows by numeric port, then switches to the main thread to show them in the dialog's
 * list. After that, each item click rebuilds preference.selectedPorts from the checked positions,
 * which DeletePortsTask later reads. The neutral button is enabled only while that selection is
 * not empty.
 */
package net.he.networktools.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.he.networktools.R;

/**
 * Loads the stored ports ("port description" entries) into the port list dialog's rows.
 */
class LoadPortsTask implements Runnable {
    private final PortDialogPreference preference;
    private final View dialogView;
    /**
     * show appends the rows here and then notifies the list's adapter, so this must be the list
     * that adapter reads.
     */
    private final List<Map<String, String>> content;

    LoadPortsTask(PortDialogPreference preference, View dialogView, List<Map<String, String>> content) {
        this.preference = preference;
        this.dialogView = dialogView;
        this.content = content;
    }

    @Override
    public void run() {
        Context context = preference.getContext();
        Set<String> stored = PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(context.getString(R.string.pref_key_port_list), Set.of());
        final List<Map<String, String>> rows = new ArrayList<>();
        for (String entry : stored) {
            // Splits at the first space only: "80 http" gives port "80" and description "http",
            // and an entry with no space gets an empty description.
            String[] parts = entry.split(" ", 2);
            Map<String, String> row = new HashMap<>();
            row.put("port", parts[0]);
            row.put("description", parts.length > 1 ? parts[1] : "");
            rows.add(row);
        }
        // The sort is numeric, so 80 comes before 443; a string sort would put "443" first.
        rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row.get("port"))));
        // Views may only be changed on the main thread, so the rows are posted to a main-looper
        // Handler. The reading and sorting above run on whichever thread calls run.
        new Handler(Looper.getMainLooper()).post(() -> show(rows));
    }

    private void show(List<Map<String, String>> rows) {
        final ListView listView = dialogView.findViewById(R.id.port_settings);
        // Rows are appended, not replaced, so content must be empty when the task runs or the rows
        // would appear twice.
        content.addAll(rows);
        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        // Hiding the progress view marks the load as finished.
        dialogView.findViewById(R.id.port_list_progress).setVisibility(View.GONE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The selection is rebuilt from every row's checked state rather than toggled, so
            // after each click it matches what is checked.
            preference.selectedPorts.clear();
            for (int i = 0; i < content.size(); i++) {
                if (listView.isItemChecked(i)) {
                    preference.selectedPorts.add(content.get(i));
                }
            }
            // The neutral button is touched only when the dialog is an AlertDialog; the selection
            // is tracked either way.
            if (preference.getDialog() instanceof AlertDialog) {
                ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL)
                        .setEnabled(!preference.selectedPorts.isEmpty());
            }
        });
    }
}
