/*
 * Checks the chat screen's voice features under Robolectric: replies spoken by text-to-speech
 * under the VOICE_STATE preference, the voice toggle, mic recognition with its throttle and result
 * handling, and teardown when leaving the chat. It also tests the utterance dispatcher and the
 * logger on their own. The engines are reached through shared statics,
 * TextToSpeechHelper.textToSpeech and VoiceInput.instance, which the tests set or read directly.
 * Robolectric shadows let the tests fire engine callbacks by hand.
 */
package com.ck.AIChatbot

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.View
import android.widget.TextView
import app.speech.Logger
import app.speech.UtteranceCallback
import app.speech.UtteranceDispatcher
import app.speech.VoiceInput
import app.tts.TextToSpeechHelper
import com.ck.AIChatbot.activities.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import speechengine.DefaultRecognitionEngine

class SpeechTest : AppTest() {

    private fun chat() = Robolectric.buildActivity(ChatActivity::class.java).setup()

    /**
     * Robolectric reports no recognition service by default. Registering one for the service
     * intent and granting RECORD_AUDIO lets the mic path start listening.
     */
    private fun withRecognizer() {
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "speech.host"; name = "Recognizer" } })
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @Test fun replyIsSpokenOnlyWhileVoiceOutputIsOn() {
        val chat = chat().get()
        send(chat, "speak this")
        val tts = shadowOf(TextToSpeechHelper.textToSpeech)
        assertNull(tts.lastSpokenText)
        // Nothing is spoken until init reports success; firing it by hand then speaks the reply
        // that send queued.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS) // the engine reports ready
        assertEquals("You said: speak this", tts.lastSpokenText)

        prefs().edit().putBoolean("VOICE_STATE", false).commit()
        val quiet = chat().get()
        // Clearing the static first proves that, with voice off, no engine is created for the
        // reply at all.
        TextToSpeechHelper.textToSpeech = null
        send(quiet, "stay quiet")
        assertNull(TextToSpeechHelper.textToSpeech)
    }

    @Test fun toggleSwapsIconAndStateAndStopsSpeech() {
        val chat = chat().get()
        TextToSpeechHelper.textToSpeech = TextToSpeech(app) {}
        val speaking = TextToSpeechHelper.textToSpeech
        // One tap turns voice off: it stores false, swaps in the voice_off drawable, and stops and
        // shuts down the engine that was speaking.
        chat.binding.voiceButton.performClick()
        assertFalse(prefs().getBoolean("VOICE_STATE", true))
        assertEquals(R.drawable.voice_off, shadowOf(chat.binding.voiceButton.drawable).createdFromResId)
        assertTrue(shadowOf(speaking).isStopped && shadowOf(speaking).isShutdown)
        chat.binding.voiceButton.performClick()
        assertTrue(prefs().getBoolean("VOICE_STATE", false))
        assertEquals(R.drawable.voice_on, shadowOf(chat.binding.voiceButton.drawable).createdFromResId)
    }

    @Test fun micListensAndAppendsTheResult() {
        withRecognizer()
        val chat = chat().get()
        chat.binding.inputMessage.setText("typed")
        chat.binding.btnSpeechToText.performClick()
        // idle runs the posted start of listening, which shows the snackbar, the indicator and the
        // second mic icon.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.mic_state_2, shadowOf(chat.binding.btnSpeechToText.drawable).createdFromResId)
        assertEquals("Speak now, App is listening",
            chat.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        assertEquals(View.VISIBLE, chat.binding.listeningIndicator.visibility)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        val extras = recognizer.lastRecognizerIntent
        // The recognizer intent asks for one result, for the calling package, in the default
        // locale's language.
        assertEquals(1, extras.getIntExtra("android.speech.extra.MAX_RESULTS", 0))
        assertEquals(chat.packageName, extras.getStringExtra("calling_package"))
        assertEquals(java.util.Locale.getDefault().language, extras.getStringExtra("android.speech.extra.LANGUAGE"))

        // a second tap inside the throttle window starts nothing
        val engine = VoiceInput.instance.recognizer as DefaultRecognitionEngine
        // isListening is reset and the last intent is marked. A new start would therefore show up
        // as an unmarked intent or as isListening set again.
        engine.isListening = false
        recognizer.lastRecognizerIntent.putExtra("marker", true)
        chat.binding.btnSpeechToText.performClick()
        assertTrue(recognizer.lastRecognizerIntent.getBooleanExtra("marker", false))
        assertFalse(engine.isListening)

        engine.isListening = true
        // With listening set, the first candidate is appended to the typed text after a space, the
        // other candidates are dropped, and listening ends.
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hello world", "yellow"))
        })
        assertEquals("typed hello world", chat.binding.inputMessage.text.toString())
        assertEquals(View.GONE, chat.binding.listeningIndicator.visibility)
        assertFalse(engine.isListening)
    }

    @Test fun micWithoutRecognizerTakesTheLoggedPath() {
        ShadowLog.clear()
        val chat = chat().get()
        chat.binding.btnSpeechToText.performClick()
        // Without a registered service, the click only logs under the speech tag and the indicator
        // stays hidden.
        assertTrue(ShadowLog.getLogsForTag("speech").any { it.msg == "Speech recognition is not available on this device!" })
        assertEquals(View.GONE, chat.binding.listeningIndicator.visibility)
    }

    @Test fun backStopsSpeechAndDestroyClearsVoiceInput() {
        // The system back and the back arrow must both stop speech and finish the screen.
        for (close in listOf<(ChatActivity) -> Unit>({ it.onBackPressed() }, { it.binding.imageBack.performClick() })) {
            val controller = chat()
            val chat = controller.get()
            val speaking = TextToSpeech(app) {}
            TextToSpeechHelper.textToSpeech = speaking
            val voiceInput = VoiceInput.instance
            close(chat)
            assertTrue(chat.isFinishing)
            assertTrue(shadowOf(speaking).isStopped && shadowOf(speaking).isShutdown)
            // Destroying the screen clears VoiceInput.instance, and the next chat screen builds a
            // new one instead of reusing the old.
            controller.pause().stop().destroy()
            assertNull(VoiceInput.instance)
            chat().get()
            assertNotSame(voiceInput, VoiceInput.instance)
        }
    }

    @Test fun utteranceEventsReachTheCallbackOnTheMainLooperUntilDoneOrError() {
        val events = mutableListOf<String>()
        fun callback(id: String) = object : UtteranceCallback {
            override fun onStart() { events += "$id start" }
            override fun onDone() { events += "$id done" }
            override fun onError() { events += "$id error" }
        }
        val callbacks = hashMapOf<String, UtteranceCallback>("a" to callback("a"), "b" to callback("b"))
        val dispatcher: UtteranceProgressListener = UtteranceDispatcher(app, callbacks)
        // The dispatcher is called from another thread. Nothing reaches the callbacks until the
        // main looper runs, and then they arrive in call order.
        val worker = Thread {
            dispatcher.onStart("a"); dispatcher.onDone("a"); dispatcher.onError("b"); dispatcher.onStart("unknown")
        }
        worker.start(); worker.join()
        assertTrue(events.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // The unknown id is ignored, and done or error removes that id's callback, which leaves
        // the map empty.
        assertEquals(listOf("a start", "a done", "b error"), events)
        assertTrue(callbacks.isEmpty())
    }

    @Test fun loggerStaysSilentAtItsBuiltInLevel() {
        ShadowLog.clear()
        // At its built-in level, Logger writes neither debug nor error output under the VoiceInput
        // tag.
        Logger.debug("Sub", "hi")
        Logger.error("Sub", "boom", RuntimeException())
        assertTrue(ShadowLog.getLogsForTag("VoiceInput").isEmpty())
    }
}
