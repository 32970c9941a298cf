/*
 * Marks WebSocket support as a ktor engine capability that carries no configuration value, hence
 * Unit.
 */
package client;

import io.ktor.client.engine.HttpClientEngineCapability;

import kotlin.Unit;

/**
 * A stateless singleton. toString gives a readable name for logs.
 */
public final class WebSocketCapability implements HttpClientEngineCapability<Unit> {
    /**
     * The one shared instance.
     */
    public static final WebSocketCapability INSTANCE = new WebSocketCapability();

    public String toString() {
        return "WebSocketCapability";
    }
}
