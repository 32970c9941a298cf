package app.ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import m3.u_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * OnClickListener implementation that dismisses dialogs, clears a text field
 * or toggles password visibility, according to its mode.
 */
public final class DialogInputClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    /**
     * mode picks target type and action: 0 a bottom sheet, 1 a Dialog, 3 an m3.f_2, and 2 or
     * anything else a u_2.
     */
    public DialogInputClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                AppCompatDialog logoutDialog = (BottomSheetDialog)target;
                Intrinsics.checkNotNullParameter(logoutDialog, "$logoutDialog");
                logoutDialog.dismiss();
                break;
            case 1:
                Dialog dialog = (Dialog)target;
                Intrinsics.checkNotNullParameter(dialog, "$animationDialog");
                dialog.dismiss();
                break;
            case 3: {
                m3.f_2 clearTextTarget = (m3.f_2)target;
                // Does nothing when field i is null. A null Editable skips the clear but still
                // calls q.
                if (clearTextTarget.i != null) {
                    Editable text = clearTextTarget.i.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextTarget.q();
                }
                break;
            }
            default: {
                u_2 passwordTarget = (u_2)target;
                if (passwordTarget.f != null) {
                    // The selection end is saved before the transformation method changes and
                    // restored afterwards. A negative value means no selection and is skipped.
                    int selectionEnd = passwordTarget.f.getSelectionEnd();
                    // Toggles masking: masked text becomes plain, and anything else becomes
                    // masked.
                    if (passwordTarget.f != null && passwordTarget.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordTarget.f.setTransformationMethod(null);
                    } else {
                        passwordTarget.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordTarget.f.setSelection(selectionEnd);
                    }
                    passwordTarget.q();
                }
                break;
            }
        }
    }
}
