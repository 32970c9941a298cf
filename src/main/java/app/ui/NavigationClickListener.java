/*
 * Casts its target according to mode and acts on it. 0 treats it as a DashboardActivity and opens
 * settings. 1 dismisses a bottom sheet and ends the process. 2 moves a SplashActivity on to the
 * dashboard. Any other mode toggles a dropdown. A target of the wrong type fails with
 * ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ck.AIChatbot.activities.DashboardActivity;
import com.ck.AIChatbot.activities.SettingsActivity;
import com.ck.AIChatbot.activities.SplashActivity;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import textfield.DropdownMenuEndIconDelegate;

/**
 * OnClickListener implementation that holds a target object and acts on it
 * according to its mode.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public NavigationClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                DashboardActivity dashboardActivity = (DashboardActivity)target;
                Intent intent = new Intent(dashboardActivity, SettingsActivity.class);
                dashboardActivity.startActivity(intent);
                break;
            }
            case 1: {
                AppCompatDialog exitDialog = (BottomSheetDialog)target;
                exitDialog.dismiss();
                // System.exit does not return normally, so the throw after it is reached only if
                // exit somehow returns.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            case 2:
                SplashActivity splashActivity = (SplashActivity)target;
                splashActivity.startActivity(new Intent(splashActivity, DashboardActivity.class));
                // Finishing the splash screen removes it from the back stack, so Back does not
                // return to it.
                splashActivity.finish();
                break;
            default: {
                ((DropdownMenuEndIconDelegate)target).showHideDropdown();
                break;
            }
        }
    }
}
