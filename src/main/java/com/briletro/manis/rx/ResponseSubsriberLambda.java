/*
 * Handles general API responses, using the response's success flag to call onSuccess or to route
 * its message to logout or failure. Each constructor stores one host (activity, view or dialog)
 * and the Context used for strings. onNext first runs checkResponseCode and then logs the response
 * as JSON. When the message matches a token or session error, it shows a sign-out alert; any other
 * message goes to onFailure. Transport errors become a user-facing string passed to showError,
 * which subclasses override together with onSuccess and onFailure.
 */
package com.briletro.manis.rx;

import android.content.Context;
import android.util.Log;

import com.briletro.manis.R;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.service.manis.response.ResponseData;
import com.briletro.manis.view.dialog.BaseDialogManis;
import com.google.gson.Gson;

import java.io.IOException;

import rx.Subscriber;

public class ResponseSubsriberLambda <WRR extends ResponseData> extends Subscriber<WRR> {

    /**
     * Built from the runtime class name, so each subclass logs under its own tag.
     */
    private final String TAG                = getClass().getSimpleName().concat(" API");
    private BaseActivity baseActivity;
    private Context context;
    private BaseView baseView;
    private BaseDialogManis baseDialogManis;

    public ResponseSubsriberLambda(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        // The activity itself is the Context; the other constructors take it from their host's
        // getContext.
        this.context = baseActivity;
    }

    public ResponseSubsriberLambda (BaseView baseView) {
        this.baseView = baseView;
        this.context = baseView.getContext();
    }

    public ResponseSubsriberLambda(BaseDialogManis baseDialogManis) {
        this.baseDialogManis = baseDialogManis;
        this.context = baseDialogManis.getContext();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // An IOException is reported as a connection error; any other throwable, such as a parse
        // failure, is reported as the server being busy.
        if (e instanceof IOException)
            showError(context.getResources().getString(R.string.error_connection));
        else
            showError(context.getResources().getString(R.string.server_busy));

        Log.e(TAG, "Error Exception : " + e.getMessage());
    }

    @Override
    public void onNext(WRR wrr) {
        checkResponseCode(wrr);

        // The response is serialized with Gson only for the debug log, after the hooks have
        // already run.
        String jsonResponse = new Gson().toJson(wrr);
        Log.d(TAG, "Response JSON API: " + jsonResponse);
    }

    private void checkResponseCode(WRR wrr) {
        if(wrr.getSuccess())
            onSuccess(wrr);
        else {
            String message = wrr.getMessage().toString();
           tokenValidation(message);
        }
    }

    private void tokenValidation(String message) {
        // Both sides are trimmed and lowercased, so a server message of " TOKEN IS REQUIRED "
        // still matches.
        String messageRequireToken = "Token is required".trim().toLowerCase();
        String sessionRequiked = "Field 'session' is required, can't be empty".trim().toLowerCase();
        String lowerMessage = message.trim().toLowerCase();
        String expiredSession = getContext().getString(R.string.error_reward_session).trim().toLowerCase();

        if(lowerMessage.equals(messageRequireToken) || lowerMessage.equals(sessionRequiked)
            || lowerMessage.equals(expiredSession)) {
            // The alert shows the lowercased session-error resource string, not the server's
            // message.
            autoLogout(expiredSession);
        } else {
            // Subclasses receive the original, untrimmed message as the server sent it.
            onFailure(message);
        }
    }

    private void autoLogout(String message){
        if(baseActivity != null){
            baseActivity.showAlertDialog(baseActivity.getString(R.string.error), message, false, R.drawable.manis_logo, "Ok",
                (dialog, which) -> {
                    baseActivity.signOut();
                });
        }
        else if(baseView != null){
            baseView.getBaseActivity().showAlertDialog(baseView.getContext().getString(R.string.error), message, false, R.drawable.manis_logo, "Ok",
                (dialog, which) -> {
                    baseView.getBaseActivity().signOut();
                });
        }
        else if(baseDialogManis != null){
            baseDialogManis.getBaseActivity().showAlertDialog(baseDialogManis.getContext().getString(R.string.error), message, false, R.drawable.manis_logo, "Ok",
                (dialog, which) -> {
                    baseDialogManis.getBaseActivity().signOut();
                });
        }
    }

    protected void onFailure (String message) {

    }

    protected void onSuccess (WRR responseData) {

    }

    /**
     * Default no-op; onError is the only caller, so subclasses that want to show connection or
     * busy messages must override it.
     */
    protected void showError (String message) {
    }

    /**
     * Uses the same host order as autoLogout; tokenValidation depends on it returning non-null to
     * load the session-error string.
     */
    private Context getContext(){
        return baseActivity != null ? baseActivity : baseView != null ? baseView.getContext() : baseDialogManis != null
            ? baseDialogManis.getContext() : null;
    }
}
