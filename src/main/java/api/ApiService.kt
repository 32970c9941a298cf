/*
 * Sends a completion request as JSON through the shared client and turns the raw reply text into a
 * TextCompletion using the app's JSON format.
 */
package api

import app.completion.TextCompletion
import app.completion.TextCompletionRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import network.JsonConfig

class ApiService(private val client: HttpClient) {

    /** Posts the request to the completions endpoint and decodes the reply. */
    suspend fun create(request: TextCompletionRequest): TextCompletion {
        val body = client.post("completions") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.bodyAsText()
        // Decoding uses JsonConfig.json, so reply fields that TextCompletion lacks are skipped
        // instead of failing.
        return JsonConfig.json.decodeFromString(TextCompletion.Companion.serializer(), body)
    }
}
