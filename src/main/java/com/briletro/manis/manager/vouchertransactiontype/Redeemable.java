/*
 * Identifies rewards paid for with points alone: no purchase value and a type of Redeemable in any
 * letter case. For these it shows the redeem button and the point view.
 */
package com.briletro.manis.manager.vouchertransactiontype;

import android.content.Context;
import android.view.View;

import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.rewarddetail.RewardDetailAbstractActivity;
import com.briletro.manis.view.adapter.rewardvoucher.SingleRewardViewHolder;
import com.briletro.sdk.reward.models.Reward;

public class Redeemable implements VoucherTransactionType {

    @Override
    public boolean isMatch(RewardVoucher reward) {
        // The point test is >= 0, so zero points also pass. A reward with 0 points, value 0 and
        // type Redeemable therefore matches both this class and Free, while negative points fail.
        if (reward.getPoint() >= 0 &&
                (reward.getVoucherPurchaseValue() == 0) &&
                reward.getVoucherTransactionType().equalsIgnoreCase("Redeemable")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMatch(Reward reward) {
        if (reward.getPoint() >= 0 &&
                reward.getVoucherPurchaseValue() == 0 &&
                reward.getVoucherTransactionType().equalsIgnoreCase("Redeemable")) {
            return true;
        }
        return false;
    }

    @Override
    public void setButtonVoucher(RewardDetailAbstractActivity activity) {
        activity.rfRlRedeem.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIconVoucher(SingleRewardViewHolder holder, Context context) {
        holder.rlBtnFree.setVisibility(View.INVISIBLE);
        holder.llPoint.setVisibility(View.VISIBLE);
        holder.llValue.setVisibility(View.INVISIBLE);
    }

}
