/*
 * Drives the app's screens through Robolectric clicks and checks where each one leads: the next
 * intent a screen started, whether it is finishing, the dialogs and toasts shown, and the values
 * written to shared preferences. The helpers read navigation from the shadow's queue of started
 * intents, and each read takes one intent off that queue. So every click is checked right after
 * it, and a click that starts nothing leaves the queue empty. Some tests set shared static state
 * before opening a screen: Utils.openChatOnClose, TextToSpeechHelper.textToSpeech and the billing
 * connector's paid answer.
 */
package com.ck.AIChatbot

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chatbot.send.Message
import app.tts.TextToSpeechHelper
import billing.IapConnector
import com.ck.AIChatbot.activities.ChatActivity
import com.ck.AIChatbot.activities.DashboardActivity
import com.ck.AIChatbot.activities.SettingsActivity
import com.ck.AIChatbot.activities.SubscriptionActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.speech.tts.TextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.Utils

class ScreensTest : AppTest() {

    private fun <T : AppCompatActivity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.performClick()

    /**
     * Removes and returns the oldest intent this activity started that has not yet been read.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    private fun startedClass(activity: Activity) = started(activity).component!!.className

    @Test fun dashboardButtonsOpenTheirScreens() {
        val dashboard = open(DashboardActivity::class.java)
        click(dashboard, R.id.btn_chat)
        assertEquals(ChatActivity::class.java.name, startedClass(dashboard))
        click(dashboard, R.id.btn_premium)
        assertEquals(SubscriptionActivity::class.java.name, startedClass(dashboard))
        click(dashboard, R.id.img_settings)
        assertEquals(SettingsActivity::class.java.name, startedClass(dashboard))
        assertFalse(dashboard.isFinishing)

        // With no tokens left, the chat button routes to the subscription screen instead; the
        // count is stored as a string.
        prefs().edit().putString("REMAINING_TOKENS", "0").commit()
        click(dashboard, R.id.btn_chat)
        assertEquals(SubscriptionActivity::class.java.name, startedClass(dashboard))
    }

    @Test fun backAsksBeforeExitAndNoKeepsTheDashboard() {
        val dashboard = open(DashboardActivity::class.java)
        dashboard.onBackPressed()
        // The back press shows a bottom sheet rather than finishing the dashboard.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.btn_no)!!.performClick()
        assertFalse(sheet.isShowing)
        assertFalse(dashboard.isFinishing)
    }

    @Test fun exitSheetYesEndsTheApp() {
        val dashboard = open(DashboardActivity::class.java)
        dashboard.onBackPressed()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val exits = mutableListOf<Int>()
        // System.exit would end the test JVM, so this manager records the status and turns the
        // exit into an exception. checkPermission allows everything so that installing and later
        // removing the manager is permitted.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) { exits += status; throw SecurityException("exit") }
            override fun checkPermission(perm: java.security.Permission) {}
        })
        try {
            // runCatching swallows the exception thrown in place of the exit, and finally restores
            // the default so later tests are unaffected.
            runCatching { sheet.findViewById<View>(R.id.btn_yes)!!.performClick() }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(listOf(0), exits)
        assertFalse(sheet.isShowing)
    }

    @Test fun chatTokenViewsOpenSubscriptionAndStopSpeech() {
        // The token label and its animation take the same path. Each round resets the flag and
        // installs a fresh engine, so the flag and the stopped engine seen afterwards come from
        // that click.
        for (id in listOf(R.id.tv_remaining_tokens, R.id.lottie_tokens)) {
            Utils.openChatOnClose = false
            val speaking = TextToSpeech(app) {}
            TextToSpeechHelper.textToSpeech = speaking
            val chat = open(ChatActivity::class.java)
            click(chat, id)
            assertEquals(SubscriptionActivity::class.java.name, startedClass(chat))
            assertTrue(chat.isFinishing && Utils.openChatOnClose)
            assertTrue(shadowOf(speaking).isStopped && shadowOf(speaking).isShutdown)
        }
    }

    @Test fun inputTapScrollsAndCrossClearsEverySecondTap() {
        val chat = open(ChatActivity::class.java)
        // Thirty rows with the second argument alternating between 1 and 2 overflow a list 400
        // pixels high, so row 29 is not laid out until the input tap scrolls to the end.
        repeat(30) { chat.messages.add(Message("m$it", 1 + it % 2)) }
        chat.adapter.notifyDataSetChanged()
        val list = chat.binding.chatRecyclerView
        // Forces a 480 × 400 measure and layout so that any scroll takes effect before the holder
        // lookup.
        fun lay() = list.run {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 400)
        }
        lay()
        assertNull(list.findViewHolderForAdapterPosition(29))
        chat.binding.inputMessage.performClick()
        lay()
        assertTrue(list.findViewHolderForAdapterPosition(29) != null)

        chat.binding.inputMessage.setText("draft")
        // The first tap on the cross leaves the draft; only the second one clears it.
        chat.binding.btnCross.performClick()
        assertEquals("draft", chat.binding.inputMessage.text.toString())
        chat.binding.btnCross.performClick()
        assertEquals("", chat.binding.inputMessage.text.toString())
    }

    @Test fun subscriptionLinksAndCloseReopensChatOnce() {
        // With the flag set, the first close reopens the chat and clears the flag. A second
        // subscription screen then closes without starting anything.
        Utils.openChatOnClose = true
        val subscription = open(SubscriptionActivity::class.java)
        click(subscription, R.id.tv_terms)
        val terms = started(subscription)
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://www.google.com.pk", terms.dataString)
        // External pages open as a view intent in a new document with no history, and no other
        // flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK, terms.flags)
        click(subscription, R.id.tv_privacy)
        assertEquals("https://www.google.com.pk", started(subscription).dataString)
        click(subscription, R.id.tv_manage)
        assertEquals("https://play.google.com/store/account/subscriptions", started(subscription).dataString)

        click(subscription, R.id.btn_close)
        assertEquals(ChatActivity::class.java.name, startedClass(subscription))
        assertTrue(subscription.isFinishing)
        val again = open(SubscriptionActivity::class.java)
        click(again, R.id.btn_close)
        assertNull(shadowOf(again).nextStartedActivity)
        assertTrue(again.isFinishing)

        val link = open(SubscriptionActivity::class.java)
        // tv_open_chat reopens the chat even though the close above has already cleared the flag.
        click(link, R.id.tv_open_chat)
        assertEquals(ChatActivity::class.java.name, startedClass(link))
        assertTrue(link.isFinishing)
    }

    @Test fun onlyAPaidSubscriptionMakesTheUserUnlimited() {
        val subscription = open(SubscriptionActivity::class.java)
        for (plan in listOf(R.id.btn_weekly, R.id.btn_monthly, R.id.btn_yearly)) {
            // Each plan click reaches the billing connector, which answers unpaid by default, so
            // UNLIMITED stays unset.
            click(subscription, plan)
            assertFalse(prefs().getBoolean("UNLIMITED", false))
        }
        IapConnector.answerPaidForTests(true)
        // Only a paid answer writes UNLIMITED, and a chat screen opened afterwards shows the text
        // in place of a count.
        click(subscription, R.id.btn_yearly)
        assertTrue(prefs().getBoolean("UNLIMITED", false))
        assertEquals("Unlimited", open(ChatActivity::class.java).binding.tvRemainingTokens.text.toString())
    }

    @Test fun settingsShareManageBackAndContact() {
        val settings = open(SettingsActivity::class.java)
        click(settings, R.id.tv_share)
        // Sharing goes through a chooser, so the send intent is wrapped in the chooser's
        // EXTRA_INTENT; its text ends with this package's id.
        val share = started(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.ck.AIChatbot"))
        click(settings, R.id.tv_manage)
        assertEquals("https://play.google.com/store/account/subscriptions", started(settings).dataString)

        click(settings, R.id.tv_contact)
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(dialog.isShowing)
        assertEquals("support@mail.example", dialog.findViewById<TextView>(R.id.email)!!.text.toString())
        // Tapping the shown address opens a chooser around an rfc822 send addressed to that same
        // address.
        dialog.findViewById<View>(R.id.email)!!.performClick()
        val email = started(settings).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", email.type)
        assertEquals(listOf("support@mail.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        dialog.findViewById<View>(R.id.btn_cross)!!.performClick()
        assertFalse(dialog.isShowing)

        click(settings, R.id.img_back)
        assertTrue(settings.isFinishing)
    }

    @Test fun emailWithoutAnEmailAppShowsTheToast() {
        val settings = open(SettingsActivity::class.java)
        // checkActivities(true) makes starting an intent that no app resolves throw, and the
        // screen turns that into this toast. idle lets any posted work run before the toast is
        // read.
        shadowOf(app).checkActivities(true)
        click(settings, R.id.tv_contact)
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.email)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast())
    }
}
