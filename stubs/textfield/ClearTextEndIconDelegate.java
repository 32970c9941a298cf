/*
 * Stand-in for material's package-private clear-text end-icon helper: the field it clears and
 * the refresh it runs afterwards.
 */
package textfield;

import android.widget.EditText;

/**
 * Holds one replaceable EditText for refreshIconState to refresh.
 */
public class ClearTextEndIconDelegate {
    public EditText editText;

    public ClearTextEndIconDelegate(EditText editText) {
        this.editText = editText;
    }

    /** Refreshes the end icon's drawable state. */
    public void refreshIconState() {
        editText.refreshDrawableState();
    }
}
