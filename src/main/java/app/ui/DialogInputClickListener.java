package app.ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import textfield.ClearTextEndIconDelegate;
import textfield.PasswordToggleEndIconDelegate;

/**
 * OnClickListener implementation that dismisses dialogs, clears a text field
 * or toggles password visibility, according to its mode.
 */
public final class DialogInputClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    /**
     * mode picks target type and action: 0 a bottom sheet, 1 a Dialog, 3 a
     * ClearTextEndIconDelegate, and 2 or anything else a PasswordToggleEndIconDelegate.
     */
    public DialogInputClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                AppCompatDialog exitDialog = (BottomSheetDialog)target;
                exitDialog.dismiss();
                break;
            case 1:
                Dialog dialog = (Dialog)target;
                dialog.dismiss();
                break;
            case 3: {
                ClearTextEndIconDelegate clearTextTarget = (ClearTextEndIconDelegate)target;
                // Does nothing when field editText is null. A null Editable skips the clear but still
                // calls refreshIconState.
                if (clearTextTarget.editText != null) {
                    Editable text = clearTextTarget.editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextTarget.refreshIconState();
                }
                break;
            }
            default: {
                PasswordToggleEndIconDelegate passwordTarget = (PasswordToggleEndIconDelegate)target;
                if (passwordTarget.editText != null) {
                    // The selection end is saved before the transformation method changes and
                    // restored afterwards. A negative value means no selection and is skipped.
                    int selectionEnd = passwordTarget.editText.getSelectionEnd();
                    // Toggles masking: masked text becomes plain, and anything else becomes
                    // masked.
                    if (passwordTarget.editText != null && passwordTarget.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordTarget.editText.setTransformationMethod(null);
                    } else {
                        passwordTarget.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordTarget.editText.setSelection(selectionEnd);
                    }
                    passwordTarget.refreshIconState();
                }
                break;
            }
        }
    }
}
