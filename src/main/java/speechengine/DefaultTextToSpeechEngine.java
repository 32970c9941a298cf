/*
 * Holds the platform TextToSpeech, its init listener, the utterance dispatcher and callbacks, and
 * the chosen locale and voice as plain public fields, with no behaviour of its own.
 */
package speechengine;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import app.speech.UtteranceCallback;
import app.speech.UtteranceDispatcher;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds the platform TextToSpeech that VoiceInput builds, with its utterance callbacks.
 */
public final class DefaultTextToSpeechEngine implements TextToSpeechEngine {
    public TextToSpeech textToSpeech;
    public TextToSpeech.OnInitListener initListener;
    public UtteranceDispatcher utteranceDispatcher;
    public final HashMap<String, UtteranceCallback> callbacks = new HashMap<>();
    /**
     * Starts at the device's default locale.
     */
    public Locale locale = Locale.getDefault();
    public Voice voice;
}
