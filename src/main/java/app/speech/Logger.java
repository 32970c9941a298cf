/*
 * Writes debug and error lines to the Android log under the shared VoiceInput tag, with each
 * message prefixed by a sub-tag and " - ". Each method first checks LogLevels.compare with fixed
 * arguments, and writes only when that result is at most zero.
 */
package app.speech;

import logging.LogLevels;

public final class Logger {
    public final LogTags tag = new LogTags();

    public Logger() {
    }

    public static final class LoggerHolder {
        /**
         * Shared instance, created when the holder class is first used; the static log methods do
         * not need it.
         */
        public static final app.speech.Logger INSTANCE = new app.speech.Logger();
    }

    public static void debug(String subTag, String message) {
        if (LogLevels.compare(4, 1) <= 0) {
            String tag = LogTags.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append(subTag);
            sb.append(" - ");
            sb.append(message);
            // For example, sub-tag "Engine" with message "started" logs "Engine - started".
            android.util.Log.d(tag, sb.toString());
        }

    }

    public static void error(String subTag, String message, Throwable e) {
        if (LogLevels.compare(4, 3) <= 0) {
            String tag = LogTags.TAG;
            StringBuilder sb = new StringBuilder();
            sb.append(subTag);
            sb.append(" - ");
            sb.append(message);
            // The throwable goes to the log call so that its stack trace appears with the line.
            android.util.Log.e(tag, sb.toString(), e);
        }

    }
}
