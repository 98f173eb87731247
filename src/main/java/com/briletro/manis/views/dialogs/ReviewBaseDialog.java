/*
 * Supplies the shared frame for a review prompt whose steps are separate Activities. From onCreate
 * each subclass names its layout, finds its views, wires its listeners and fills them, in that
 * order. Steps send answers through postDataReview and hand over to the next step with
 * changeActivity, which slides the next step up from the bottom.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.Review;
import com.briletro.manis.utils.GPSTracker;

/**
 * Base of the review prompt's steps, each a dialog-styled Activity: it sets the step's layout,
 * then calls initView, setUICallbacks and updateUI. postDataReview sends an answer to review/post,
 * and changeActivity moves on to the next step.
 */
public abstract class ReviewBaseDialog extends Activity {

    /**
     * The activity itself, used by the inner request callback and for new Intents.
     */
    protected Context context;

    public abstract void initView();

    public abstract void setUICallbacks();

    public abstract int getLayout();

    public abstract void updateUI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is set before initView so its views can be found there.
        setContentView(getLayout());
        context = this;
        // A tap outside does not close the step; it closes only through its own buttons or finish.
        setFinishOnTouchOutside(false);

        initView();
        setUICallbacks();
        updateUI();
    }

    /**
     * Sends the answers: happy ("1" or "0"), rate ("1" when the member goes on to rate the app)
     * and the feedback text. The callback hears only of success; a failure is shown as a toast.
     */
    public void postDataReview(String happy, String rate, String feedback, final CallbackActionRequestReview callback) {
        // A new tracker is made for each post, and its latitude and longitude are read at once for
        // the request.
        GPSTracker gps = new GPSTracker(context);
        Review.Request request = new Review.Request(gps.getLatitude(), gps.getLongitude(), happy, rate, feedback);
        Manis.getInstance(context).postPopupReview(request, new Callback<RestResponse<Review.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<Review.Response> body) {
                callback.onSuccess(code, body);
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the callback is never called, so a step waiting on it stays where it
                // is.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void changeActivity(Class<? extends Activity> activity, boolean finish) {
        changeActivity(activity, finish, null, 0);
    }

    /**
     * Starts the next step with the extras given; finish closes this one. A non-zero flags value
     * is added to the Intent.
     */
    public void changeActivity(Class<? extends Activity> activity, boolean finish, Bundle bundle, int flags) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != 0) {
            intent.addFlags(flags);
        }
        startActivity(intent);
        // The next step rises from the bottom while this one leaves at the top.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        // When finish is true, finishing after the start keeps this step from coming back on back
        // press.
        if (finish) {
            finish();
        }
    }

    public interface CallbackActionRequestReview {
        void onSuccess(int code, RestResponse<Review.Response> body);
    }
}
