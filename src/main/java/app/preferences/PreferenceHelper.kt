/*
 * Reads the token count and plan flag from one private preferences file; the unlimited flag is the
 * only value written here.
 */
package app.preferences

import android.content.Context

/**
 * The user's token allowance and plan, kept in the SharedPreferences file MyPrefsFile.
 * REMAINING_TOKENS is stored as a string; UNLIMITED is set only by a bought subscription.
 */
class PreferenceHelper private constructor(@JvmField val context: Context) {

    private val prefs get() = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)

    /**
     * A missing value falls back to FREE_TOKENS without storing it.
     */
    fun getRemainingTokens(): String = prefs.getString("REMAINING_TOKENS", null) ?: FREE_TOKENS

    fun isUnlimited(): Boolean = prefs.getBoolean("UNLIMITED", false)

    fun setUnlimited() {
        prefs.edit().putBoolean("UNLIMITED", true).apply()
    }

    companion object {
        const val FREE_TOKENS = "500"

        /**
         * Always builds a new helper on the application context, so it never returns null.
         */
        fun getInstance(context: Context): PreferenceHelper? = PreferenceHelper(context.applicationContext)
    }
}
