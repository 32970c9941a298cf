package app.completion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One choice of a completions reply. */
@Serializable
data class Choice(
    val text: String,
    val index: Int,
    @SerialName("finish_reason") val finishReason: String? = null,
)
