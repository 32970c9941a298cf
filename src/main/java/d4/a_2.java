package d4;

import io.ktor.client.engine.HttpClientEngineCapability;

import kotlin.Unit;

/**
 * A stateless singleton. toString gives a readable name for logs.
 */
public final class a_2 implements HttpClientEngineCapability<Unit> {
    public static final a_2 INSTANCE = new a_2();

    public String toString() {
        return "WebSocketCapability";
    }
}
