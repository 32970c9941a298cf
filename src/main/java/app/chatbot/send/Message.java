/*
 * Immutable pair of message text and a boxed integer code.
 */
package app.chatbot.send;

public final class Message {
    public final String text;
    public final Integer code;

    public Message(String message, int code) {
        this.text=message;
        this.code=code;
    }
}
