/*
 * Defines one pricing category of a reward. The isMatch overloads test an app RewardVoucher or an
 * SDK Reward against that category, and the two setters adjust the detail buttons or a list row's
 * views to suit it.
 */
package com.briletro.manis.manager.vouchertransactiontype;

import android.content.Context;

import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.rewarddetail.RewardDetailAbstractActivity;
import com.briletro.manis.view.adapter.rewardvoucher.SingleRewardViewHolder;
import com.briletro.sdk.reward.models.Reward;

public interface VoucherTransactionType {

    boolean isMatch (RewardVoucher reward);

    boolean isMatch (Reward reward);

    void setButtonVoucher(RewardDetailAbstractActivity activity);

    void setIconVoucher(SingleRewardViewHolder holder, Context context);

}
