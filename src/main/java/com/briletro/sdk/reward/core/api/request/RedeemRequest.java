/*
 * Carries the data part of a voucher redemption request; Gson writes each field under its
 * @SerializedName key.
 */
package com.briletro.sdk.reward.core.api.request;

import com.briletro.sdk.reward.models.VoucherInput;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Data of the {@link RequestEnvelope} for redemption related API requests. <em>An abstraction
 * Rest API.</em>. It consist of all information needed for redemption request.
 */

public class RedeemRequest {
    /**
     * RedemptionProvider.redeemCashVoucher sends an empty list here together with a pin, while
     * redeem sends the caller's list and leaves pin unset.
     */
    @SerializedName("voucherInputs")
    private List<VoucherInput> voucherInputs;

    @SerializedName("voucherId")
    private String voucherId;

    @SerializedName("transactionId")
    private String transactionId;

    /**
     * The converter's default Gson omits a pin that is still null from the JSON instead of sending
     * it as null.
     */
    @SerializedName("pin")
    private String pin;

    public List<VoucherInput> getVoucherInputs() {
        return voucherInputs;
    }

    public void setVoucherInputs(List<VoucherInput> voucherInputs) {
        this.voucherInputs = voucherInputs;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
