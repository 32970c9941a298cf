/*
 * Speaks one piece of text through a platform engine that is created on each call and kept in a
 * static field shared across the app.
 */
package app.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Speaks one reply: speak creates the shared engine and the text is spoken once it is ready.
 */
public final class TextToSpeechHelper implements TextToSpeech.OnInitListener {
    public static TextToSpeech textToSpeech;

    private final TextToSpeech.OnInitListener initListener;
    private String text;

    public TextToSpeechHelper(TextToSpeech.OnInitListener initListener) {
        this.initListener = initListener;
    }

    public void speak(Context context, String text) {
        this.text = text;
        // The text is stored before the engine is built, because the engine reports readiness
        // later through onInit.
        textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        // The caller's listener hears every status first, failure included.
        initListener.onInit(status);
        if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "reply");
        }
    }
}
