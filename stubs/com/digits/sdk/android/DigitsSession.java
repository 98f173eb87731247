// Stand-in for a Digits session (stubs/): the verified phone number of the signed-in account.
package com.digits.sdk.android;

public class DigitsSession {
    private final String phoneNumber;

    DigitsSession(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return phoneNumber;
    }
}
