/*
 * Handles more ChatActivity clicks, with mode choosing the action: 0 scrolls to the latest
 * message, and 1 stops speech output and moves to the subscription screen. Mode 2 flips the
 * VOICE_STATE flag in the MyPrefsFile preferences and swaps the voice button icon, shutting speech
 * output down when turning it off. Any other mode counts clicks in activity.clickCount and clears
 * the input on every second click. Reads of an unset binding or preferenceHelper throw an
 * uninitialized-property exception.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ck.AIChatbot.R;
import com.ck.AIChatbot.activities.ChatActivity;
import com.ck.AIChatbot.activities.SubscriptionActivity;
import com.ck.AIChatbot.databinding.ActivityChatBinding;

import app.preferences.PreferenceHelper;
import app.tts.TextToSpeechHelper;
import util.Utils;
import kotlin.jvm.internal.Intrinsics;

/**
 * OnClickListener implementation that holds a reference to a ChatActivity instance,
 * allowing to perform actions on its UI elements.
 */
public final class ChatToggleClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    public final int mode;

    public ChatToggleClickListener(ChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                ActivityChatBinding activityChatBinding = activity.binding;
                if (activityChatBinding != null) {
                    // Scrolls to the last message index, size minus one.
                    activityChatBinding.chatRecyclerView.scrollToPosition(activity.messages.size() - 1);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            }
            case 1: {
                TextToSpeech textToSpeech = TextToSpeechHelper.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                    TextToSpeech textToSpeech2 = TextToSpeechHelper.textToSpeech;
                    Intrinsics.checkNotNull(textToSpeech2);
                    textToSpeech2.shutdown();
                }
                // Set true before leaving for the subscription screen, as
                // ChatActionClickListener's mode 2 does.
                Utils.openChatOnClose = true;
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                activity.finish();
                break;
            }
            case 2: {

                PreferenceHelper preferenceHelper = activity.preferenceHelper;
                if (preferenceHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                    throw null;
                }
                // VOICE_STATE defaults to true when never stored, so the first click on a fresh
                // install turns voice off.
                if (Intrinsics.areEqual(preferenceHelper.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("VOICE_STATE", true),
                        Boolean.TRUE)) {

                    preferenceHelper = activity.preferenceHelper;
                    if (preferenceHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                        throw null;
                    }
                    SharedPreferences.Editor editor = preferenceHelper.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("VOICE_STATE", false);
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the next click already reads the new value.
                    editor.apply();

                    ActivityChatBinding activityChatBinding = activity.binding;
                    if (activityChatBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.voice_off);
                    activityChatBinding.voiceButton.setImageDrawable(drawable);

                    // Failures while stopping speech are printed and swallowed, so the flag and
                    // icon changes already made still stand.
                    try {
                        TextToSpeech textToSpeech = TextToSpeechHelper.textToSpeech;
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                            TextToSpeech textToSpeech2 = TextToSpeechHelper.textToSpeech;
                            Intrinsics.checkNotNull(textToSpeech2);
                            textToSpeech2.shutdown();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    preferenceHelper = activity.preferenceHelper;
                    if (preferenceHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                        throw null;
                    }
                    SharedPreferences.Editor editor = preferenceHelper.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("VOICE_STATE", true);
                    editor.apply();

                    ActivityChatBinding activityChatBinding = activity.binding;
                    if (activityChatBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.voice_on);
                    activityChatBinding.voiceButton.setImageDrawable(drawable);
                }

                break;
            }
            default: {
                // The count lives on the activity, so it persists across clicks, and the keyboard
                // is hidden on every click. For example, the first click gives 1 and only hides
                // the keyboard; the second gives 2, resets to 0 and clears the input.
                activity.clickCount = activity.clickCount + 1;
                activity.hideKeyboard();
                if (activity.clickCount == 2) {
                    activity.clickCount = 0;
                    activity.hideKeyboard();
                    ActivityChatBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.inputMessage.getText().clear();
                }
                break;
            }
        }
    }
}
