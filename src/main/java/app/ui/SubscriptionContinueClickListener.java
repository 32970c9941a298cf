/*
 * Handles clicks on the subscription screen by action id. Id 0 closes it, first opening the chat
 * screen if Utils.openChatOnClose is set, and 1 opens a web page in its own document task. Id 2
 * opens the store's subscriptions page, and any other id starts a purchase of the monthly product
 * through the activity's IapConnector.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import billing.IapConnector;

import com.ck.AIChatbot.activities.ChatActivity;
import com.ck.AIChatbot.activities.SubscriptionActivity;

import util.Utils;

public final class SubscriptionContinueClickListener implements View.OnClickListener {

    public final int actionId;
    public final SubscriptionActivity activity;
    public SubscriptionContinueClickListener(SubscriptionActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
    public final void onClick(View v) {

        switch (this.actionId) {
            case 0: {

                if (Utils.openChatOnClose) {
                    // The flag is cleared before chat starts, so only the first close after it is
                    // set opens chat.
                    Utils.openChatOnClose = false;
                    activity.startActivity(new Intent(activity,
                            ChatActivity.class));

                }
                activity.finish();

                return;
            }
            case 1: {

                Uri uri = Uri.parse("https://www.google.com.pk");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY with NEW_DOCUMENT and MULTIPLE_TASK opens the page in a new task on
                // each click and keeps it out of history once left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                activity.startActivity(intent);

                return;
            }
            case 2: {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                activity.startActivity(intent);

                return;
            }
            default: {


                IapConnector iapConnector = activity.iapConnector;
                // The product id is read from the activity at click time.
                iapConnector.purchase(activity, activity.monthlyProductId);
                return;
            }
        }
    }
}
