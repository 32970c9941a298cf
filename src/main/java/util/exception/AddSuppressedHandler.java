package util.exception;

import kotlin.internal.PlatformImplementations;

public class AddSuppressedHandler extends PlatformImplementations {
    /**
     * SDK_INT is read by reflection so this class also loads off Android. It is null when the
     * class is absent, the read fails or the value is not positive.
     */
    public static final class SdkVersion {
        public static final Integer SDK_INT;

        static {
            Integer num = null;
            Integer INT = null;
            try {
                Class build = Class.forName("android.os.Build$VERSION");
                Object obj = build.getField("SDK_INT").get(null);
                if(obj instanceof Integer)
                    INT = (Integer) obj;
            } catch (Throwable th) {
                INT = null;
            }
            if (INT == null || INT.intValue() <= 0) {
                INT = num;
            }
            SDK_INT = INT;
        }
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Integer num = SdkVersion.SDK_INT;
        // Off Android (null) and on API 19+, Throwable.addSuppressed is used directly. Older
        // Android releases fall back to the superclass.
        if (num == null || num.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
