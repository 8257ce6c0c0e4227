/*
 * A RelativeLayout that reports and changes its checked state by delegating each call to a child
 * CheckBox with id checked, so a whole row can act as one checkable item. The CheckBox is looked
 * up on every call rather than cached, so the inflated layout must contain it.
 */
package net.he.networktools.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import net.he.networktools.R;

public class PortCheckableLayout extends RelativeLayout implements Checkable {
    public PortCheckableLayout(Context context) {
        super(context);
    }

    public PortCheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortCheckableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChecked(boolean checked) {
        CheckBox checkBox = findViewById(R.id.checked);
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        CheckBox checkBox = findViewById(R.id.checked);
        return checkBox.isChecked();
    }

    public void toggle() {
        CheckBox checkBox = findViewById(R.id.checked);
        checkBox.toggle();
    }
}
