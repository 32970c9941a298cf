package app.net.channel;

import content.Payload;

public final class EmptyContent extends Payload.NoBody {
    @Override
    public final Long getContentLength() {
        return 0L;
    }

    /**
     * Shared instance. Its content length is always 0, never null.
     */
    public static final EmptyContent EMPTY = new EmptyContent();

    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
