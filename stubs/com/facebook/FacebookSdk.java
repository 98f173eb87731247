// Stand-in for the Facebook SDK entry point (stubs/): there is no Facebook service to set up here,
// so initialising does nothing; the login and Graph stand-ins need no set-up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {}

    /**
     * The SDK's call reads the app id from the manifest and must come before other SDK use;
     * nothing here depends on it.
     */
    public static void sdkInitialize(Context context) {
    }
}
