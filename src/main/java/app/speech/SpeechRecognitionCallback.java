/*
 * Receives recognition events: partial results, the final result, the start of speech and changes
 * in input level.
 */
package app.speech;

import java.util.ArrayList;

public interface SpeechRecognitionCallback {
    void onPartialResults(ArrayList results);

    void onResult(String result);

    void onSpeechStart();

    void onRmsChanged(float rmsdB);
}
