/*
 * Identifies rewards that need zero points and zero purchase value. For these it shows the redeem
 * button and swaps the point and value views for a free badge, writing the free label into
 * tvPoint.
 */
package com.briletro.manis.manager.vouchertransactiontype;

import android.content.Context;
import android.view.View;

import com.briletro.manis.R;
import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.rewarddetail.RewardDetailAbstractActivity;
import com.briletro.manis.view.adapter.rewardvoucher.SingleRewardViewHolder;
import com.briletro.sdk.reward.models.Reward;

public class Free implements VoucherTransactionType {

    @Override
    public boolean isMatch(RewardVoucher reward) {
        // Points are compared first, so the type string is read only when points are zero. The
        // type may be Redeemable or Both in any letter case, or exactly the empty string.
        if (reward.getPoint() == 0 && (reward.getVoucherTransactionType().equalsIgnoreCase("Redeemable")  ||
                reward.getVoucherTransactionType().equalsIgnoreCase("Both") || reward.getVoucherTransactionType().equals("")) &&
                reward.getVoucherPurchaseValue() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMatch(Reward reward) {
        // The SDK Reward version is narrower and accepts only Redeemable, so a zero-cost reward
        // typed Both matches here only as a RewardVoucher.
        if (reward.getPoint() == 0 && reward.getVoucherTransactionType().equalsIgnoreCase("Redeemable") && reward.getVoucherPurchaseValue() == 0) {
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
        holder.tvPoint.setText(context.getString(R.string.rd_txt_free));
        holder.llPoint.setVisibility(View.INVISIBLE);
        holder.llValue.setVisibility(View.INVISIBLE);
        holder.rlBtnFree.setVisibility(View.VISIBLE);
    }

}
