/*
 * A process-wide flag, false at start, that any code may read or set.
 */
package speech

/**
 * Whether a speech session is active; chat clears it when it closes.
 */
object SpeechState {
    var isActive = false
}
