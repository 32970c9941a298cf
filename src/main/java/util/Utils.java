/*
 * Static helpers over MaterialColors for theme colors, plus the flag described below.
 */
package util;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public final class Utils {
    /**
     * Set when chat opens the subscription screen, so that closing it returns to chat once.
     */
    public static boolean openChatOnClose;

    public static int resolveColor(View view, int attr) {
        // Resolves the attribute from the view's theme.
        return MaterialColors.getColor(view, attr);
    }

    /**
     * Lays overlay over background at the given opacity.
     */
    public static int layerColor(float alpha, int background, int overlay) {
        // For alpha 0.5, black over white gives a gray of about 128 per channel.
        return MaterialColors.layer(background, overlay, alpha);
    }
}
