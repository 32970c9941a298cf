/*
 * Logs a debug line when a text-to-speech engine reports SUCCESS and an error line for any other
 * status.
 */
package speechengine;

import android.speech.tts.TextToSpeech;

import app.speech.Logger;

/**
 * Logs whether a text-to-speech engine started.
 */
public final class TtsInitCallback implements TextToSpeech.OnInitListener {
    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS counts as failure.
        if (status == TextToSpeech.SUCCESS) {
            Logger.debug(TtsInitCallback.class.getSimpleName(), "TextToSpeech engine successfully started");
        } else {
            Logger.error(TtsInitCallback.class.getSimpleName(), "Error while initializing TextToSpeech engine!", null);
        }
    }
}
