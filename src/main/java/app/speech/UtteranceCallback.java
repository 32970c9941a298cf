/*
 * Receives the start, completion and error events for one utterance.
 */
package app.speech;

public interface UtteranceCallback {
    void onStart();

    void onDone();

    void onError();
}
