/*
 * Checks that the splash start button opens the dashboard by explicit component and finishes the
 * splash, so that back from the dashboard does not return to it.
 */
package com.ck.AIChatbot

import android.view.View
import com.ck.AIChatbot.activities.DashboardActivity
import com.ck.AIChatbot.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test fun splashButtonOpensDashboardAndFinishes() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.findViewById<View>(R.id.btn_start)!!.performClick()
        assertEquals(DashboardActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
