package app.ui;

import android.content.Intent;
import android.view.View;

import com.ck.AIChatbot.activities.ChatActivity;
import com.ck.AIChatbot.activities.DashboardActivity;
import com.ck.AIChatbot.activities.SubscriptionActivity;

import app.preferences.PreferenceHelper;

/**
 * OnClickListener implementation that holds a reference to a DashboardActivity instance,
 * allowing to start the screens reachable from it.
 */
public final class DashboardClickListener implements View.OnClickListener {

    public final DashboardActivity activity;
    public final int mode;

    /**
     * mode 0 opens chat or subscription depending on credits. Any other mode always opens
     * subscription.
     */
    public DashboardClickListener(DashboardActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                DashboardActivity this$0 = activity;
                j5.h_2.e(this$0, "this$0");
                PreferenceHelper preferenceHelper = this$0.preferenceHelper;
                if (preferenceHelper != null) {
                    // Non-zero credits open chat and zero opens subscription. parseInt throws for
                    // a non-integer string. The dashboard is not finished, so back returns to it.
                    Intent intent = Integer.parseInt(String.valueOf(preferenceHelper.getCredits())) != 0 ? new Intent(this$0, ChatActivity.class) :
                            new Intent(this$0, SubscriptionActivity.class);
                    this$0.startActivity(intent);
                } else {
                    j5.h_2.h("preferenceHelper");
                    throw null;
                }
                break;
            }
            default: {
                DashboardActivity this$0 = activity;
                j5.h_2.e(this$0, "this$0");
                this$0.startActivity(new Intent(this$0, SubscriptionActivity.class));
                break;
            }
        }
    }
}
