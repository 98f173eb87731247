/*
 * Listens for the tweet composer's result broadcasts and passes them on to a share-experience
 * screen. On upload success, a TwitterResultPresenter is built once from the stored activity and
 * told the tweet was sent. On failure, the activity's progress dialog is closed and a failure
 * dialog is shown. On cancel, only the progress dialog is closed. Failure and cancel do nothing
 * until setActivityHandler has supplied the activity.
 */
package com.briletro.manis.service.manis.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletro.manis.mvp.mission.shareexperience.ShareExperienceDetailActivity;
import com.briletro.manis.mvp.mission.shareexperience.TwitterResultPresenter;

public class TwitterBroadcastReceiver extends BroadcastReceiver {

    private ShareExperienceDetailActivity shareExperienceDetailActivity;
    private TwitterResultPresenter twitterResultPresenter;

    public void setActivityHandler(ShareExperienceDetailActivity activity) {
        this.shareExperienceDetailActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant string comes first, so a null action falls through every branch without
        // throwing.
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            initializeTwitterPresenter(shareExperienceDetailActivity);
            if (twitterResultPresenter != null) {
                twitterResultPresenter.onSuccessTweet();
            }
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            if (shareExperienceDetailActivity != null) {
                shareExperienceDetailActivity.dismissProgressBarDialog();
                shareExperienceDetailActivity.showFailureDialog();
            }
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
            if (shareExperienceDetailActivity != null)
                shareExperienceDetailActivity.dismissProgressBarDialog();
        }
    }

    /**
     * Creates the presenter only on the first success; later calls reuse it, even if
     * setActivityHandler has set a different activity since.
     */
    private void initializeTwitterPresenter(Context context) {
        if (twitterResultPresenter == null) {
            twitterResultPresenter = new TwitterResultPresenter(context);
        }
    }
}
