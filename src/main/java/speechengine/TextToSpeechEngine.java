package speechengine;

/**
 * A text-to-speech engine that VoiceInput sets up.
 */
public interface TextToSpeechEngine {
}
