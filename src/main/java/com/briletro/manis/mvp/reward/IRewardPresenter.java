/*
 * Presenter contract for loading category images and loading a reward category by name.
 */
package com.briletro.manis.mvp.reward;

import com.briletro.manis.root.IBaseViewPresenter;

public interface IRewardPresenter extends IBaseViewPresenter {

    void loadCategoryImage();

    void loadRewardCategory(String nameReward);
}
