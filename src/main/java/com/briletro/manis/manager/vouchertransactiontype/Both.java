/*
 * Matches rewards that cost both points and a purchase value, and shows both the buy and the
 * redeem paths for them. The two isMatch overloads apply the same test to the app's RewardVoucher
 * model and to the SDK's Reward model.
 */
package com.briletro.manis.manager.vouchertransactiontype;

import android.content.Context;
import android.view.View;

import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.rewarddetail.RewardDetailAbstractActivity;
import com.briletro.manis.view.adapter.rewardvoucher.SingleRewardViewHolder;
import com.briletro.sdk.reward.models.Reward;

public class Both implements VoucherTransactionType {

    @Override
    public boolean isMatch(RewardVoucher reward) {
        // Both amounts must be strictly positive, and the transaction type string is never read.
        // For example, 50 points with value 10000 matches, while 50 points with value 0 does not.
        if (reward.getPoint() > 0 && reward.getVoucherPurchaseValue() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isMatch(Reward reward) {
        if (reward.getPoint() > 0 && reward.getVoucherPurchaseValue() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void setButtonVoucher(RewardDetailAbstractActivity activity) {
        activity.rfRlBuy.setVisibility(View.VISIBLE);
        activity.rfRlRedeem.setVisibility(View.VISIBLE);

    }

    @Override
    public void setIconVoucher(SingleRewardViewHolder holder, Context context) {
        holder.rlBtnFree.setVisibility(View.INVISIBLE);
        holder.llPoint.setVisibility(View.VISIBLE);
        holder.llValue.setVisibility(View.VISIBLE);

    }
}
