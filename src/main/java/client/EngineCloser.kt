/*
 * A completion handler that closes its engine whether the job ends normally or with an error.
 */
package client

import io.ktor.client.engine.HttpClientEngine

/**
 * Closes an engine that the client created, once the client's job completes.
 */
class EngineCloser(private val engine: HttpClientEngine) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = engine.close()
}
