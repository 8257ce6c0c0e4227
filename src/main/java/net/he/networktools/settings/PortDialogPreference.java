/*
 * A settings preference whose dialog lists known ports with their descriptions and offers add,
 * delete-selected and cancel buttons. The list is filled by a background task while the adapter is
 * already bound to the same list. Add opens a separate AddPortDialog, and delete-selected runs a
 * background delete task and then tells the settings screen that ports were removed. Both
 * background tasks receive this preference, so the selectedPorts set is reachable from them.
 */
package net.he.networktools.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.he.networktools.FragmentTag;
import net.he.networktools.R;
import net.he.networktools.Tags;

public class PortDialogPreference extends DialogPreference {
    /**
     * Row maps of the form used by the list adapter; the set makes a row picked twice count once.
     */
    final Set<Map<String,String>> selectedPorts=new HashSet<>();
    public PortDialogPreference(Context context) {
        this(context,null);
    }

    public PortDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The port_settings layout is inflated into the view from onCreateDialogView, and the
        // result becomes the dialog's body.
        final View dialogView = ((Activity)getContext())
                .getLayoutInflater()
                .inflate(R.layout.port_settings,(ViewGroup)this.onCreateDialogView());
        final List<Map<String,String>> content=new ArrayList<>();
        // The list content is filled on a background thread
        ExecutorService executor=Executors.newSingleThreadExecutor();
        // The task gets the same list that the adapter below wraps, plus the dialog view, so rows
        // loaded in the background end up in what the list shows.
        executor.submit(new LoadPortsTask(this,dialogView,content));
        // shutdown lets the one submitted task finish and then stops the thread; it does not wait.
        executor.shutdown();
        ListView listView=dialogView.findViewById(R.id.port_settings);
        // Each row map's "port" and "description" values go to the two text views of
        // port_checked_view, in that order.
        listView.setAdapter(new SimpleAdapter(this.getContext(),
                content,
                R.layout.port_checked_view,
                new String[] {"port", "description"},
                new int[] {R.id.checked_text1, R.id.checked_text2}));
        builder.setView(dialogView);
        builder.setNegativeButton(android.R.string.cancel,this);
        builder.setPositiveButton(R.string.add,this);
        builder.setNeutralButton(R.string.delete_selected,this);
        builder.setTitle("Port List");
        super.onPrepareDialogBuilder(builder);
    }

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        // The neutral delete button starts disabled each time the dialog opens; the instanceof
        // check skips this if the dialog is not an AlertDialog.
        if(getDialog() instanceof AlertDialog) {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).setEnabled(false);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // super records which button was pressed before the button-specific handling below.
        super.onClick(dialog, which);
        switch(which){
            case DialogInterface.BUTTON_POSITIVE:
                // The add dialog needs an Activity's fragment manager, so it is skipped for other
                // contexts, but the port list still closes.
                if(this.getContext() instanceof Activity){
                    new AddPortDialog().show(((Activity)this.getContext()).getFragmentManager() , Tags.DialogTag.DIALOG_TAG.name());
                }
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                ExecutorService executor=Executors.newSingleThreadExecutor();
                executor.submit(new DeletePortsTask(this));
                executor.shutdown();
                if(this.getContext() instanceof Activity){
                    Fragment settingsFragment=
                            ((Activity)this.getContext()).getFragmentManager()
                                    .findFragmentByTag(FragmentTag.SETTINGS.name());
                    // The removal notice is shown right after submitting the delete, without
                    // waiting for it; the instanceof check also covers a missing fragment.
                    if(settingsFragment instanceof SettingsFragment){
                        ((SettingsFragment)settingsFragment).showPortsRemoved();
                    }
                }
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
