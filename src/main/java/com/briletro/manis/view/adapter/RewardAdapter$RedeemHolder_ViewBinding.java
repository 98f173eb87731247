/*
 * Binds the poster image, points label and clickable container of a reward row to the fields of
 * RewardAdapter.RedeemHolder, and releases them again. Each view is found by id under the row's
 * root and cast, with an exception if one is absent or of another type; unbind nulls the fields.
 */
package com.briletro.manis.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardAdapter$RedeemHolder_ViewBinding implements Unbinder {
  private RewardAdapter.RedeemHolder target;

  @UiThread
  public RewardAdapter$RedeemHolder_ViewBinding(RewardAdapter.RedeemHolder target, View source) {
    this.target = target;

    target.redeemPosterImg = Utils.findRequiredViewAsType(source, R.id.imgViewBrandReward, "field 'redeemPosterImg'", CircleImageView.class);
    target.txtPointRewardBrand = Utils.findRequiredViewAsType(source, R.id.txtPointReward, "field 'txtPointRewardBrand'", TextView.class);
    target.relReward = Utils.findRequiredViewAsType(source, R.id.rel_brand, "field 'relReward'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardAdapter.RedeemHolder target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redeemPosterImg = null;
    target.txtPointRewardBrand = null;
    target.relReward = null;
  }
}
