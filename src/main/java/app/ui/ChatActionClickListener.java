/*
 * Handles clicks on ChatActivity controls, with mode choosing the action: 0 sends the typed
 * message, 1 closes the chat, 2 leaves for the subscription screen, and any other value starts
 * voice input. Sending first launches a SendMessageCoroutine with the prompt in the view model's
 * scope on the main dispatcher. It then appends the user's message to activity.messages, refreshes
 * activity.adapter, clears the input and scrolls to the end. Modes 1 and 2 stop and shut down the
 * shared TextToSpeech and set Utils.openChatOnClose before finishing the activity. Each read of an
 * unset activity field such as binding throws an uninitialized-property exception.
 */
package app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.tts.TextToSpeech;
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
    /**
     * Fixed at construction; it selects the switch branch in onClick.
     */
    public final int mode;

    public ChatActionClickListener(ChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                PreferenceHelper preferenceHelper = activity.preferenceHelper;
                if (preferenceHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
                    throw null;
                }
                // The token count is turned into text and parsed back, so a non-numeric value
                // throws NumberFormatException. When the count is 0, the user goes to the
                // subscription screen instead of sending.
                if (Integer.parseInt(String.valueOf(preferenceHelper.getRemainingTokens())) != 0) {
                    ActivityChatBinding activityChatBinding = activity.binding;
                    if (activityChatBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CharSequence text =  activityChatBinding.inputMessage.getText();
                    // Empty input does nothing: no animation, no request and no new message.
                    if (text.length() > 0) {
                        activityChatBinding = activity.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The loading animation is shown before the request is launched and is not
                        // hidden anywhere in this method.
                        activityChatBinding.loadingAnimation.setVisibility(View.VISIBLE);
                        EngineViewModel chatViewModel = activity.getViewModel();
                        activityChatBinding = activity.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The prompt has to be read here, before the input is cleared further
                        // down, or the coroutine would get empty text.
                        String prompt = activityChatBinding.inputMessage.getText().toString();
                        // reuse the view model's coroutine scope stored under the job key, or create and store it
                        // Reads of the tag map are synchronized on the map itself.
                        // A scope is built and stored only when none exists under the job key, so
                        // later sends reuse it.
                        CoroutineScope scope = ViewModelKt.getViewModelScope(chatViewModel);
                        // The reply is set on the main thread, where LiveData may be set.
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                (s, continuation) -> new SendMessageCoroutine(prompt, chatViewModel).run(continuation));
                        ArrayList messages = activity.messages;
                        activityChatBinding = activity.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The user's own message is added with type 1, its text read again from
                        // the still-uncleared input, so it equals the prompt.
                        messages.add(new Message(activityChatBinding.inputMessage.getText().toString(), 1));
                        new ChatMessageAdapter(messages);

                        RecyclerView.Adapter messageAdapter = activity.adapter;
                        if (messageAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // Redraws the whole list so that the appended message appears.
                        messageAdapter.notifyDataSetChanged();

                        activityChatBinding = activity.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Clearing comes after the message was both sent and added, since both of
                        // those read the input.
                        activityChatBinding.inputMessage.getText().clear();
                        activityChatBinding = activity.binding;
                        if (activityChatBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Index of the message just added; the list holds at least one item at
                        // this point.
                        activityChatBinding.chatRecyclerView.scrollToPosition(messages.size() - 1);
                    }
                } else {
                    // Sets the shared flag true, as mode 2 does, while mode 1 sets it false.
                    Utils.openChatOnClose = true;
                    activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                    activity.finish();
                }
                break;
            }
            case 1: {
                // Speech output is stopped and the engine shut down only when the helper holds
                // one; the field is read again before shutdown.
                TextToSpeech textToSpeech = TextToSpeechHelper.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                    TextToSpeech textToSpeech2 = TextToSpeechHelper.textToSpeech;
                    Intrinsics.checkNotNull(textToSpeech2);
                    textToSpeech2.shutdown();
                }
                Utils.openChatOnClose = false;
                activity.finish();
                break;
            }
            case 2: {
                TextToSpeech textToSpeech = TextToSpeechHelper.textToSpeech;
                if (textToSpeech != null) {
                    textToSpeech.stop();
                    TextToSpeech textToSpeech2 = TextToSpeechHelper.textToSpeech;
                    Intrinsics.checkNotNull(textToSpeech2);
                    textToSpeech2.shutdown();
                }
                Utils.openChatOnClose = true;
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                activity.finish();
                break;
            }
            default: {

                ActivityChatBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The mic button icon is switched before the permission request and before
                // listening starts.
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.mic_state_2);
                binding.btnSpeechToText.setImageDrawable(drawable);

                // The permission is requested on every click, and its outcome is not checked
                // before listening starts.
                activity.requestRecordAudioPermission();

                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Snackbar snackbar = Snackbar.make(binding.rootLayout, "Speak now, App is listening", Snackbar.LENGTH_SHORT);
                // The snackbar action is hidden and has no click handler.
                snackbar.setAction("Action", null);
                snackbar.show();

                // This default message stays when VoiceTypingDisabledException is caught, because
                // that catch does not replace it.
                String logMessage = "Google voice typing must be enabled!";
                try {
                    VoiceInput instance = VoiceInput.instance;
                    if (instance == null) {
                        // This exception is not caught below, so it leaves onClick.
                        throw new IllegalStateException("Speech recognition has not been initialized! call init method first!");
                    }
                    // A new SpeechRecognitionListener receives the results. The return on success
                    // skips the error log.
                    instance.startListening(new SpeechRecognitionListener(activity));
                    return;
                } catch (SpeechUnavailableException notAvailable) {
                    logMessage = "Speech recognition is not available on this device!";
                } catch (VoiceTypingDisabledException voiceTypingDisabled) {
                }
                // Reached only after one of the two caught exceptions.
                Log.e("speech", logMessage);

                break;
            }
        }
    }
}
