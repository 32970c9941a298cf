/*
 * Handles clicks on subscription plan choices by action id. Id 0 opens chat and closes the screen,
 * and 1 opens a web page in its own document task. Id 2 buys the weekly product and any other id
 * buys the yearly product, both through the activity's IapConnector.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import billing.IapConnector;

import com.ck.AIChatbot.activities.ChatActivity;
import com.ck.AIChatbot.activities.SubscriptionActivity;

public final class SubscriptionPlanClickListener implements View.OnClickListener {

    public final int actionId;
    public final SubscriptionActivity activity;
    public SubscriptionPlanClickListener(SubscriptionActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
    public void onClick(View v) {

        switch (this.actionId) {
            case 0: {

                // Chat starts before finish, with no flag check, so this path opens chat every
                // time.
                activity.startActivity(new Intent(activity, ChatActivity.class));
                activity.finish();

                return;
            }
            case 1: {

                Uri uri = Uri.parse("https://www.google.com.pk");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // These flags give the page a fresh task on each click, kept out of history.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                activity.startActivity(intent);

                return;
            }
            case 2: {


                IapConnector iapConnector = activity.iapConnector;
                // The weekly id is read from the activity at click time.
                iapConnector.purchase(activity, activity.weeklyProductId);
                return;
            }
            default: {


                IapConnector iapConnector = activity.iapConnector;
                // Yearly is the fallback, so any unlisted id leads to a yearly purchase.
                iapConnector.purchase(activity, activity.yearlyProductId);
                return;
            }
        }
    }
}
