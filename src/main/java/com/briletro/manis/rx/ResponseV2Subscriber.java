/*
 * Turns RxJava results carrying a ResponseWrapper, and stream errors, into user-facing messages
 * for whichever activity, view or dialog created the subscriber. Each constructor records one
 * owner plus its Context. onError picks a connection or server-busy string from the throwable
 * type, and onNext dispatches on the wrapper's status code. Code 12 with a recognised token or
 * session message opens an alert whose Ok button signs the user out through the owner's activity.
 * The three display hooks are empty here, so a subclass must override them for anything to appear.
 */
package com.briletro.manis.rx;

import android.content.Context;
import android.util.Log;

import com.briletro.manis.R;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.service.manis.responsev2.status.Status;
import com.briletro.manis.service.manis.responsev2.wrapper.ResponseWrapper;
import com.briletro.manis.view.dialog.BaseDialogManis;

import java.io.IOException;

import rx.Subscriber;

/**
 * The WRR bound is what lets onNext call getStatus on any wrapper type the stream emits.
 */
public class ResponseV2Subscriber<WRR extends ResponseWrapper> extends Subscriber<WRR> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Each constructor sets only one of these three owners and leaves the others null; autoLogout
     * and getContext rely on that to pick which one to use.
     */
    private BaseActivity baseActivity;
    private BaseView baseView;
    private BaseDialogManis baseDialogManis;
    /**
     * Taken once at construction and used to resolve resource strings in onError and
     * checkResponseCode.
     */
    private Context context;

    public ResponseV2Subscriber(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        this.context = baseActivity;
    }

    public ResponseV2Subscriber(BaseView baseView) {
        this.baseView = baseView;
        this.context = baseView.getContext();
    }

    public ResponseV2Subscriber(BaseDialogManis baseDialogManis) {
        this.baseDialogManis = baseDialogManis;
        this.context = baseDialogManis.getContext();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // IOException covers network-level failures such as lost connectivity or socket timeouts;
        // every other throwable is reported as the server being busy.
        if (e instanceof IOException) {
            showErrorMessage(context.getResources().getString(R.string.error_connection));
        } else {
            showErrorMessage(context.getResources().getString(R.string.server_busy));
        }
        Log.e(TAG, "onError: " + e.getMessage());
    }

    @Override
    public void onNext(WRR wrr) {
        // A wrapper with no status is only logged and produces no message; a null wrr would throw
        // here.
        if (wrr.getStatus() != null) {
            checkResponseCode(wrr);
        }
        Log.i(TAG, "onNext: " + wrr.toString());
    }

    private void checkResponseCode(WRR wrr) {
        Status status = wrr.getStatus();
        // 12: token/session problem, 10 and 15: status error, 11: wrapper error
        switch (status.getCode()) {
            case 12:
                tokenValidation(status);
                return;
            case 10:
            case 15:
                showStatusError(status);
                return;
            case 11:
                showWrapperError(wrr);
                return;
            // Any code other than 10, 11, 12 or 15 lands here and is passed to showErrorMessage as
            // server busy; code 12 with an unmatched message shows nothing at all.
            default:
                showErrorMessage(context.getResources().getString(R.string.server_busy));
        }
    }

    private void tokenValidation(Status status) {
        // Both sides are trimmed and lowercased, so a server message such as " Token is REQUIRED "
        // still matches.
        String invalidToken = "Token is required".trim().toLowerCase();
        String invalidSession = "Field 'session' is required, can't be empty".trim().toLowerCase();
        String messageStatus = status.getMessageClient().trim().toLowerCase();
        String messageError = getContext().getString(R.string.error_reward_session).trim().toLowerCase();

        if (messageStatus.equals(invalidToken) || messageStatus.equals(invalidSession) || messageStatus.equals(messageError)) {
            // Whichever of the three messages matched, the dialog shows the localized
            // error_reward_session text.
            autoLogout(messageError);
        }
    }

    /**
     * The first non-null owner wins; signOut runs only when the user taps Ok, always through a
     * BaseActivity.
     */
    private void autoLogout(String message) {
        if (baseActivity != null) {
            baseActivity.showAlertDialog(baseActivity.getString(R.string.error),
                    message, false, R.drawable.manis_logo, "Ok", (dialog, which) -> {
                        baseActivity.signOut();
                    });
        } else if (baseView != null) {
            baseView.getBaseActivity().showAlertDialog(baseView.getContext().getString(R.string.error),
                    message, false, R.drawable.manis_logo, "Ok", (dialog, which) -> {
                        baseView.getBaseActivity().signOut();
                    });
        } else if (baseDialogManis != null) {
            baseDialogManis.getBaseActivity().showAlertDialog(baseDialogManis.getContext().getString(R.string.error),
                    message, false, R.drawable.manis_logo, "Ok", (dialog, which) -> {
                        baseDialogManis.getBaseActivity().signOut();
                    });
        }
    }

    /**
     * These hooks do nothing by default; a subclass decides how status, wrapper and plain errors
     * are presented.
     */
    protected void showStatusError(Status status) {
    }

    protected void showWrapperError(WRR wrr) {
    }

    protected void showErrorMessage(String message) {
    }

    /**
     * Mirrors the context field but re-reads the owner on each call, returning null when no owner
     * is set.
     */
    private Context getContext() {
        if (baseActivity != null) {
            return baseActivity;
        } else if (baseView != null) {
            return baseView.getContext();
        } else if (baseDialogManis != null) {
            return baseDialogManis.getContext();
        } else {
            return null;
        }
    }
}
