/*
 * Retrofit declaration of the reward service's calls. Each method POSTs its body, serialized by
 * the configured converter, and returns an RxJava Observable. As usual with Retrofit's Rx adapter,
 * that Observable sends the request when subscribed and emits the parsed wrapper. Most methods
 * share the relative path "api", so requests to it can differ only in their body. The three
 * methods ending in ApiAry use their own paths.
 */
package com.briletro.manis.service.reward;

import com.briletro.manis.service.manis.requestbody.PurchaseHistoryBody;
import com.briletro.manis.service.manis.response.WrapperBrandTerms;
import com.briletro.manis.service.reward.requestbody.PinValidationBody;
import com.briletro.manis.service.reward.requestbody.RedeemPinTncBody;
import com.briletro.manis.service.reward.requestbody.RewardBulkListBody;
import com.briletro.manis.service.reward.requestbody.RewardCancelPaymentBody;
import com.briletro.manis.service.reward.requestbody.RewardCategoryListBody;
import com.briletro.manis.service.reward.requestbody.RewardGeneralListBody;
import com.briletro.manis.service.reward.requestbody.RewardMyVoucherBody;
import com.briletro.manis.service.reward.requestbody.RewardPurchaseStatusBody;
import com.briletro.manis.service.reward.requestbody.RewardRegisterBody;
import com.briletro.manis.service.reward.requestbody.RewardSessionBody;
import com.briletro.manis.service.reward.requestbody.RewardShoppingCartBody;
import com.briletro.manis.service.reward.response.WrapperGetSessionNew;
import com.briletro.manis.service.reward.response.WrapperPinValidation;
import com.briletro.manis.service.reward.response.WrapperPurchaseHistory;
import com.briletro.manis.service.reward.response.WrapperRegisterSession;
import com.briletro.manis.service.reward.response.WrapperRegisterSessionNew;
import com.briletro.manis.service.reward.response.WrapperRewardCategoryList;
import com.briletro.manis.service.reward.response.WrapperRewardVoucherList;
import com.briletro.manis.service.reward.response.WrapperShoppingCart;
import com.briletro.manis.service.reward.response.WrapperTransactionStatus;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RewardApi {

    /**
     * Cancelling a payment replies with the same shopping-cart wrapper that getShoppingCart
     * returns.
     */
    @POST("api")
    Observable<WrapperShoppingCart> cancelPayment(@Body RewardCancelPaymentBody body);

    @POST("api")
    Observable<WrapperBrandTerms> getBrandTerms(@Body RedeemPinTncBody body);

    @POST("api")
    Observable<WrapperPinValidation> getPinValidation(@Body PinValidationBody body);

    @POST("api")
    Observable<WrapperRewardVoucherList> getRewardBulkList(@Body RewardBulkListBody body);

    /**
     * Takes the same body and result wrapper as getRewardBulkList, but posts to a dedicated path.
     */
    @POST("api/Voucher/comboDeals")
    Observable<WrapperRewardVoucherList> getRewardBulkListApiAry(@Body RewardBulkListBody body);

    @POST("api")
    Observable<WrapperRewardCategoryList> getRewardCategoryList(@Body RewardCategoryListBody body);

    @POST("api")
    Observable<WrapperRewardVoucherList> getRewardVoucherList(@Body RewardGeneralListBody body);

    @POST("api")
    Observable<WrapperGetSessionNew> getSession(@Body RewardSessionBody body);

    @POST("api")
    Observable<WrapperShoppingCart> getShoppingCart(@Body RewardShoppingCartBody body);

    @POST("api/Voucher/orderDetail+Physical")
    Observable<WrapperShoppingCart> getShoppingCartApiAry(@Body RewardShoppingCartBody body);

    @POST("api")
    Observable<WrapperRewardVoucherList> listMyVoucher(@Body RewardMyVoucherBody body);

    /**
     * This is the only call whose body type comes from the manis requestbody package rather than
     * the reward one.
     */
    @POST("api")
    Observable<WrapperPurchaseHistory> listPurchaseHistory(@Body PurchaseHistoryBody body);

    /**
     * Both registration calls send the same RewardRegisterBody to "api". They differ only in the
     * wrapper type the reply is parsed into.
     */
    @POST("api")
    Observable<WrapperRegisterSession> registerSession(@Body RewardRegisterBody body);

    @POST("api")
    Observable<WrapperRegisterSessionNew> registerSessionRewardNew(@Body RewardRegisterBody body);

    @POST("api")
    Observable<WrapperTransactionStatus> sendResultPurchaseStatus(@Body RewardPurchaseStatusBody body);

    /**
     * The leading slash resolves this path from the host root, so any path in the base URL is
     * dropped. The other calls use relative paths.
     */
    @POST("/api/Voucher/purchaseStatus+PhysicalSingle&bulk")
    Observable<WrapperTransactionStatus> sendResultPurchaseStatusApiAry(@Body RewardPurchaseStatusBody body);

}
