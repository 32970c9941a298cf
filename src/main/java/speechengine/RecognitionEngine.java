package speechengine;

/**
 * A speech recognizer that VoiceInput drives.
 */
public interface RecognitionEngine {
}
