/*
 * A Ktor outgoing body with no content that reports a length of zero; the static EMPTY instance
 * can be reused instead of allocating new ones.
 */
package app.net.channel;

import io.ktor.http.content.OutgoingContent;

public final class EmptyContent extends OutgoingContent.NoContent {
    @Override
    public final Long getContentLength() {
        return 0L;
    }

    public static final EmptyContent EMPTY = new EmptyContent();

    @Override
    public final String toString() {
        return "EmptyContent";
    }
}
