/*
 * Chat screen tests against the test server, whose replies echo the prompt after "You said: ".
 * They cover message order and token counting, running out of tokens, an empty send, the unlimited
 * plan and a failed call. Tokens are seeded as strings in preferences before each activity is
 * built.
 */
package com.ck.AIChatbot

import android.os.Looper
import android.widget.TextView
import com.ck.AIChatbot.activities.ChatActivity
import com.ck.AIChatbot.activities.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ChatTest : AppTest() {
    /**
     * commit writes synchronously, so the value is stored before the activity reads it.
     */
    private fun tokens(value: String) = prefs().edit().putString("REMAINING_TOKENS", value).commit()

    /**
     * Renders each message as code:text, with 1 for the user and 2 for the bot.
     */
    private fun texts(chat: ChatActivity) = chat.messages.map { "${it.code}:${it.text}" }

    @Test fun twoPromptsShowInOrderAndTokensDropToZero() {
        tokens("10")
        // setup drives the activity through create, start and resume.
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        assertEquals("10", chat.binding.tvRemainingTokens.text.toString())
        send(chat, "hello there")
        assertEquals("6", chat.binding.tvRemainingTokens.text.toString())
        send(chat, "what is the weather like today")
        assertEquals(
            listOf("1:hello there", "2:You said: hello there", "1:what is the weather like today",
                "2:You said: what is the weather like today"), texts(chat))
        // 9 words in the reply against 6 left: the count stops at 0 and the button turns red
        assertEquals("0", chat.binding.tvRemainingTokens.text.toString())
        assertEquals(R.drawable.red_circle, shadowOf(chat.binding.sendBtnColor.background).createdFromResId)
        val list = chat.binding.chatRecyclerView
        // Measuring and laying out makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition can return one.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        assertEquals("You said: hello there", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text)
    }

    @Test fun zeroTokensDisableInputAndSendOpensSubscription() {
        tokens("0")
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        assertFalse(chat.binding.inputMessage.isEnabled)
        // With no tokens, send opens the plan screen instead of calling the server.
        chat.binding.layoutSend.performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
        assertTrue(chat.isFinishing)
    }

    @Test fun emptyInputSendsNothing() {
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        chat.binding.layoutSend.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chat.messages.isEmpty())
        // The loading animation must stay hidden when nothing was sent.
        assertEquals(android.view.View.GONE, chat.binding.loadingAnimation.visibility)
    }

    @Test fun unlimitedUserSeesUnlimitedAndKeepsTokens() {
        tokens("10")
        prefs().edit().putBoolean("UNLIMITED", true).commit()
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        assertEquals("Unlimited", chat.binding.tvRemainingTokens.text.toString())
        send(chat, "hi")
        assertEquals("Unlimited", chat.binding.tvRemainingTokens.text.toString())
        // The stored count is checked directly, since the screen shows only Unlimited.
        assertEquals("10", chat.preferenceHelper.getRemainingTokens())
    }

    @Test fun failedCallShowsConnectivityMessage() {
        val chat = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        // Closing the server first makes the call fail.
        server.close()
        send(chat, "anyone there")
        assertEquals("Unable to Get Answer From Server Please Check Your Internet Connectivity", chat.messages[1].text)
        // With no stored count, getRemainingTokens returns the free default of 500, so no tokens
        // were deducted for the failed call.
        assertEquals(500, chat.preferenceHelper.getRemainingTokens().toInt())
    }
}
