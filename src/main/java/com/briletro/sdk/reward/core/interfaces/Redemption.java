package com.briletro.sdk.reward.core.interfaces;

import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.VoucherInput;

import java.util.List;

/**
 * Redeem all available reward by user
 */

public interface Redemption extends HttpClient {

    /**
     * @param callback:    listener of the process  with {@link Redeem} if success
     */
    void redeem(String sessionId, String rewardId, List<VoucherInput> inputIds, Callback<Redeem> callback);

    /**
     * @param callback:    listener of the process  with {@link Redeem} if success
     */
    void redeemCashVoucher(String voucherId, String pin, String amount, Callback<Redeem> callback);
}
