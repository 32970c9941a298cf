/*
 * Receives the callbacks of the voice input started by ChatActionClickListener's default mode.
 * Partial results and level changes are only logged. onSpeechStart shows the listening indicator,
 * and onResult appends the final text to the chat input, moves the cursor to the end and hides the
 * indicator again. Each read of an unset binding throws an uninitialized-property exception.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ck.AIChatbot.activities.ChatActivity;
import com.ck.AIChatbot.databinding.ActivityChatBinding;

import app.speech.SpeechRecognitionCallback;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback implementation for observing speech input UI status
 * and receive voice typing results
 */
public final class SpeechRecognitionListener implements SpeechRecognitionCallback {

    public final ChatActivity activity;

    public SpeechRecognitionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPartialResults(ArrayList results) {
        // Joins the partial results with spaces and trims the trailing one; for example, ["hi",
        // "there"] logs "hi there". A non-String element fails the cast.
        Iterator iterator = results.iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            sb.append((String) iterator.next()).append(" ");
        }
        Log.i("speech", "partial result: " + sb.toString().trim());
    }

    @Override
    public void onResult(String result) {
        Log.i("speech", "result: " + result);
        ChatActivity chatActivity = activity;
        ActivityChatBinding activityChatBinding = chatActivity.binding;
        if (activityChatBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Appends the result after a space. For example, empty input plus "hello" gives " hello",
        // and the leading space stays.
        activityChatBinding.inputMessage.setText(activityChatBinding.inputMessage.getText() + " " + result);
        activityChatBinding = chatActivity.binding;
        if (activityChatBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText editText = activityChatBinding.inputMessage;
        // Puts the cursor at the end, so further typing continues after the inserted result.
        editText.setSelection(editText.getText().length());
        activityChatBinding = chatActivity.binding;
        if (activityChatBinding != null) {
            // This hides the indicator that onSpeechStart shows.
            activityChatBinding.listeningIndicator.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onSpeechStart() {
        Log.i("speech", "speech recognition is now active");
        ActivityChatBinding activityChatBinding = activity.binding;
        if (activityChatBinding != null) {
            activityChatBinding.listeningIndicator.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Level changes are only logged and do not change the UI.
        Log.d("speech", "rms is now: " + rmsdB);
    }
}
