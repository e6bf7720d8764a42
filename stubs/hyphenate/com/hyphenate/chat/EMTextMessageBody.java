package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMTextMessageBody: a plain text message body.
 * toString gives "txt:" followed by the text, the form the message centre splits on ':'.
 */
public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message == null ? "" : message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:" + message;
    }
}
