/*
 * Callbacks the redeem presenter drives: it reads the search query and page from the view, passes
 * results to setRedeem with the load type, and toggles the progress indicator that matches each
 * load type.
 */
package com.briletro.manis.mvp.reward;

import android.widget.SearchView;

import com.briletro.manis.helper.LoadType;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;

public interface IReedemView {

    void setRedeem(Response.Data<Reward> reward, LoadType type);

    SearchView getSearchView();

    int getPage();

    void failedConnected();

    void noData(String message);

    void showProgress();

    void dissmissProgress();

    void swipeProgress();

    void dissmissSwipeProgress();

    void paginationProgress();

    void dissmissPaginaionProgress();
}
