/*
 * View contract that receives category images and their titles as two lists and exposes its reward
 * presenter.
 */
package com.briletro.manis.mvp.reward;

import com.briletro.manis.root.IBaseView;

import java.util.List;

public interface IRewardView extends IBaseView {

    void loadImageCategory(List<Integer> image, List<String> title);

    void loadRewardCategory(String nameReward);

    IRewardPresenter getRewardPresenter();
}
