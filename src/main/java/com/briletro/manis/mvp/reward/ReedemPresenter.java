/*
 * Runs reward requests for an IReedemView through the BriletroReward SDK, and attachView must be
 * called before any load. The fragment uses loadRedem: it shows progress for the load type, sends
 * the view's query with the shared Filter, and on success passes the data to setRedeem and hides
 * that same progress. On failure it hides the progress and logs the error. loadReedem first logs
 * the stored account into the SDK session and then sends a request with a new, empty Filter.
 * checkFailedCode sends code 600 to failedConnected and every other code to noData.
 */
package com.briletro.manis.mvp.reward;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.briletro.manis.helper.LoadType;
import com.briletro.manis.model.Account;
import com.briletro.manis.preference.ManisSession;
import com.briletro.sdk.reward.BriletroReward;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.models.Filter;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;
import com.briletro.sdk.reward.models.SessionData;

import java.security.AccessController;

/**
 * Gets rewards from BriletroReward with the view's query and page at 20 items per request, and shows
 * or hides progress by load type.
 */
public class ReedemPresenter implements IReedemPresenter {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Must be set through attachView before loadRedem, because loadRedem reads the query and page
     * from it at once.
     */
    private IReedemView iReedemView;

    private Context context;

    private Activity activity;

    private int page;

    public ReedemPresenter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void attachView(IReedemView view) {
        this.iReedemView = view;
    }

    @Override
    public void loadReedem() {
        // The session account supplies the id as a string, the screen name, email, country and
        // creation time for the SDK login.
        Account account = new ManisSession(context).getAccountSession();
        // The login is skipped when the context is null or the activity is already destroyed.
        if ((context != null) && !activity.isDestroyed()) {
            BriletroReward.getSession(context)
                    .login(String.valueOf(account.getAccId()), account.getAccScreenName(),
                            account.getEmail(), account.getAccCountry(),
                            account.getAccCreatedDateTime(), new Callback<SessionData>() {
                                @Override
                                public void onSuccess(SessionData data) {
                                    if (AccessController.getContext() != null) {
                                        final Filter filter = new Filter();
                                        BriletroReward.getProvider(activity)
                                                .filterReward(iReedemView.getSearchView().getQuery()
                                                                .toString(), filter,
                                                        iReedemView.getPage(), 20, true,
                                                        new Callback<Response.Data<Reward>>() {
                                                            @Override
                                                            public void onSuccess(
                                                                    Response.Data<Reward> data) {

                                                            }

                                                            @Override
                                                            public void onFailure(String error) {
                                                                Log.d(TAG,
                                                                        "onFailure: " + error.toString());
                                                            }
                                                        });
                                    }
                                }

                                @Override
                                public void onFailure(String error) {

                                }
                            });
        }
    }

    @Override
    public void loadRedem(Filter rewardFilter, final LoadType type) {
        // Progress is shown before the request, so it is visible for the whole wait.
        showProgress(type);
        BriletroReward.getProvider(activity)
                .filterReward(iReedemView.getSearchView().getQuery().toString(), rewardFilter,
                        iReedemView.getPage(), 20, true, new Callback<Response.Data<Reward>>() {
                    @Override
                    public void onSuccess(Response.Data<Reward> data) {
                        // The data is handed to the view before the progress is hidden. On failure
                        // setRedeem is not called, so the grid keeps its previous contents.
                        iReedemView.setRedeem(data, type);
                        dissmissProgress(type);
                    }

                    @Override
                    public void onFailure(String error) {
                        dissmissProgress(type);
                        Log.d(TAG, "onFailure: " + error.toString());
                    }
                });
    }

    private void showProgress(LoadType type) {
        // The switch has no default, so any LoadType not listed shows no progress.
        switch (type) {
            case SEARCH_LOAD:
                iReedemView.showProgress();
                break;
            case FIRST_LOAD:
                iReedemView.showProgress();
                break;
            // A swipe also shows the main progress bar, and dissmissProgress clears both it and the
            // swipe spinner for SWIPE_LOAD.
            case SWIPE_LOAD:
                iReedemView.showProgress();
                break;
        }
    }

    private void dissmissProgress(LoadType type) {
        // This mirrors showProgress, and SWIPE_LOAD alone also stops the swipe spinner.
        switch (type) {
            case SEARCH_LOAD:
                iReedemView.dissmissProgress();
                break;
            case FIRST_LOAD:
                iReedemView.dissmissProgress();
                break;
            case SWIPE_LOAD:
                iReedemView.dissmissProgress();
                iReedemView.dissmissSwipeProgress();
                break;
        }
    }

    public void checkFailedCode(IReedemView view, int code) {
        // 600 goes to failedConnected; any other code goes to noData with the fixed text "no
        // Data".
        if (code == 600) {
            view.failedConnected();
        } else {
            view.noData("no Data");
        }
    }

}
