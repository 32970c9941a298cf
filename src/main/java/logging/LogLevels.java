package logging;

/**
 * Log levels by ordinal: DEBUG 0, INFO 1, WARNING 2, ERROR 3, OFF 4.
 */
public final class LogLevels {
    /**
     * Orders two levels; a message logs when the current level compares at or below its own.
     */
    public static int compare(int level, int other) {
        return Integer.compare(level, other);
    }
}
