package app.ui;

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

    /**
     * mode picks the action: 0 scrolls to the last message, 1 opens subscription, 2 toggles voice
     * output, and any other value clears input on every second tap.
     */
    public ChatToggleClickListener(ChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                ChatActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ActivityChatBinding activityChatBinding = this$0.binding;
                if (activityChatBinding != null) {
                    // With an empty message list this passes -1.
                    activityChatBinding.chatRecyclerView.scrollToPosition(this$0.messages.size() - 1);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                break;
            }
            case 1: {
                ChatActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                TextToSpeech textToSpeech = TextToSpeechHelper.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                    TextToSpeech textToSpeech2 = TextToSpeechHelper.textToSpeech;
                    Intrinsics.checkNotNull(textToSpeech2);
                    textToSpeech2.shutdown();
                }
                Utils.openChatOnClose = true;
                this$0.startActivity(new Intent(this$0, SubscriptionActivity.class));
                this$0.finish();
                break;
            }
            case 2: {
                ChatActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                PreferenceHelper preferenceHelper = this$0.preferenceHelper;
                if (preferenceHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                    throw null;
                }
                // A missing VOICE_STATE counts as on because the default is true.
                if (Intrinsics.areEqual(preferenceHelper.context.getSharedPreferences("MyPrefsFile", 0).getBoolean("VOICE_STATE", true),
                        Boolean.TRUE)) {

                    preferenceHelper = this$0.preferenceHelper;
                    if (preferenceHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                        throw null;
                    }
                    SharedPreferences.Editor editor = preferenceHelper.context.getSharedPreferences("MyPrefsFile", 0).edit();
                    editor.putBoolean("VOICE_STATE", false);
                    // apply writes in the background. The icon below updates at once either way.
                    editor.apply();

                    ActivityChatBinding activityChatBinding = this$0.binding;
                    if (activityChatBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Drawable drawable = ContextCompat.getDrawable(this$0, R.drawable.voice_off);
                    activityChatBinding.voiceButton.setImageDrawable(drawable);

                    // Turning voice off also stops and shuts down any current speech output.
                    // Exceptions are printed and swallowed, so the saved state and icon stand.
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

                    preferenceHelper = this$0.preferenceHelper;
                    if (preferenceHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                        throw null;
                    }
                    SharedPreferences.Editor editor = preferenceHelper.context.getSharedPreferences("MyPrefsFile", 0).edit();
                    // Turning voice on only saves the flag and icon. No speech instance is created
                    // here.
                    editor.putBoolean("VOICE_STATE", true);
                    editor.apply();

                    ActivityChatBinding activityChatBinding = this$0.binding;
                    if (activityChatBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Drawable drawable = ContextCompat.getDrawable(this$0, R.drawable.voice_on);
                    activityChatBinding.voiceButton.setImageDrawable(drawable);
                }

                break;
            }
            default: {
                ChatActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Every tap hides the keyboard, and every second tap resets the count and clears
                // the input. For example, taps 1, 2, 3 give counts 1, then 2 reset to 0, then 1.
                this$0.clickCount = this$0.clickCount + 1;
                this$0.hideKeyboard();
                if (this$0.clickCount == 2) {
                    this$0.clickCount = 0;
                    this$0.hideKeyboard();
                    ActivityChatBinding binding = this$0.binding;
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
