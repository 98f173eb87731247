// Stand-in for an Account Kit account (stubs/): the verified phone number of the account that a
// test or the start command gives AccountKit.setCurrentAccount.
package com.facebook.accountkit;

public class Account {
    private final PhoneNumber phoneNumber;

    public Account(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }
}
