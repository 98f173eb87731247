/*
 * Connects each view field of RewardDetailView to the child with the matching id under a source
 * view, and sets those fields back to null on unbind. Each lookup is required and typed, so a
 * missing id or a view of another class fails during construction with a message that names the
 * field. The one-argument constructor uses the target itself as the source.
 */
package com.briletro.manis.mvp.reward.rewarddetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class RewardDetailView_ViewBinding implements Unbinder {
  private RewardDetailView target;

  @UiThread
  public RewardDetailView_ViewBinding(RewardDetailView target) {
    this(target, target);
  }

  @UiThread
  public RewardDetailView_ViewBinding(RewardDetailView target, View source) {
    this.target = target;

    // Fields are filled one by one, and the first lookup that fails stops construction.
    target.txtOutOfStock = Utils.findRequiredViewAsType(source, R.id.rf_txt_outofstock, "field 'txtOutOfStock'", TextView.class);
    target.linRedeem = Utils.findRequiredViewAsType(source, R.id.lin_redeem, "field 'linRedeem'", LinearLayout.class);
    target.imgReward = Utils.findRequiredViewAsType(source, R.id.img_reward, "field 'imgReward'", ImageView.class);
    target.txtDetail = Utils.findRequiredViewAsType(source, R.id.rf_txt_detail, "field 'txtDetail'", TextView.class);
    target.txtPrize = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrize'", TextView.class);
    target.txtPoint = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'txtPoint'", TextView.class);
    target.linBuy = Utils.findRequiredViewAsType(source, R.id.lin_buy, "field 'linBuy'", LinearLayout.class);
    target.linTerm = Utils.findRequiredViewAsType(source, R.id.rf_ly_tc, "field 'linTerm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardDetailView target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    // After unbind the view's bound fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOutOfStock = null;
    target.linRedeem = null;
    target.imgReward = null;
    target.txtDetail = null;
    target.txtPrize = null;
    target.txtPoint = null;
    target.linBuy = null;
    target.linTerm = null;
  }
}
