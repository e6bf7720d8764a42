package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate chat SDK's HyphenateException: thrown by synchronous client calls
 * that fail.
 */
public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
