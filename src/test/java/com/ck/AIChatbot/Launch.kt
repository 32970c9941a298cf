/*
 * Prints rather than asserts. start builds whatever activity an intent names and takes it through
 * the full start-up lifecycle, and show dumps the visible text of its window. The test joins them
 * by resolving the package's single launcher entry and then following the intent that the start
 * button records.
 */
package com.ck.AIChatbot

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: opens the launcher activity as Android would (created, started,
 * resumed, visible), prints what is on the screen, taps its button and prints the next screen.
 * The completion stand-in runs on this machine meanwhile (see AppTest).
 */
class Launch : AppTest() {

    /**
     * Walks depth-first from the decor view, and a hidden view prunes its whole subtree. Buttons
     * print in brackets and other text views print only when non-empty. Only the ViewGroup branch
     * descends, and since a Button is also a TextView, the Button case must come first.
     */
    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            when {
                view is Button -> println("[${view.text}]")
                view is TextView && view.text.isNotEmpty() -> println(view.text)
                view is ViewGroup -> (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
            }
        }
        walk(activity.window.decorView)
    }

    private fun start(intent: Intent): Activity {
        // Loading the class by name lets any named component be built; a null component or a
        // non-Activity class fails here.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).create().start().resume().visible().get()
    }

    @Test fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the run if the package has no launcher activity or more than one.
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        val splash = start(launcher.setClassName(info.packageName, info.name))
        show(splash)
        splash.findViewById<View>(R.id.btn_start)!!.performClick()
        // The click only queues the next intent on the shadow, so that activity has to be built
        // here by hand.
        show(start(shadowOf(splash).nextStartedActivity))
    }
}
