/*
 * Stand-in for material's package-private clear-text end-icon helper: the field it clears and
 * the refresh it runs afterwards.
 */
package m3;

import android.widget.EditText;

public class f_2 {
    public EditText i;

    public f_2(EditText editText) {
        i = editText;
    }

    /** Refreshes the end icon's drawable state. */
    public void q() {
        i.refreshDrawableState();
    }
}
