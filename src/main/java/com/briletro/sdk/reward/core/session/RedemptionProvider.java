/*
 * Implements voucher redemption by building a RedeemRequest and sending it through its own
 * RetrofitApiService with the stored session id and application key. Unlike RewardProvider, it
 * does not call checkSession first, so it sends whatever session id Config holds, which may be
 * null.
 */
package com.briletro.sdk.reward.core.session;

import android.content.Context;

import com.briletro.sdk.reward.core.SessionGuard;
import com.briletro.sdk.reward.core.api.request.RedeemRequest;
import com.briletro.sdk.reward.core.interfaces.ApiService;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.core.interfaces.Redemption;
import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.VoucherInput;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Default implementation of {@link Redemption}.
 */

public class RedemptionProvider extends SessionGuard implements Redemption {
    private ApiService apiService;
    private Context context;

    public RedemptionProvider(Context context) {
        this.context = context;
        this.apiService = new RetrofitApiService(context);
    }

    @Override
    public void redeem(String voucherId, String transactionId, List<VoucherInput> voucherInputs, Callback<Redeem> callback) {
        RedeemRequest redeemRequest = new RedeemRequest();
        redeemRequest.setVoucherId(voucherId);
        redeemRequest.setTransactionId(transactionId);
        redeemRequest.setVoucherInputs(voucherInputs);
        // The result or error reaches the callback through ResponseCallback.
        apiService.redeem(getSessionId(context), getApplicationKey(context), redeemRequest, callback);
    }

    @Override
    public void redeemCashVoucher(String voucherId, String transactionId, String pin, Callback<Redeem> callback) {
        RedeemRequest redeemRequest = new RedeemRequest();
        redeemRequest.setVoucherId(voucherId);
        redeemRequest.setTransactionId(transactionId);
        // Cash redemption sends an empty input list instead of null, so the voucherInputs key is
        // present, and it adds the pin.
        redeemRequest.setVoucherInputs(new ArrayList<VoucherInput>());
        redeemRequest.setPin(pin);
        apiService.redeem(getSessionId(context), getApplicationKey(context), redeemRequest, callback);
    }

    @Override
    public OkHttpClient getHttpClient() {
        return this.apiService.getOkHttpClient();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
