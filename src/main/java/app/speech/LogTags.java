/*
 * Holds the one log tag, taken from the VoiceInput class's simple name.
 */
package app.speech;

public final class LogTags {

    public static final String TAG = VoiceInput.class.getSimpleName();
}
