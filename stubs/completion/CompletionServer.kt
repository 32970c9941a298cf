/*
 * Stand-in for the text-completion web API, which can't be reached from here: a JDK HTTP server
 * on this machine's loopback address at a free port. It takes POST <baseUrl>completions with the
 * bearer token it was given and the app's JSON body, and answers a completions reply whose text
 * it builds from the prompt ("You said: " and the prompt), cut to max_tokens words, with usage
 * counting the prompt's and the reply's words. Point the app at it with the system properties
 * completion.baseUrl and completion.apiKey.
 */
package completion

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/**
 * Binds to a free port when constructed and serves until close; each request is checked for POST,
 * then for the bearer token, and only then is its body parsed into a reply, with ids counting up
 * per server.
 */
class CompletionServer(private val apiKey: String) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val ids = AtomicInteger()

    val baseUrl: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/v1/"

    init {
        server.createContext("/v1/completions", ::handle)
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        val (status, body) = when {
            exchange.requestMethod != "POST" -> 405 to error("only POST is served")
            exchange.requestHeaders.getFirst("Authorization") != "Bearer $apiKey" -> 401 to error("invalid api key")
            else -> 200 to reply(Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject)
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun reply(request: JsonObject): JsonObject {
        // The real completions API also accepts a prompt array and gives max_tokens a default, but
        // here a string prompt and max_tokens must both be present, or these lookups throw.
        val prompt = request.getValue("prompt").jsonPrimitive.content
        val promptWords = words(prompt)
        val fullReply = words("You said: $prompt")
        val replyWords = fullReply.take(request.getValue("max_tokens").jsonPrimitive.int)
        return buildJsonObject {
            put("id", "cmpl-${ids.incrementAndGet()}")
            put("object", "text_completion")
            put("created", System.currentTimeMillis() / 1000)
            put("model", request.getValue("model").jsonPrimitive.content)
            put("choices", buildJsonArray {
                add(buildJsonObject {
                    put("text", "\n\n" + replyWords.joinToString(" "))
                    put("index", 0)
                    put("finish_reason", if (replyWords.size < fullReply.size) "length" else "stop")
                })
            })
            put("usage", buildJsonObject {
                put("prompt_tokens", promptWords.size)
                put("completion_tokens", replyWords.size)
                put("total_tokens", promptWords.size + replyWords.size)
            })
        }
    }

    private fun words(text: String) = text.split(Regex("\\s+")).filter { it.isNotEmpty() }

    private fun error(message: String) = buildJsonObject {
        put("error", buildJsonObject { put("message", message) })
    }

    override fun close() = server.stop(0)
}
