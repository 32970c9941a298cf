/*
 * Checked exception thrown when starting recognition raises a SecurityException.
 */
package app.speech;

public final class VoiceTypingDisabledException extends Exception {

    public VoiceTypingDisabledException() {

        super("Google voice typing must be enabled");
    }
}
