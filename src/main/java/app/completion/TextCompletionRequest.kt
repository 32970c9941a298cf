package app.completion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The body of a completions call. */
@Serializable
class TextCompletionRequest(
    val prompt: String,
    @SerialName("max_tokens") val maxTokens: Int,
    val temperature: Double,
    val echo: Boolean,
    @SerialName("presence_penalty") val presencePenalty: Double,
    @SerialName("frequency_penalty") val frequencyPenalty: Double,
    val model: String = "gpt-3.5-turbo-instruct",
)
