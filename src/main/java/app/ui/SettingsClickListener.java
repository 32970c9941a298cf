/*
 * Handles clicks on the settings screen; the action id fixed at construction picks one behavior
 * for each listener. Id 0 closes the activity, 1 opens a share chooser with a store link built
 * from the app's package name, and 2 opens the store's subscriptions page. Any other id opens a
 * mail chooser with a preset recipient and subject.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ck.AIChatbot.activities.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick; every value other than 0, 1 and 2 leads to the mail action.
     */
    public final int actionId;
    public final SettingsActivity activity;
    public SettingsClickListener(SettingsActivity settings, int actionId) {
        this.actionId = actionId;
        this.activity = settings;
    }
    public final void onClick(View v) {

        switch (this.actionId) {
            case 0: {

                // Finishing returns to the screen below in the back stack.
                activity.finish();

                return;
            }
            case 1: {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");// (Type of data that want to share)
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ChatGPT-AI Chatbot-Ask AI");
                // The link ends with the running app's package name, so it always points at the
                // installed package.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Let me recommend you this application:\n\nhttps://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName());
                // A chooser lets the user pick the target app each time instead of a saved
                // default.
                activity.startActivity(Intent.createChooser(shareIntent, "choose one"));

                return;
            }
            case 2: {

                // Opens the subscriptions page directly, with no chooser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                activity.startActivity(intent);

                return;
            }
            default: {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // message/rfc822 limits the chooser to apps that handle mail.
                emailIntent.setType("message/rfc822");

                // EXTRA_EMAIL takes a String array, even for one recipient.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        "support@mail.example"
                });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "ChatGpt Android APP");
                // The chooser is started inside try so that a missing email app shows a toast
                // instead of crashing.
                try {
                    activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }
    }
}
