/*
 * Runs the chat screen: it shows the remaining token balance, wires the send, back, token, voice
 * and speech buttons to the two click-listener classes, and appends each reply from
 * EngineViewModel.message to the list shown by ChatMessageAdapter. Replies can be read aloud
 * through TextToSpeechHelper, and for users who are not unlimited the send controls follow the
 * token balance. initSpeech creates the shared VoiceInput instance in onCreate, and onDestroy
 * stops its engines and clears that instance, so onCreate must have run before onDestroy.
 */
package com.ck.AIChatbot.activities

import com.ck.AIChatbot.adapters.ChatMessageAdapter
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.chatbot.send.EngineViewModel
import app.chatbot.send.Message
import com.ck.AIChatbot.R
import com.google.android.material.snackbar.Snackbar
import app.speech.Logger
import app.speech.VoiceInput
import com.ck.AIChatbot.databinding.ActivityChatBinding
import speechengine.DefaultRecognitionEngine
import speechengine.DefaultTextToSpeechEngine
import speechengine.TtsInitCallback
import app.ui.ChatActionClickListener
import app.ui.ChatToggleClickListener
import app.ui.ObserverAdapter
import app.preferences.PreferenceHelper
import speech.SpeechState
import app.tts.TextToSpeechHelper

class ChatActivity : AppCompatActivity() {

    /**
     * The viewModels delegate keeps the same EngineViewModel across configuration changes of this
     * activity, and its message LiveData is the source of every reply.
     */
    val viewModel: EngineViewModel by viewModels()

    lateinit var binding: ActivityChatBinding

    /**
     * Backing list handed to ChatMessageAdapter, which wraps this list rather than a copy, so
     * appending here and calling notifyDataSetChanged is enough to show a new row.
     */
    @JvmField val messages = ArrayList<Message>()
    lateinit var adapter: ChatMessageAdapter
    @JvmField var clickCount = 0
    lateinit var preferenceHelper: PreferenceHelper

    companion object {
        const val INITIAL_COUNT = 0
    }

    /**
     * Clears SpeechState.isActive and stops and shuts down the shared TextToSpeechHelper engine
     * when one exists, then finishes the activity.
     */
    override fun onBackPressed() {
        SpeechState.isActive = false
        TextToSpeechHelper.textToSpeech?.apply {
            stop() // Stop speaking
            TextToSpeechHelper.textToSpeech!!.shutdown()
        }

        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // supportActionBar is asserted non-null, so the theme must supply an action bar or this
        // line throws.
        supportActionBar!!.show()

        preferenceHelper = PreferenceHelper.getInstance(this)!!
        val remainingTokens = preferenceHelper.getRemainingTokens()
        binding.tvRemainingTokens.setText(remainingTokens)

        initSpeech()

        // Only limited users are gated. The balance is read through toString().toInt(), so a
        // stored 0 paints the send button red and disables the text input and speech button, while
        // a stored 5 paints it green and enables both; a non-numeric value throws
        // NumberFormatException.
        if (preferenceHelper.isUnlimited() == false) {
            // pref user not sub (not unlimited)
            if (preferenceHelper.getRemainingTokens().toString().toInt() == 0) {
                binding.sendBtnColor.setBackgroundResource(R.drawable.red_circle)
                binding.inputMessage.isEnabled = false
                binding.btnSpeechToText.isEnabled = false
            } else {
                binding.sendBtnColor.setBackgroundResource(R.drawable.primary_green_circle)
                binding.inputMessage.isEnabled = true
                binding.btnSpeechToText.isEnabled = true
            }
        } else {
            // Subscribed user- unlimited
            binding.tvRemainingTokens.setText("Unlimited")
        }
        adapter = ChatMessageAdapter(messages)
        binding.chatRecyclerView.apply {
            adapter = this@ChatActivity.adapter
            layoutManager = LinearLayoutManager(this@ChatActivity)
            // messages.size - 1 is the index of the newest message.
            scrollToPosition(messages.size - 1)
        }

        // Each view gets one of two listener classes with an index from 0 to 3; which action runs
        // is decided by that class and index pair.
        binding.layoutSend.setOnClickListener(ChatActionClickListener(this, 0))
        binding.inputMessage.setOnClickListener(ChatToggleClickListener(this, 0))
        binding.imageBack.setOnClickListener(ChatActionClickListener(this, 1))
        binding.lottieTokens.setOnClickListener(ChatToggleClickListener(this, 1))
        binding.tvRemainingTokens.setOnClickListener(ChatActionClickListener(this, 2))
        binding.voiceButton.setOnClickListener(ChatToggleClickListener(this, 2))
        binding.btnSpeechToText.setOnClickListener(ChatActionClickListener(this, 3))
        binding.btnCross.setOnClickListener(ChatToggleClickListener(this, 3))

        //Observing the LiveData Message from ViewModel.
        viewModel.message.observe(this, ObserverAdapter { s: String ->
            if (s.isNotEmpty()) {
                // Empty emissions are ignored; any non-empty string hides the loading animation
                // first, whether it is an error or a reply.
                binding.loadingAnimation.visibility = View.GONE

                // A reply containing "Error:" is logged and shown as a fixed connectivity message
                // of type 2, the same type as normal replies; this path neither speaks nor updates
                // the token display.
                if (s.contains("Error:")) {
                    Log.e("msgError", s) // Log the error message
                    messages.add(
                        Message(
                            "Unable to Get Answer From Server Please Check Your Internet Connectivity",
                            2
                        )
                    )
                    ChatMessageAdapter(messages)
                    adapter.notifyDataSetChanged()
                } else {
                    //for TTS
                    //shared pref false means dnt spk ans
                    if (preferenceHelper.context
                            .getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
                            .getBoolean("VOICE_STATE", true) == true
                    ) {
                        // Speaking happens only when VOICE_STATE in MyPrefsFile is true, and it
                        // defaults to true when it was never saved. The text is read from
                        // viewModel.message.value rather than from the observed argument s.
                        val text = "${viewModel.message.value}"
                        // The permission request is asynchronous, so speaking below starts without
                        // waiting for the user's answer.
                        requestRecordAudioPermission()
                        if (text.isNotEmpty()) {
                            TextToSpeechHelper(TtsInitCallback()).speak(this, text)
                        } else {
                            Snackbar.make(binding.root, "No text to speak", Snackbar.LENGTH_SHORT).show()
                        }
                    }

                    // For limited users, the label and send button colour are refreshed from the
                    // helper's current count after each reply. Only the colour changes here; the
                    // enabled state of the input set in onCreate is left as it was.
                    if (preferenceHelper.isUnlimited() == false) {
                        binding.tvRemainingTokens.setText(preferenceHelper.getRemainingTokens().toString())

                        if (preferenceHelper.getRemainingTokens().toString().toInt() == 0) {
                            binding.sendBtnColor.setBackgroundResource(R.drawable.red_circle)
                        } else {
                            binding.sendBtnColor.setBackgroundResource(R.drawable.primary_green_circle)
                        }
                        messages.add(Message("${viewModel.message.value}", 2))
                        ChatMessageAdapter(messages)
                        adapter.notifyDataSetChanged()
                    } else {
                        binding.tvRemainingTokens.setText("Unlimited")
                        messages.add(Message("${viewModel.message.value}", 2))
                        ChatMessageAdapter(messages)
                        adapter.notifyDataSetChanged()

                    }

                }
                // Runs after both branches, so the newest row is brought into view, whether it is
                // a reply or the error message.
                binding.chatRecyclerView.scrollToPosition(messages.size - 1)
            }
        })
    }

    /**
     * Throws IllegalStateException when initSpeech never created an instance. Casting the
     * recognizer and tts to the default engine classes throws ClassCastException for other engine
     * types. Resetting VoiceInput.instance at the end lets the next initSpeech build a fresh
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        val speech = VoiceInput.instance
            ?: throw IllegalStateException("Speech recognition has not been initialized! call init method first!")
        // The shared instance's lock is held so that stopping both engines and clearing VoiceInput.instance
        // happen as one step for any code locking the same object.
        synchronized(speech) {
            val recognitionEngine = speech.recognizer as DefaultRecognitionEngine
            val speechRecognizer = recognitionEngine.speechRecognizer
            if (speechRecognizer != null) {
                // Failures are only logged, so the fields below and VoiceInput.instance are still reset even if
                // the recognizer cannot be stopped.
                try {
                    speechRecognizer.stopListening()
                    speechRecognizer.destroy()
                } catch (e: Exception) {
                    Logger.error(DefaultRecognitionEngine::class.java.simpleName, "Warning while de-initing speech recognizer", e)
                }
            }
            // These are reset even when speechRecognizer was null, so the engine keeps no delegate
            // or earlier result.
            recognitionEngine.delegate = null
            recognitionEngine.lastResult = null
            val ttsEngine = speech.tts as DefaultTextToSpeechEngine
            if (ttsEngine.textToSpeech != null) {
                // As with the recognizer, a failing stop or shutdown is logged so that VoiceInput.instance is
                // still cleared.
                try {
                    ttsEngine.callbacks.clear()
                    ttsEngine.textToSpeech.stop()
                    ttsEngine.textToSpeech.shutdown()
                } catch (e: Exception) {
                    Logger.error(DefaultTextToSpeechEngine::class.java.simpleName, "Warning while de-initing text to speech", e)
                }
            }
            VoiceInput.instance = null
        }
    }


    // Creates the shared speech instance once
    private fun initSpeech() {
        // Only builds an instance while VoiceInput.instance is null; later calls keep the existing
        // one and its callback and engines.
        if (VoiceInput.instance == null) {
            val callback = TtsInitCallback()
            val recognizerWrapper = DefaultRecognitionEngine()
            val ttsWrapper = DefaultTextToSpeechEngine()
            VoiceInput.instance = VoiceInput(
                this,
                packageName,
                callback,
                recognizerWrapper,
                ttsWrapper
            )
        }
    }


    /**
     * Asks for RECORD_AUDIO only while it is not granted, with request code 124 identifying the
     * request in the permission result.
     */
    fun requestRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = listOf(Manifest.permission.RECORD_AUDIO).toTypedArray()
            ActivityCompat.requestPermissions(this, permissions, 124)
        }
    }


    /**
     * Scrolls to the newest message before super.onResume; onStart does the same after
     * super.onStart, so the latest row shows when the screen is started and when it is resumed.
     */
    override fun onResume() {
        binding.chatRecyclerView.scrollToPosition(messages.size - 1)

        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.chatRecyclerView.scrollToPosition(messages.size - 1)
    }

    /**
     * Uses the focused view's window token, or a new unattached View's token when nothing has
     * focus.
     */
    fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0
        )
    }

}
