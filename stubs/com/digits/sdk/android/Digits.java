// Stand-in for Digits phone sign-in (stubs/): no SMS verification service exists here, so
// authenticate answers at once, on the main thread, with the phone number that a test or the
// start command gives setPhoneNumber (international form, "+" and digits), which becomes the
// active session; with none set the sign-in fails as cancelled.
package com.digits.sdk.android;

import android.os.Handler;
import android.os.Looper;

public final class Digits {
    private static String accountPhoneNumber;
    private static DigitsSession activeSession;

    private Digits() {}

    /** The verified number that authenticate answers with, e.g. "+6281234567890"; null clears it. */
    public static synchronized void setPhoneNumber(String phoneNumber) {
        accountPhoneNumber = phoneNumber;
    }

    public static synchronized void clearActiveSession() {
        activeSession = null;
    }

    /**
     * config.phoneNumber is never read here, whereas Digits prefills its phone screen with it.
     */
    public static void authenticate(final AuthConfig config) {
        final String phoneNumber;
        synchronized (Digits.class) {
            phoneNumber = accountPhoneNumber;
            activeSession = phoneNumber != null ? new DigitsSession(phoneNumber) : null;
        }
        final DigitsSession session = activeSession;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config.callback == null) return;
                if (session != null) config.callback.success(session, phoneNumber);
                else config.callback.failure(new DigitsException("Phone sign-in cancelled"));
            }
        });
    }
}
