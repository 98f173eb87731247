/*
 * Drives the reward detail screen through a multi-step redemption and a shopping-cart lookup,
 * reporting outcomes to the attached RewardDetailView. loadReward asks the app server for a
 * reference code. setRewardUser logs the account into the reward SDK and, once that succeeds,
 * callRewardRedeem redeems the voucher with the inputs given through setVoucherInputList.
 * redeemClose or redeemCloseFailed then reports the result back to the server. Each Rx request is
 * kept in subsRewardDetail under a fixed key (0 load, 1 close, 2 close failure, 3 cart), so a
 * repeated call can cancel the earlier one. attachView must run before any other method, since it
 * sets both the view and that map.
 */
package com.briletro.manis.mvp.reward.rewarddetail;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConnectionDetector;
import com.briletro.manis.helper.UtilManis;
import com.briletro.manis.manager.negativescenario.NegativeScenarioManager;
import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.preference.ManisSession;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.root.BaseViewPresenter;
import com.briletro.manis.rx.ResponseRewardSubscriber;
import com.briletro.manis.rx.ResponseSubscriber;
import com.briletro.manis.service.manis.ManisApi;
import com.briletro.manis.service.manis.ManisApiGenerator;
import com.briletro.manis.service.manis.requestbody.RedeemCloseBody;
import com.briletro.manis.service.manis.requestbody.RedeemCloseFailedBody;
import com.briletro.manis.service.manis.requestbody.RewardRedeemBody;
import com.briletro.manis.service.manis.response.ErrorResponse;
import com.briletro.manis.service.manis.response.ResponseData;
import com.briletro.manis.service.manis.response.WrapperRewardRedeem;
import com.briletro.manis.service.reward.requestbody.RewardShoppingCartBody;
import com.briletro.manis.service.reward.response.ResponseRewardApi;
import com.briletro.manis.service.reward.response.WrapperShoppingCart;
import com.briletro.sdk.reward.BriletroReward;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.SessionData;
import com.briletro.sdk.reward.models.VoucherInput;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardDetailPresenter extends BaseViewPresenter implements IRewardDetailPresenter {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Inputs passed to the SDK redeem call. setVoucherInputList replaces the contents in place, so
     * this list instance stays the same.
     */
    public List<VoucherInput> voucherInputs = new ArrayList<>();
    private RewardDetailView rewardDetailView;
    private Context context;
    /**
     * Created lazily with the stored token by whichever network method runs first, then shared by
     * all of them.
     */
    private ManisApi manisApi;
    /**
     * Live requests keyed by step: 0 reference-code load, 1 redeem close, 2 redeem-close failure
     * report, 3 shopping cart. It is null until attachView.
     */
    private SparseArray<Subscription> subsRewardDetail;
    /**
     * One request body reused across shopping-cart calls; getRewardShopData overwrites its fields
     * on each call.
     */
    private RewardShoppingCartBody.Data rewardShopData;


    /**
     * The given context is kept for string lookups, session access, the SDK entry points and
     * connectivity checks.
     */
    public RewardDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(BaseView v) {
        super.attachView(v);
        // The cast throws ClassCastException for any view that is not a RewardDetailView. A fresh
        // map is made on each attach, so subscriptions stored before a re-attach can no longer be
        // reached through releaseSubscribe.
        rewardDetailView = (RewardDetailView) v;
        subsRewardDetail = new SparseArray<>();
    }

    @Override
    public void releaseSubscribe(int position) {
        // Unsubscribes and forgets the request under this key; a key with no entry does nothing.
        // Throws NullPointerException if called before attachView.
        Subscription s = subsRewardDetail.get(position);
        if (s != null) {
            s.unsubscribe();
            subsRewardDetail.remove(position);
        }
    }

    @Override
    public void releaseAllSubscribes() {
        // Cleanup of all keyed requests is handed to the view, which receives the map itself.
        rewardDetailView.unSubscribeAll(subsRewardDetail);
    }

    @Override
    public void loadReward(RewardRedeemBody body) {
        // Cancels any earlier reference-code request so only the latest one can call back into the
        // view.
        releaseSubscribe(0);

        // In this method the dialog is closed only on the no-refcode branch and in the error
        // handler. A successful refcode leaves it open while setViewRedeem takes over.
        rewardDetailView.getBaseActivity()
                .showProgressBarDialog(context.getString(R.string.please_wait));

        if (manisApi == null) {
            manisApi = ManisApiGenerator.createServiceWithToken(context);
        }
        // The request body is sent as a JSON string rather than as an object.
        Gson gson = new Gson();
        Subscription subs = manisApi.getRewardRedeem(gson.toJson(body))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(responseData -> {
                                                   // A usable answer needs both the redeem object and
                                                   // its refcode. A response missing either is shown as
                                                   // an error carrying the response message.
                                                   if (responseData.getRewardRedeem() != null &&
                                                           responseData.getRewardRedeem()
                                                                       .getRefcode() != null) {
                                                       rewardDetailView.setViewRedeem(responseData.getRewardRedeem()
                                                                                                  .getRefcode());
                                                   } else {
                                                       UtilManis.info(context, context.getString(
                                                               R.string.text_error_occured), responseData.getMessage()
                                                                                                         .toString());
                                                       rewardDetailView.getBaseActivity()
                                                                       .dismissProgressBarDialog();
                                                   }
                                               }, throwable -> {
                                                   rewardDetailView.getBaseActivity()
                                                                   .dismissProgressBarDialog();
                                                   // A failed request is reported as a lost connection
                                                   // when the device is offline, and as a general error
                                                   // otherwise.
                                                   if (!ConnectionDetector.isNetworkConnected(context)) {
                                                       UtilManis.info(context, context.getString(R.string.error),
                                                                      rewardDetailView.getResources()
                                                                                      .getString(
                                                                                              R.string.error_no_connection));
                                                   } else {

                                                       UtilManis.info(context, context.getString(
                                                               R.string.text_error_occured),
                                                                      rewardDetailView.getResources()
                                                                                      .getString(
                                                                                              R.string.text_error_occured));
                                                   }
                                               }
                                              );

        // Stored under key 0 so the next loadReward call can cancel it.
        subsRewardDetail.put(0, subs);

    }

    @Override
    public void setRewardUser(final String ref, final RewardVoucher rewardVoucher) {
        // A fresh ManisSession reads the stored account. Its id, screen name, email, country and
        // creation time are passed to the SDK login.
        ManisSession manisSession = new ManisSession(context);
        BriletroReward.getSession(context)
                   .login(manisSession.getAccountSession()
                                      .getAccId(), manisSession.getAccountSession()
                                                               .getAccScreenName(), manisSession.getAccountSession()
                                                                                                .getEmail(),
                          manisSession.getAccountSession()
                                      .getAccCountry(), manisSession.getAccountSession()
                                                                    .getAccCreatedDateTime(),
                          new Callback<SessionData>() {
                              @Override
                              public void onSuccess(SessionData sessionData) {
                                  Log.i("SetRewardUser", "Reward set up user success");
                                  // Redeeming starts only after the SDK login succeeds, so the
                                  // redeem call runs under a session for this account.
                                  callRewardRedeem(ref, rewardVoucher);
                              }

                              @Override
                              public void onFailure(final String s) {
                                  // On login failure the redemption never starts. The dialog
                                  // closes, the same offline-or-general split as in loadReward
                                  // picks the message, and the SDK's reason is only logged.
                                  rewardDetailView.getBaseActivity()
                                                  .dismissProgressBarDialog();
                                  if (!ConnectionDetector.isNetworkConnected(context)) {
                                      UtilManis.info(context, context.getString(R.string.error),
                                                     rewardDetailView.getResources()
                                                                     .getString(R.string.error_no_connection));
                                  } else {

                                      UtilManis.info(context, context.getString(R.string.text_error_occured),
                                                     rewardDetailView.getResources()
                                                                     .getString(R.string.text_error_occured));

                                  }

                                  Log.e("SetRewardUser", "Reward set up user failed " + "because " + s);
                              }
                          }
                         );

    }

    /**
     * Redeems the voucher through the reward SDK using the reference code and the current
     * voucherInputs. Success updates the local point balance and closes the redemption on the
     * server. Failure reports it to the server and shows the SDK's message.
     */
    private void callRewardRedeem(final String ref, final RewardVoucher rewardVoucher) {
        BriletroReward.getRedemption(context)
                   .redeem(rewardVoucher.getId(), ref, voucherInputs, new Callback<Redeem>() {
                       @Override
                       public void onSuccess(Redeem pRedeem) {

                           // A null Redeem passed to onSuccess is ignored: no points are deducted,
                           // nothing is sent to the server and the dialog is not closed here.
                           if (pRedeem != null) {
                               ManisSession manisSession = new ManisSession(context);
                               // The local balance is reduced by the voucher price; for example, a
                               // stored 500 minus a 120-point voucher stores 380. Both values go
                               // through intValue, and nothing keeps the result from going below
                               // zero.
                               int newSessionPoint =
                                       manisSession.getPointSession()
                                                   .getPoint()
                                                   .intValue() - rewardVoucher.getPoint()
                                                                              .intValue();
                               manisSession.setPoint(newSessionPoint);

                               // Pin vouchers skip the success dialog here and get the pin dialog
                               // once redeemClose has a server answer; other types see success
                               // right away. The comparison is case-sensitive and throws if the
                               // redeem type is null.
                               if (!rewardVoucher.getVoucherRedeemType()
                                                 .equals("Pin")) {
                                   rewardDetailView.showDialogSuccess(pRedeem);
                               }

                               // The server is told of the redemption after the local points have
                               // already been changed.
                               redeemClose(ref, pRedeem, rewardVoucher);
                               Map<String, String> mRewardlist = new HashMap<>();
                               mRewardlist.put("type", "reward");
                               mRewardlist.put("item_id", rewardVoucher.getId());
                               mRewardlist.put("point", String.valueOf((long) newSessionPoint));
                               mRewardlist.put("store_id", "160");
                               mRewardlist.put("store_name", "Store @ Example");
                               mRewardlist.put("store_category", "Service");
                               mRewardlist.put("store_category_id", "6");
                           }
                       }

                       @Override
                       public void onFailure(String s) {
                           Log.e(TAG, "Redeemption : " + s);
                           // The failure is reported to the server with the voucher id, reference
                           // and price before the user sees the SDK's message.
                           redeemCloseFailed(rewardVoucher.getId(), ref, rewardVoucher.getPoint());
                           UtilManis.info(context, context.getString(R.string.text_error_occured), s);
                           rewardDetailView.getBaseActivity()
                                           .dismissProgressBarDialog();

                       }
                   });
    }

    /**
     * Copies the SDK's code, serial, transaction id and track link, together with the voucher's
     * details, into a close body and posts it under key 1.
     */
    private void redeemClose(final String ref, Redeem pRedeem, final RewardVoucher rewardVoucher) {
        if (manisApi == null) {
            manisApi = ManisApiGenerator.createServiceWithToken(context);
        }

        RedeemCloseBody redeemCloseBody = new RedeemCloseBody();
        redeemCloseBody.setId(rewardVoucher.getId());
        redeemCloseBody.setRef(ref);
        redeemCloseBody.setCode(pRedeem.getCode());
        redeemCloseBody.setSn(pRedeem.getSn());
        redeemCloseBody.setTrx(pRedeem.getTransactionId());
        redeemCloseBody.setExpired(rewardVoucher.getExpired());
        redeemCloseBody.setVoucher_image(rewardVoucher.getImage128());
        redeemCloseBody.setReward_name(rewardVoucher.getName());
        // getProvider() must return non-null here, or building the body throws
        // NullPointerException.
        redeemCloseBody.setCom_name(rewardVoucher.getProvider()
                                                 .getName());
        redeemCloseBody.setReward_type(rewardVoucher.getType());
        redeemCloseBody.setPoint(rewardVoucher.getPoint());
        redeemCloseBody.setTrackLink(pRedeem.getTrackLink());

        Gson gson = new Gson();

        // Any earlier close request is cancelled before the new one is stored under key 1.
        releaseSubscribe(1);

        Subscription subs = manisApi.getRedeemClose(gson.toJson(redeemCloseBody))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResponseSubscriber<ResponseData>(rewardDetailView) {
                                                   @Override
                                                   public void onNext(ResponseData redeemCloseVoucher) {
                                                       // Pin vouchers show the pin dialog only after the
                                                       // server accepts the close, using the same reference
                                                       // code.
                                                       super.onNext(redeemCloseVoucher);
                                                       if (rewardVoucher.getVoucherRedeemType()
                                                                        .equals("Pin")) {
                                                           rewardDetailView.showDialogRedeemWithPin(ref);
                                                       }
                                                   }

                                                   @Override
                                                   public void onErrorFailure(ErrorResponse errorResponse) {
                                                       // A server-side rejection closes the dialog and
                                                       // shows the message from the error response.
                                                       super.onErrorFailure(errorResponse);
                                                       rewardDetailView.getBaseActivity()
                                                                       .dismissProgressBarDialog();
                                                       UtilManis.info(context, context.getString(
                                                               R.string.text_error_occured),
                                                                      errorResponse.getMessage());

                                                   }

                                                   @Override
                                                   public void onError(Throwable e) {
                                                       // Beyond the base subscriber's handling, a transport
                                                       // error closes the dialog and shows a message only
                                                       // when the device is offline.
                                                       super.onError(e);
                                                       rewardDetailView.getBaseActivity()
                                                                       .dismissProgressBarDialog();
                                                       if (!ConnectionDetector.isNetworkConnected(context)) {

                                                           UtilManis.info(context, context.getString(R.string.error),
                                                                          rewardDetailView.getResources()
                                                                                          .getString(
                                                                                                  R.string.error_no_connection));

                                                       }

                                                   }
                                               }
                                              );

        subsRewardDetail.put(1, subs);

    }

    /**
     * Posts the id, reference and point cost of a failed redemption. Both result handlers are
     * empty, and the subscription replaces whatever sits under key 2.
     */
    private void redeemCloseFailed(String id, String ref, long point) {
        if (manisApi == null) {
            manisApi = ManisApiGenerator.createServiceWithToken(context);
        }

        RedeemCloseFailedBody redeemCloseFailedBody = new RedeemCloseFailedBody();
        redeemCloseFailedBody.setId(id);
        redeemCloseFailedBody.setRef(ref);
        redeemCloseFailedBody.setPoint(point);

        Gson gson = new Gson();
        Subscription subs = manisApi.getRedeemCloseFailed(gson.toJson(redeemCloseFailedBody))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(responseData -> {
                                               }, throwable -> {
                                               }
                                              );

        subsRewardDetail.put(2, subs);
    }

    @Override
    public void getShoppingCart(RewardVoucher rewardVoucher, int qty) {
        // Cancels an earlier cart request. Cancelling the progress dialog also cancels this
        // request, through the same key.
        releaseSubscribe(3);
        rewardDetailView.getBaseActivity()
                        .showProgressBarDialog("Loading...", dialog -> releaseSubscribe(3));
        // The body wraps the shared Data object, refreshed for this voucher and quantity.
        RewardShoppingCartBody body = new RewardShoppingCartBody(rewardDetailView.getContext(),
                                                                 getRewardShopData(rewardVoucher, qty));
        Subscription subs = getRewardApi().getShoppingCart(body)
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new ResponseRewardSubscriber<WrapperShoppingCart>(rewardDetailView) {
                                              @Override
                                              protected void onSuccess(WrapperShoppingCart wrapperShoppingCart) {
                                                  super.onSuccess(wrapperShoppingCart);
                                                  rewardDetailView.getBaseActivity()
                                                                  .dismissProgressBarDialog();
                                                  rewardDetailView.startActivityShoppingCart(
                                                          wrapperShoppingCart.getData()
                                                                             .getShoppingCart());
                                              }

                                              @Override
                                              public void onError(Throwable e) {
                                                  super.onError(e);
                                                  rewardDetailView.getBaseActivity()
                                                                  .dismissProgressBarDialog();
                                                  // Offline errors show a notification. Other thrown
                                                  // errors only close the dialog, beyond what the base
                                                  // subscriber does.
                                                  if (!ConnectionDetector.isNetworkConnected(rewardDetailView.getContext())) {
                                                      NegativeScenarioManager.show(rewardDetailView.getResources()
                                                                                                   .getString(
                                                                                                           R.string.error_no_connection),
                                                                                   rewardDetailView,
                                                                                   NegativeScenarioManager.NegativeView.NOTIFICATION);
                                                  }
                                              }

                                              @Override
                                              public void onFailure(ResponseRewardApi parentResponse) {
                                                  super.onFailure(parentResponse);
                                                  rewardDetailView.getBaseActivity()
                                                                  .dismissProgressBarDialog();
                                                  // An API-level failure hands the parsed response to
                                                  // NegativeScenarioManager, which shows it as a
                                                  // notification.
                                                  NegativeScenarioManager.show(parentResponse, rewardDetailView,
                                                                               NegativeScenarioManager.NegativeView.NOTIFICATION);
                                              }
                                          });

        subsRewardDetail.put(3, subs);
    }

    /**
     * Creates the shared Data on first use and overwrites quantity, voucher id and bulk id on
     * every call. For example, asking for 2 of voucher A and then 1 of voucher B leaves the one
     * instance holding B and 1.
     */
    private RewardShoppingCartBody.Data getRewardShopData(RewardVoucher rewardVoucher, int qty) {
        if (rewardShopData == null) {
            rewardShopData = new RewardShoppingCartBody.Data();
        }
        rewardShopData.setQty(qty);
        rewardShopData.setVoucherId(rewardVoucher.getId());
        rewardShopData.setBulkId(rewardVoucher.getBulkId());
        return rewardShopData;
    }

    @Override
    public void setVoucherInputList(List<VoucherInput> voucherInputList) {
        // Contents are copied, so later changes to the caller's list do not reach the redeem call.
        // A null list makes addAll throw after the old inputs are already cleared.
        voucherInputs.clear();
        voucherInputs.addAll(voucherInputList);
    }

}
