/*
 * Checked exception thrown when no speech recognizer exists to start.
 */
package app.speech;

public final class SpeechUnavailableException extends Exception {

    public SpeechUnavailableException() {

        super("Speech recognition not available");
    }
}
