/*
 * Stand-in for material's package-private password-toggle end-icon helper: the field it masks
 * and the refresh it runs afterwards.
 */
package m3;

import android.widget.EditText;

public class u_2 {
    public EditText f;

    public u_2(EditText editText) {
        f = editText;
    }

    /** Refreshes the end icon's drawable state. */
    public void q() {
        f.refreshDrawableState();
    }
}
