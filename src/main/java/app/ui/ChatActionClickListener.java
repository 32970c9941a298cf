package app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.ck.AIChatbot.R;
import com.ck.AIChatbot.activities.ChatActivity;
import com.ck.AIChatbot.activities.SubscriptionActivity;
import com.ck.AIChatbot.adapters.ChatMessageAdapter;
import com.ck.AIChatbot.databinding.ActivityChatBinding;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.chatbot.send.EngineViewModel;
import app.chatbot.send.Message;
import app.chatbot.send.SendMessageCoroutine;
import app.preferences.PreferenceHelper;
import app.speech.SpeechUnavailableException;
import app.speech.VoiceInput;
import app.speech.VoiceTypingDisabledException;
import app.tts.TextToSpeechHelper;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import util.Utils;
import kotlin.jvm.internal.Intrinsics;

/**
 * OnClickListener implementation that holds a reference to a ChatActivity instance,
 * allowing to perform actions on its UI elements.
 */
public final class ChatActionClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    public final int mode;

    /**
     * mode picks the action: 0 sends the typed message, 1 closes chat, 2 opens the subscription
     * screen, and any other value starts voice input.
     */
    public ChatActionClickListener(ChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                ChatActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                PreferenceHelper preferenceHelper = this$0.preferenceHelper;
                if (preferenceHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                    throw null;
                }
                // Credits go through their string form into parseInt, which throws
                // NumberFormatException for a non-integer. Zero credits leads to the subscription
                // screen and closes chat.
                if (Integer.parseInt(String.valueOf(preferenceHelper.getRemainingTokens())) != 0) {
                    ActivityChatBinding activityChatBinding = this$0.binding;
                    if (activityChatBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CharSequence text =  activityChatBinding.inputMessage.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "binding.inputMessage.text");
                    // Empty input does nothing: no loading indicator, no send and no message
                    // added.
                    if (text.length() > 0) {
                        activityChatBinding = this$0.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityChatBinding.loadingAnimation.setVisibility(0);
                        EngineViewModel chatViewModel = this$0.getViewModel();
                        activityChatBinding = this$0.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The prompt is read before the input is cleared below, so the coroutine
                        // gets the typed text.
                        String obj = activityChatBinding.inputMessage.getText().toString();
                        chatViewModel.getClass();
                        Intrinsics.checkNotNullParameter(obj, "prompt");
                        // reuse the view model's coroutine scope stored under the job key, or create and store it
                        // Reads of the tag map are synchronized on the map itself.
                        // A scope is built and stored only when none exists under the job key, so
                        // later sends reuse it.
                        CoroutineScope scope = ViewModelKt.getViewModelScope(chatViewModel);
                        // The reply is set on the main thread, where LiveData may be set.
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                (s, continuation) -> new SendMessageCoroutine(obj, chatViewModel).run(continuation));
                        ArrayList messages = this$0.messages;
                        activityChatBinding = this$0.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The text is read again, and it still holds the prompt because clearing
                        // happens only after this.
                        messages.add(new Message(activityChatBinding.inputMessage.getText().toString(), 1));
                        new ChatMessageAdapter(messages);

                        RecyclerView.Adapter messageAdapter = this$0.adapter;
                        if (messageAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The activity's own adapter is told about the list change.
                        messageAdapter.notifyDataSetChanged();

                        activityChatBinding = this$0.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityChatBinding.inputMessage.getText().clear();
                        activityChatBinding = this$0.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // After the add the list is non-empty, so the index is at least 0.
                        activityChatBinding.chatRecyclerView.scrollToPosition(messages.size() - 1);
                    }
                } else {
                    // This flag is set true whenever the subscription screen is opened (modes 0
                    // and 2) and false when chat is simply closed (mode 1).
                    Utils.openChatOnClose = true;
                    this$0.startActivity(new Intent(this$0, SubscriptionActivity.class));
                    this$0.finish();
                }
                break;
            }
            case 1: {
                ChatActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                TextToSpeech textToSpeech = TextToSpeechHelper.textToSpeech;
                // Speech output is stopped and shut down only if an instance exists. The static
                // field is read again before shutdown.
                if (textToSpeech != null) {
                    textToSpeech.stop();
                    TextToSpeech textToSpeech2 = TextToSpeechHelper.textToSpeech;
                    Intrinsics.checkNotNull(textToSpeech2);
                    textToSpeech2.shutdown();
                }
                Utils.openChatOnClose = false;
                this$0.finish();
                break;
            }
            case 2: {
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
            default: {
                ChatActivity this$0 = activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");

                ActivityChatBinding binding = this$0.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Drawable drawable = ContextCompat.getDrawable(this$0, R.drawable.mic_state_2);
                binding.btnSpeechToText.setImageDrawable(drawable);

                // The mic icon changes first. Listening starts later in this same call, after the
                // permission request.
                this$0.requestRecordAudioPermission();

                binding = this$0.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Snackbar snackbar = Snackbar.make(binding.rootLayout, "Speak now, App is listening", Snackbar.LENGTH_SHORT);
                // 8 is View.GONE. The snackbar action is hidden and has no click handler.
                snackbar.setAction("Action", null);
                snackbar.show();

                // Default log text, kept for VoiceTypingDisabledException and replaced when speech
                // is unavailable.
                String str = "Google voice typing must be enabled!";
                try {
                    VoiceInput instance = VoiceInput.instance;
                    if (instance == null) {
                        // This exception is not caught here and propagates out of onClick.
                        throw new IllegalStateException("Speech recognition has not been initialized! call init method first!");
                    }
                    instance.startListening(new SpeechRecognitionListener(this$0));
                    // Success returns early, so only the two caught exceptions reach the log.
                    return;
                } catch (SpeechUnavailableException notAvailable) {
                    str = "Speech recognition is not available on this device!";
                } catch (VoiceTypingDisabledException voiceTypingDisabled) {
                }
                Log.e("speech", str);

                break;
            }
        }
    }
}
