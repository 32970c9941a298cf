/*
 * Stand-in for material's package-private password-toggle end-icon helper: the field it masks
 * and the refresh it runs afterwards.
 */
package textfield;

import android.widget.EditText;

/**
 * Holds one replaceable EditText for refreshIconState to refresh.
 */
public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public PasswordToggleEndIconDelegate(EditText editText) {
        this.editText = editText;
    }

    /** Refreshes the end icon's drawable state. */
    public void refreshIconState() {
        editText.refreshDrawableState();
    }
}
