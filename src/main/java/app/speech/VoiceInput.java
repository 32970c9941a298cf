/*
 * Sets up a recognition engine and a text-to-speech engine, and starts listening. The constructor
 * configures both engines. It creates the platform TextToSpeech only when the engine has none, and
 * routes its progress events through an UtteranceDispatcher over the engine's callback map.
 * startListening skips a repeat start while listening or within the throttle window, then builds a
 * recognizer intent from the engine's settings and tells the delegate that speech has started.
 * Checked exceptions escape through rethrow.
 */
package app.speech;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import app.ui.SpeechRecognitionListener;

import java.util.Date;

import speechengine.DefaultRecognitionEngine;
import speechengine.DefaultTextToSpeechEngine;
import speechengine.RecognitionEngine;
import speechengine.TextToSpeechEngine;
import speechengine.TtsInitCallback;

public final class VoiceInput {
    public final RecognitionEngine recognizer;
    public final TextToSpeechEngine tts;
    public static VoiceInput instance;
    public VoiceInput(Context context, String callingPackage, TtsInitCallback initCallback, DefaultRecognitionEngine recognizer, DefaultTextToSpeechEngine tts) {
        this.recognizer = recognizer;
        recognizer.callingPackage = callingPackage;
        recognizer.init(context);
        this.tts = tts;
        tts.initListener = initCallback;
        // A reused engine that already has a TextToSpeech keeps its instance and settings
        // untouched.
        if (tts.textToSpeech == null) {
            tts.utteranceDispatcher = new UtteranceDispatcher(context, tts.callbacks);
            (tts.textToSpeech = new TextToSpeech(context.getApplicationContext(), tts.initListener)).setOnUtteranceProgressListener(tts.utteranceDispatcher);
            tts.textToSpeech.setLanguage(tts.locale);
            tts.textToSpeech.setPitch(1.0F);
            tts.textToSpeech.setSpeechRate(1.0F);
            // A voice already set on the engine is kept; only a null voice is filled with the
            // default.
            if (tts.voice == null) {
                tts.voice = tts.textToSpeech.getDefaultVoice();
            }
            tts.textToSpeech.setVoice(tts.voice);
        }
    }

    /**
     * Does nothing while already listening or within the throttle window. Checked exceptions reach
     * callers unchecked through rethrow.
     * SpeechUnavailableException and VoiceTypingDisabledException are declared as well, so callers
     * can catch them.
     */
    public final void startListening(SpeechRecognitionListener callback) throws SpeechUnavailableException, VoiceTypingDisabledException {
        try {
            // The cast matches the engine type that the constructor accepts.
            DefaultRecognitionEngine engine = (DefaultRecognitionEngine) this.recognizer;
            if (!engine.isListening) {
                if (engine.speechRecognizer == null) {
                    throw new SpeechUnavailableException();
                }
                // Throttle example: with the last action at 10000 ms and throttleMillis 500, any
                // start at or before 10500 only logs.
                if (new Date().getTime() <= engine.lastActionTimestamp + engine.throttleMillis) {
                    Logger.debug(DefaultRecognitionEngine.class.getSimpleName(), "Hey man calm down! Throttling start to prevent disaster!");
                } else {
                    // The previous result is cleared and the new delegate is set before listening
                    // begins.
                    engine.lastResult = null;
                    engine.delegate = callback;
                    // Asks for one result, partial results per the engine setting, the language of
                    // the engine's locale and the free-form model.
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH")
                            .putExtra("android.speech.extra.MAX_RESULTS", 1)
                            .putExtra("android.speech.extra.PARTIAL_RESULTS", engine.partialResults)
                            .putExtra("android.speech.extra.LANGUAGE", engine.locale.getLanguage())
                            .putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    String callingPackage = engine.callingPackage;
                    if (callingPackage != null && !callingPackage.isEmpty()) {
                        intent.putExtra("calling_package", engine.callingPackage);
                    }
                    intent.putExtra("android.speech.extra.PREFER_OFFLINE", false);
                    // A SecurityException is reported as VoiceTypingDisabledException, and then
                    // the listening flag and timestamp stay unchanged.
                    try {
                        engine.speechRecognizer.startListening(intent);
                    } catch (SecurityException e) {
                        throw new VoiceTypingDisabledException();
                    }
                    // Both are set only after a successful start, so a failed start is not
                    // throttled on retry.
                    engine.isListening = true;
                    engine.lastActionTimestamp = new Date().getTime();
                    // Errors from the delegate are logged, not thrown, because listening has
                    // already begun.
                    try {
                        SpeechRecognitionCallback delegate = engine.delegate;
                        if (delegate != null) {
                            delegate.onSpeechStart();
                        }
                    } catch (Throwable e) {
                        Logger.error(DefaultRecognitionEngine.class.getSimpleName(), "Unhandled exception in delegate onStartOfSpeech", e);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every throwable passes through unchanged, including the two declared checked
            // exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as is; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }

}
