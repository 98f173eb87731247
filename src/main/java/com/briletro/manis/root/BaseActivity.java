/*
 * Subclasses get the shared ManisSession, a one-call alert dialog, and unSubscribeAll to release a
 * SparseArray of Rx subscriptions when they are destroyed. signOut clears the session before
 * restarting from the launcher, so the launcher finds no token.
 */
package com.briletro.manis.root;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;

import com.briletro.manis.preference.ManisSession;

import rx.Subscription;

/**
 * Base of the newer activities: the alert dialog, the session, the sign-out that
 * session errors end in, and the release of a screen's subscriptions.
 */
public class BaseActivity extends AppCompatActivity {

    public ManisSession getManisSession() {
        return ManisSession.getInstance(this);
    }

    public void showAlertDialog(String title, String message, boolean cancelable, int icon,
                                String positiveText, DialogInterface.OnClickListener positiveListener) {
        // Passing null as the negative text gives a dialog with a single button.
        showAlertDialog(title, message, cancelable, icon, positiveText, positiveListener, null, null);
    }

    /**
     * The negative button is left out when negativeText is null.
     */
    public void showAlertDialog(String title, String message, boolean cancelable, int icon,
                                String positiveText, DialogInterface.OnClickListener positiveListener,
                                String negativeText, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setIcon(icon)
                .setPositiveButton(positiveText, positiveListener);
        if (negativeText != null)
            builder.setNegativeButton(negativeText, negativeListener);
        // show both creates and displays the dialog, and the caller gets no handle to dismiss it.
        builder.show();
    }

    /**
     * Drops the session and starts the program again from its launcher, with the back stack cleared.
     */
    public void signOut() {
        // The session is cleared first so that the relaunched launcher finds no member signed in.
        getManisSession().clear();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so Back cannot
        // reach a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void unSubscribeAll(SparseArray<Subscription> subscriptions) {
        for (int i = 0; i < subscriptions.size(); i++) {
            Subscription subscription = subscriptions.valueAt(i);
            if (subscription != null && !subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
        // Clearing the array after the loop leaves it empty, so the same array can collect new
        // subscriptions.
        subscriptions.clear();
    }
}
