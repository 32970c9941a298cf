/*
 * Stand-in for material's package-private dropdown end-icon helper: u() shows or hides the
 * dropdown of its field.
 */
package m3;

import android.widget.AutoCompleteTextView;

public class m_2 {
    public final AutoCompleteTextView view;

    public m_2(AutoCompleteTextView view) {
        this.view = view;
    }

    public void u() {
        if (view.isPopupShowing()) {
            view.dismissDropDown();
        } else {
            view.showDropDown();
        }
    }
}
