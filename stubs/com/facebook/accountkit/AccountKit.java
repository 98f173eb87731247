// Stand-in for Account Kit (stubs/): no phone verification service exists here, so the current
// account is the one that a test or the start command gives setCurrentAccount; with none set,
// getCurrentAccount answers an error. Answers come on the main thread.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

public final class AccountKit {
    private static Account currentAccount;

    private AccountKit() {}

    /** The verified account that getCurrentAccount answers with; null clears it. */
    public static synchronized void setCurrentAccount(Account account) {
        currentAccount = account;
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account;
        synchronized (AccountKit.class) {
            account = currentAccount;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account != null) callback.onSuccess(account);
                else callback.onError(new AccountKitError("No verified account"));
            }
        });
    }
}
