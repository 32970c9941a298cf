/*
 * Stand-in for material's package-private dropdown end-icon helper: showHideDropdown() shows or
 * hides the dropdown of its field.
 */
package textfield;

import android.widget.AutoCompleteTextView;

/**
 * Toggles on isPopupShowing, so each call flips the dropdown's state.
 */
public class DropdownMenuEndIconDelegate {
    public final AutoCompleteTextView view;

    public DropdownMenuEndIconDelegate(AutoCompleteTextView view) {
        this.view = view;
    }

    public void showHideDropdown() {
        if (view.isPopupShowing()) {
            view.dismissDropDown();
        } else {
            view.showDropDown();
        }
    }
}
