// Stand-in for Account Kit's login type (stubs/): how the account is verified.
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
