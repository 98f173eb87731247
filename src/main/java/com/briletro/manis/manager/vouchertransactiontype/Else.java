/*
 * Fallback voucher type that accepts every reward and hides its point, value and free views. Both
 * isMatch overloads return true unconditionally, so checking this type before any other would
 * claim every reward.
 */
package com.briletro.manis.manager.vouchertransactiontype;

import android.content.Context;
import android.view.View;

import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.mvp.reward.rewarddetail.RewardDetailAbstractActivity;
import com.briletro.manis.view.adapter.rewardvoucher.SingleRewardViewHolder;
import com.briletro.sdk.reward.models.Reward;

public class Else implements VoucherTransactionType {

    @Override
    public boolean isMatch(RewardVoucher reward) {
        return true;
    }

    @Override
    public boolean isMatch(Reward reward) {
        return true;
    }

    /**
     * Leaves both buttons untouched, so they keep whatever visibility the detail activity already
     * gave them.
     */
    @Override
    public void setButtonVoucher(RewardDetailAbstractActivity activity) {

    }

    @Override
    public void setIconVoucher(SingleRewardViewHolder holder, Context context) {
        holder.llPoint.setVisibility(View.INVISIBLE);
        holder.llValue.setVisibility(View.INVISIBLE);
        holder.rlBtnFree.setVisibility(View.INVISIBLE);
    }

}
