/*
 * Starts screens from DashboardActivity according to mode: 0 opens the chat when remaining tokens
 * are nonzero and the subscription screen otherwise, and any other mode opens the subscription
 * screen directly. An unset preferenceHelper throws an uninitialized-property exception.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ck.AIChatbot.activities.ChatActivity;
import com.ck.AIChatbot.activities.DashboardActivity;
import com.ck.AIChatbot.activities.SubscriptionActivity;

import app.preferences.PreferenceHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * OnClickListener implementation that holds a reference to a DashboardActivity instance,
 * allowing to start the screens reachable from it.
 */
public final class DashboardClickListener implements View.OnClickListener {

    public final DashboardActivity activity;
    public final int mode;

    public DashboardClickListener(DashboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                PreferenceHelper preferenceHelper = activity.preferenceHelper;
                if (preferenceHelper != null) {
                    // The count is turned into text and parsed back, so a non-numeric value throws
                    // NumberFormatException. For example, 0 picks SubscriptionActivity.
                    Intent intent = Integer.parseInt(String.valueOf(preferenceHelper.getRemainingTokens())) != 0 ? new Intent(activity, ChatActivity.class) :
                            new Intent(activity, SubscriptionActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                    throw null;
                }
                break;
            }
            default: {
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                break;
            }
        }
    }
}
