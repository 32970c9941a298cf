package d4;

import config.CapabilityConfig;

import engine.EngineCapability;

/**
 * A stateless singleton. toString gives a readable name for logs.
 */
public final class a_2 implements EngineCapability<CapabilityConfig> {
    public static final a_2 INSTANCE = new a_2();

    public String toString() {
        return "WebSocketCapability";
    }
}
