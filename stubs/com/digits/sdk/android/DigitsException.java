// Stand-in for the Digits error (stubs/): a phone sign-in that did not complete.
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {
    public DigitsException(String message) {
        super(message);
    }
}
