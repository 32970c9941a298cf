/*
 * Picks the HTTP engine factory from the first engine container that ServiceLoader finds.
 */
package client

import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.HttpClientEngineFactory
import java.util.ServiceLoader

/**
 * The engine a client gets when none is named: the first engine on the class path, found as
 * ktor itself finds it.
 */
object DefaultEngine {
    /**
     * Resolved once, on first use; first() throws if no engine container is on the class path.
     */
    @JvmField
    val FACTORY: HttpClientEngineFactory<*> = ServiceLoader.load(
        HttpClientEngineContainer::class.java, HttpClientEngineContainer::class.java.classLoader
    ).first().factory
}
