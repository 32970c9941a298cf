/*
 * Orders two log level ordinals with Integer.compare, avoiding subtraction overflow.
 */
package logging;

/**
 * Log levels, compared by their ordinals.
 */
public final class LogLevels {
    public static int compare(int level, int other) {
        return Integer.compare(level, other);
    }
}
