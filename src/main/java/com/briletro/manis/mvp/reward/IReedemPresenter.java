/*
 * Contract for loading redeemable rewards, with or without a filter and load type.
 */
package com.briletro.manis.mvp.reward;

import com.briletro.manis.helper.LoadType;
import com.briletro.sdk.reward.models.Filter;

public interface IReedemPresenter {

    void loadReedem();

    void loadRedem(Filter rewardFilter, LoadType type);
}
