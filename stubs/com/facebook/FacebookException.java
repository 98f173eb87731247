// Stand-in for the Facebook SDK's error type (stubs/): a plain runtime exception with a message.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
