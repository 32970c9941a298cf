/*
 * Configuration blocks for the ktor client: a shared JSON format, debug logging, a bearer token,
 * JSON content negotiation and timeouts. Each block is a function applied to its plugin's config,
 * and ApiRepository holds the API service.
 */
package network

import android.util.Log
import config.ClientSettings
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

object JsonConfig {
    @JvmField
    val json = Json {
        // Lenient parsing accepts loosely formed JSON, such as unquoted strings.
        isLenient = true
        ignoreUnknownKeys = true
        // Default values are written too, so a request's default model still reaches the server.
        encodeDefaults = true
    }
}

object LoggingSetup : (LoggingConfig) -> Unit {
    override fun invoke(config: LoggingConfig) {
        config.logger = object : Logger {
            override fun log(message: String) {
                Log.d("HttpClient", message)
            }
        }
        // INFO logs the request and response lines but no headers or bodies.
        config.level = LogLevel.INFO
    }
}

/** Sends the API key from the settings as a bearer token with every request. */
class AuthSetup(private val settings: ClientSettings) : (AuthConfig) -> Unit {
    override fun invoke(config: AuthConfig) {
        config.bearer {
            // The same key is loaded every time, with no refresh token.
            loadTokens { BearerTokens(settings.apiKey, null) }
            // Sends the token on every request up front instead of waiting for a 401 challenge.
            sendWithoutRequest { true }
        }
    }
}

/** Reads and writes JSON bodies with the app's JSON format; the settings hold nothing it needs. */
class NegotiationSetup(@Suppress("UNUSED_PARAMETER") settings: ClientSettings) : (ContentNegotiationConfig) -> Unit {
    override fun invoke(config: ContentNegotiationConfig) {
        config.json(JsonConfig.json)
    }
}

class TimeoutSetup(private val settings: ClientSettings) : (HttpTimeoutConfig) -> Unit {
    override fun invoke(config: HttpTimeoutConfig) {
        config.connectTimeoutMillis = settings.connectTimeoutMillis
        config.requestTimeoutMillis = settings.requestTimeoutMillis
        config.socketTimeoutMillis = settings.socketTimeoutMillis
    }
}

class ApiRepository(@JvmField val completion: api.ApiService)
