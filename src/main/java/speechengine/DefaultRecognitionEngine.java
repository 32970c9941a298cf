/*
 * Builds a platform recognizer that reports to this object, keeps the latest non-empty hypothesis
 * list, and forwards partial results and volume changes to the delegate. A final result and an
 * error both go through finish, which clears isListening and hands the delegate one string. Every
 * delegate call is skipped while delegate is null.
 */
package speechengine;

import android.content.Context;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import app.speech.Logger;
import app.speech.SpeechRecognitionCallback;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Wraps the platform SpeechRecognizer and passes its events on to the delegate. Listening ends
 * with a result or an error.
 */
public final class DefaultRecognitionEngine implements RecognitionEngine, RecognitionListener {
    public SpeechRecognizer speechRecognizer;
    public SpeechRecognitionCallback delegate;
    public String callingPackage;
    public boolean isListening;
    public boolean partialResults = true;
    public long lastActionTimestamp;
    public long throttleMillis = 500;
    public ArrayList<String> lastResult;
    public Locale locale = Locale.getDefault();

    /**
     * Leaves speechRecognizer null when the device has no recognition service.
     */
    public void init(Context context) {
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
            speechRecognizer.setRecognitionListener(this);
        } else {
            // Clearing the field here drops a recognizer left from an earlier init.
            speechRecognizer = null;
        }
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Empty or missing lists are ignored, so lastResult keeps the last useful hypothesis.
        if (results != null && !results.isEmpty()) {
            lastResult = results;
            if (delegate != null) {
                delegate.onPartialResults(results);
            }
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // An empty final list keeps the last partial: after the partials "hel" and "hello" and an
        // empty final list, the delegate gets "hello".
        if (results != null && !results.isEmpty()) {
            lastResult = results;
        }
        finish();
    }

    @Override
    public void onError(int error) {
        Logger.error(DefaultRecognitionEngine.class.getSimpleName(), "Speech recognition error " + error, null);
        // An error still finishes, so the delegate always hears onResult, possibly with a partial
        // or an empty string.
        finish();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (delegate != null) {
            delegate.onRmsChanged(rmsdB);
        }
    }

    // The best match ends listening; without one the result is empty.
    private void finish() {
        isListening = false;
        if (delegate != null) {
            // get(0) is the recognizer's top-ranked match.
            delegate.onResult(lastResult == null ? "" : lastResult.get(0));
        }
    }

    /**
     * The remaining events carry nothing this engine uses.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
