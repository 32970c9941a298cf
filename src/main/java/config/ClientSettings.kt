/*
 * Gives the completion client its endpoint, key and timeouts, reading the system properties when
 * each instance is built.
 */
package config

/**
 * Where the completion API is and how long a call may take. The base URL and the API key come
 * from the system properties completion.baseUrl and completion.apiKey.
 */
class ClientSettings {
    val baseUrl: String = System.getProperty("completion.baseUrl", "https://api.openai.com/v1/")
    val apiKey: String = System.getProperty("completion.apiKey", "")
    /**
     * The connect timeout is 10 s; the request and socket timeouts are 60 s each.
     */
    val connectTimeoutMillis = 10_000L
    val requestTimeoutMillis = 60_000L
    val socketTimeoutMillis = 60_000L
}
