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
    void redeem(String voucherId, String transactionId, List<VoucherInput> voucherInputs, Callback<Redeem> callback);

    /**
     * @param callback:    listener of the process  with {@link Redeem} if success
     */
    void redeemCashVoucher(String voucherId, String transactionId, String pin, Callback<Redeem> callback);
}
