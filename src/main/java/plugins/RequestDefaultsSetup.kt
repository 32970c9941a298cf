/*
 * Supplies ktor's DefaultRequest plugin with its URL from ClientSettings.
 */
package plugins

import config.ClientSettings
import io.ktor.client.plugins.DefaultRequest

/** Resolves every relative request against the API's base URL. */
class RequestDefaultsSetup : (DefaultRequest.DefaultRequestBuilder) -> Unit {
    override fun invoke(builder: DefaultRequest.DefaultRequestBuilder) {
        // A fresh ClientSettings reads the current system property.
        builder.url(ClientSettings().baseUrl)
    }
}
