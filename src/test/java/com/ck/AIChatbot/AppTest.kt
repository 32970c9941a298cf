/*
 * Base for Robolectric tests. Before each test it starts a fresh completion server, points the
 * client settings at it through system properties, and resets static state; helpers then send
 * prompts and idle the main looper until the UI shows the reply.
 */
package com.ck.AIChatbot

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.speech.VoiceInput
import app.tts.TextToSpeechHelper
import billing.IapConnector
import com.ck.AIChatbot.activities.ChatActivity
import completion.CompletionServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.Utils

/**
 * Robolectric gives every test a new Application; the process-wide singletons that a real run
 * keeps for its one Application are reset here.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: CompletionServer

    @Before fun resetProcessState() {
        server = CompletionServer("test-key")
        // Set before any activity starts, since ClientSettings reads the properties when it is
        // built.
        System.setProperty("completion.baseUrl", server.baseUrl)
        System.setProperty("completion.apiKey", "test-key")
        // Clears the factory cached in this static field, through reflection, so that it is
        // rebuilt for this test's Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        VoiceInput.instance = null
        TextToSpeechHelper.textToSpeech = null
        Utils.openChatOnClose = false
        IapConnector.answerPaidForTests(false)
    }

    @After fun stopServer() = server.close()

    val app get() = RuntimeEnvironment.getApplication()

    fun prefs() = app.getSharedPreferences("MyPrefsFile", 0)

    /** Types and sends a prompt, then idles until its reply has shown and what it started has run. */
    fun send(chat: ChatActivity, prompt: String) {
        chat.binding.inputMessage.setText(prompt)
        val before = chat.messages.size
        chat.binding.layoutSend.performClick()
        // Waits for two new messages: the prompt and its reply.
        idleUntil { chat.messages.size == before + 2 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun idleUntil(done: () -> Boolean) {
        // Gives up silently after ten seconds, leaving failure to the caller's assertions.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The pause lets the network call progress on other threads between idles.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }
}
