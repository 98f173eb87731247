/*
 * Turns reward API responses into calls on the subscriber's hooks, and signs the user out when the
 * server reports a missing token or session. Each constructor stores exactly one host (activity,
 * fragment, view or dialog) and leaves the others null. onNext reads the response's error message
 * and code and sends it to autoLogout, onFailure or onSuccess. autoLogout and getContext both
 * check the hosts in the same order to find the screen that shows the alert. Subclasses override
 * onSuccess and onFailure; onCompleted does nothing and onError only logs.
 */
package com.briletro.manis.rx;

import android.content.Context;
import android.util.Log;

import com.briletro.manis.R;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseFragment;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.service.reward.RewardApiConfig;
import com.briletro.manis.service.reward.response.ResponseRewardApi;
import com.briletro.manis.view.dialog.BaseDialogManis;

import rx.Subscriber;

public class ResponseRewardSubscriber <WRR extends ResponseRewardApi> extends Subscriber<WRR> {

    /**
     * A fixed log tag for every instance, so reward responses can be filtered in logcat whichever
     * subclass handles them.
     */
    private final String TAG = "Reward Api Response : ";

    private BaseActivity baseActivity;
    private BaseFragment baseFragment;
    private BaseView baseView;
    private BaseDialogManis baseDialogManis;

    public ResponseRewardSubscriber(BaseActivity baseActivity){
        this.baseActivity = baseActivity;
    }

    public ResponseRewardSubscriber(BaseFragment baseFragment){
        this.baseFragment = baseFragment;
    }

    public ResponseRewardSubscriber(BaseView baseView){
        this.baseView = baseView;
    }

    public ResponseRewardSubscriber(BaseDialogManis baseDialogManis){
        this.baseDialogManis = baseDialogManis;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are only logged, and neither onFailure nor onSuccess runs for them.
     */
    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e.getMessage());
    }

    /**
     * Hook for subclasses; it is called from onNext only when the error message is non-null and
     * the error code is -1.
     */
    protected void onSuccess(WRR wrr) {

    }

    /**
     * Hook for subclasses; it is called when an error message is present and the error code is
     * anything other than -1.
     */
    public void onFailure(ResponseRewardApi responseRewardApi){

    }

    /**
     * Only the first non-null host of activity, fragment, view or dialog shows the alert; a
     * fragment shows it on its activity.
     */
    private void autoLogout(String message){
        if(baseActivity != null){
            baseActivity.showAlertDialog(baseActivity.getString(R.string.error), message, false, R.drawable.manis_logo, "Ok",
                (dialog, which) -> {
                    baseActivity.signOut();
                });
        }
        else if(baseFragment != null){
            // The fragment's activity is cast to BaseActivity so that the fragment path can use
            // the same showAlertDialog and signOut calls as the activity path.
            BaseActivity activity = (BaseActivity) baseFragment.getActivity();
            activity.showAlertDialog(activity.getString(R.string.error), message, false, R.drawable.manis_logo, "Ok",
                (dialog, which) -> {
                    activity.signOut();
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

    /**
     * Resolves a Context from whichever host was set, with the activity first, or null when none
     * was set; onNext checks for null before reading the session string resource.
     */
    private Context getContext(){
        return baseActivity != null ? baseActivity : baseFragment != null ? baseFragment.getContext()
            : baseView != null ? baseView.getContext() : baseDialogManis != null
            ? baseDialogManis.getContext() : null;
    }

    @Override
    public void onNext(WRR wrr) {
        if(wrr.getErrorMessage() != null) {
            String errorMessage = wrr.getErrorMessage();
            // Logout responses can be one of two config constants or the localized session-error
            // string. For example, an error equal to ERROR_EMPTY_TOKEN shows
            // ERROR_USER_IS_LOGGED_OUT and returns before logging.
            if (errorMessage.equals(RewardApiConfig.ERROR_EMPTY_TOKEN)
                || errorMessage.equals(RewardApiConfig.ERROR_SESSION_IS_REQUIRED)
                || (getContext() != null && errorMessage.equals(getContext().getString(R.string.error_reward_session)))) {
                autoLogout(RewardApiConfig.ERROR_USER_IS_LOGGED_OUT);
                return;
            } else {
                // An error code of -1 counts as success even when a message is present; a code of
                // 0 goes to onFailure.
                if (wrr.getErrorCode() != -1)
                    onFailure(wrr);
                else
                    onSuccess(wrr);
            }
        }
        // Logged only on paths that do not return early for logout.
        Log.i(TAG, "onNext: " + wrr.toString());
    }
}
