/*
 * Reads Android's SDK level once by reflection and uses it to decide how suppressed exceptions are
 * attached. addSuppressed calls Throwable.addSuppressed directly when the level is 19 or higher or
 * unknown, and defers to the superclass otherwise.
 */
package util.exception;

import kotlin.internal.PlatformImplementations;

public class AddSuppressedHandler extends PlatformImplementations {
    public static final class SdkVersion {
        public static final Integer SDK_INT;

        static {
            Integer sdkInt = null;
            try {
                // Looking up Build.VERSION by reflection lets this load outside Android; any
                // failure there leaves SDK_INT null.
                Class build = Class.forName("android.os.Build$VERSION");
                Object obj = build.getField("SDK_INT").get(null);
                if(obj instanceof Integer)
                    sdkInt = (Integer) obj;
            } catch (Throwable th) {
                sdkInt = null;
            }
            // Non-positive levels are treated as unknown.
            if (sdkInt == null || sdkInt.intValue() <= 0) {
                sdkInt = null;
            }
            SDK_INT = sdkInt;
        }
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Integer sdkInt = SdkVersion.SDK_INT;
        // A null level, as on a plain JVM, takes the direct call.
        if (sdkInt == null || sdkInt.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
