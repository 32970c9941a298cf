/*
 * Sends the message as a text completion request, then shows the trimmed first choice in the view
 * model's message. When the preferences are not unlimited, it first charges the reply's completion
 * tokens against the stored remaining-token count. Any exception, including a missing usage count,
 * ends in an "Error:" message instead of a reply.
 */
package app.chatbot.send

import android.content.Context
import android.util.Log
import app.completion.TextCompletionRequest

class SendMessageCoroutine(
    private val message: String,
    private val viewModel: EngineViewModel,
) {

    suspend fun run() {
        try {
            val completion = viewModel.repository.completion.create(
                TextCompletionRequest(message, 233, 0.0, false, 0.0, 0.0)
            )
            // A null preferences object does not compare equal to false, so no tokens are charged
            // in that case.
            if (viewModel.preferences?.isUnlimited() == false) {
                val preferences = viewModel.preferences
                val remainingTokens = preferences?.getRemainingTokens().toString().toInt()
                val usedTokens = completion.usage?.completionTokens!!
                val difference = remainingTokens - usedTokens
                val token: String
                // Clamps at zero: 100 remaining and 130 used gives -30, which is stored as "0".
                if(difference<0){
                    token = "0"
                }
                else{
                    token = difference.toString()
                }
                if (preferences != null) {
                    val editor = preferences.context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                    editor.putString("REMAINING_TOKENS", token)
                    editor.apply()
                }
            }
            // Runs only after the token update, so a failure above leaves the error text shown
            // instead.
            viewModel.message.value = completion.choices[0].text.trimStart()
            Log.e("Completion", completion.toString())
            Log.e("usage completion tokens", completion.usage?.completionTokens.toString())
            Log.e("usage total tokens", completion.usage?.totalTokens.toString())
            Log.e("usage prompt tokens", completion.usage?.promptTokens.toString())
            Log.e("reply", completion.choices[0].text)

        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.message.value = "Error:" + e.message
        }
    }
}
