/*
 * Identifies rewards bought with a purchase value alone: zero points, a positive value and a type
 * of Purchasable in any letter case. For these it shows only the buy button and the value view.
 */
package com.briletro.manis.manager.vouchertransactiontype;

import android.content.Context;
import android.view.View;

import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.rewarddetail.RewardDetailAbstractActivity;
import com.briletro.manis.view.adapter.rewardvoucher.SingleRewardViewHolder;
import com.briletro.sdk.reward.models.Reward;

public class Purchaseable implements VoucherTransactionType {

    @Override
    public boolean isMatch(RewardVoucher reward) {
        // A reward with 100 points and value 5000 fails here on the point test, though Both
        // accepts it. A zero value also fails, because a positive purchase amount is required.
        if (reward.getPoint() == 0 && reward.getVoucherTransactionType().equalsIgnoreCase("Purchasable") && reward.getVoucherPurchaseValue() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMatch(Reward reward) {
        if (reward.getPoint() == 0 && reward.getVoucherTransactionType().equalsIgnoreCase("Purchasable") && reward.getVoucherPurchaseValue() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void setButtonVoucher(RewardDetailAbstractActivity activity) {
        activity.rfRlBuy.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIconVoucher(SingleRewardViewHolder holder, Context context) {
        holder.rlBtnFree.setVisibility(View.INVISIBLE);
        holder.llPoint.setVisibility(View.INVISIBLE);
        holder.llValue.setVisibility(View.VISIBLE);
    }

}
