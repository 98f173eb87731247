/*
 * Loads the user's vouchers a page at a time and builds a shopping cart for a chosen voucher. Both
 * calls go to the reward API on the io scheduler and return results on the Android main thread,
 * where they update the attached MyVouchersView. attachView must run before any request, because
 * every callback uses the cast view. Each request cancels its earlier subscription before it
 * starts, and the load type decides whether progress shows as a full-screen circle or as a list
 * footer.
 */
package com.briletro.manis.mvp.reward.purchasevoucher.myvouchers;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.briletro.manis.manager.negativescenario.NegativeScenarioManager;
import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.root.BaseViewPresenter;
import com.briletro.manis.root.IBaseView;
import com.briletro.manis.rx.ResponseRewardSubscriber;
import com.briletro.manis.service.reward.requestbody.RewardMyVoucherBody;
import com.briletro.manis.service.reward.requestbody.RewardShoppingCartBody;
import com.briletro.manis.service.reward.response.ResponseRewardApi;
import com.briletro.manis.service.reward.response.WrapperRewardVoucherList;
import com.briletro.manis.service.reward.response.WrapperShoppingCart;
import com.briletro.sdk.reward.models.VoucherInput;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyVouchersPresenter extends BaseViewPresenter implements IMyVouchersPresenter {

    private static final String TAG = MyVouchersPresenter.class.getSimpleName();
    private Subscription subsMyVouchers;
    private Subscription subsMyVoucher;
    private Subscription subsShoppingCart;
    private MyVouchersView myVouchersView;
    private Context context;
    /**
     * One Data object is reused for every cart request. getRewardShopData overwrites its quantity,
     * voucher id and bulk id each time.
     */
    private RewardShoppingCartBody.Data rewardShopData;
    /**
     * This list only grows: setVoucherInputList appends, so passing the same list twice stores
     * each entry twice.
     */
    public List<VoucherInput> voucherInputs = new ArrayList<>();

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // The cast throws ClassCastException if the view is not a MyVouchersView. The field it
        // sets is used by every request callback.
        myVouchersView = (MyVouchersView) view;
    }


    @Override
    public void releaseSubscribe(int resultCode) {
        if (subsMyVouchers != null) {
            subsMyVouchers.unsubscribe();
        }
    }

    @Override
    public void releaseAllSubscribes() {
        // The argument 0 has no effect, since releaseSubscribe ignores its result code.
        releaseSubscribe(0);
        unsubsMyVoucher();
        unsubsShoppingCart();
    }

    @Override
    public void getMyVouchers(RewardMyVoucherBody rewardMyVoucherBody, final IBaseView.LoadType type,
                              String condition) {

        releaseSubscribe(0);

        // Writes the filter condition into the caller's request body, so the caller's object is
        // changed and not a copy.
        rewardMyVoucherBody.getData().setCondtion(condition);

        initializeLoad(type);

        // Cancels any list request still running, so an older response cannot render over the one
        // about to be fetched.
        unsubsMyVoucher();

        subsMyVoucher = getRewardApi().listMyVoucher(rewardMyVoucherBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseRewardSubscriber<WrapperRewardVoucherList>(myVouchersView) {
                    @Override
                    public void onNext(WrapperRewardVoucherList wrapperRewardVoucherList) {
                        super.onNext(wrapperRewardVoucherList);
                        dismissTypeProgress(type);
                        myVouchersView.dismissProgressBar();
                        // A successful response clears the view's offline flag before the list is
                        // shown.
                        myVouchersView.isOffline = false;
                        myVouchersView.showMyVouchersView(wrapperRewardVoucherList, type);
                        Log.d(TAG, "onNext: " + wrapperRewardVoucherList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myVouchersView.dismissProgressBar();
                        dismissTypeProgress(type);
                        // A failed scroll load steps the view's page counter back by one, for
                        // example from 3 to 2, so the counter undoes the page that failed to
                        // arrive.
                        if (type == IBaseView.LoadType.SCROLL_LOAD) {
                            myVouchersView.page--;
                        }
                        myVouchersView.loadMyVouchersViewFail(type);
                    }
                });

    }

    @Override
    public void getShoppingCart(final RewardVoucher rewardVoucher, final int quantity) {
        // Cancelling this dialog also cancels the cart request through unsubsShoppingCart.
        myVouchersView.getBaseActivity().showProgressBarDialog("Loading...",
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        unsubsShoppingCart();
                    }
                });
        RewardShoppingCartBody rewardShoppingCartBody
                = new RewardShoppingCartBody(myVouchersView.getContext(),
                getRewardShopData(rewardVoucher, quantity));

        // Drops any cart request still running, so only the newest request's result opens the cart
        // screen.
        unsubsShoppingCart();

        subsShoppingCart = getRewardApi().getShoppingCart(rewardShoppingCartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseRewardSubscriber<WrapperShoppingCart>(myVouchersView) {
                    @Override
                    public void onNext(WrapperShoppingCart wrapperShoppingCart) {
                        super.onNext(wrapperShoppingCart);
                        myVouchersView.getBaseActivity().dismissProgressBarDialog();
                        // The returned cart and the voucher that was tapped are passed on together
                        // to start the cart screen.
                        myVouchersView.startActivityShoppingCart(wrapperShoppingCart.getData().getShoppingCart(),
                                rewardVoucher);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myVouchersView.getBaseActivity().dismissProgressBarDialog();
                    }

                    @Override
                    public void onFailure(ResponseRewardApi responseRewardApi) {
                        super.onFailure(responseRewardApi);
                        // A failure reply from the API is shown as a notification by
                        // NegativeScenarioManager.
                        NegativeScenarioManager.show(responseRewardApi, myVouchersView,
                                NegativeScenarioManager.NegativeView.NOTIFICATION);
                    }
                });
    }

    /**
     * Creates the shared Data object on first use, then fills it from the voucher and quantity.
     * Every earlier body built with it sees the new values.
     */
    private RewardShoppingCartBody.Data getRewardShopData(RewardVoucher rewardVoucher, int quantity) {
        if (rewardShopData == null) {
            rewardShopData = new RewardShoppingCartBody.Data();
        }
        rewardShopData.setQty(quantity);
        rewardShopData.setVoucherId(rewardVoucher.getId());
        rewardShopData.setBulkId(rewardVoucher.getBulkId());
        return rewardShopData;
    }

    @Override
    public void unsubsShoppingCart() {
        if (subsShoppingCart != null) {
            subsShoppingCart.unsubscribe();
        }
    }

    @Override
    public void setVoucherInputList(List<VoucherInput> voucherInputs) {
        // Appends the given entries and keeps the existing ones.
        this.voucherInputs.addAll(voucherInputs);
    }

    @Override
    public void unsubsMyVoucher() {
        if (subsMyVoucher != null) {
            subsMyVoucher.unsubscribe();
        }
    }

    private void initializeLoad(IBaseView.LoadType type) {
        showTypeProgress(type);
    }

    /**
     * Sets the loading flag for every type. Only CLICK_LOAD hides the list and shows the circle,
     * and only SCROLL_LOAD adds a footer. Any other type just sets the flag.
     */
    private void showTypeProgress(IBaseView.LoadType type) {
        myVouchersView.setLoading(true);
        switch (type) {
            case CLICK_LOAD:
                myVouchersView.invisibleListVoucherView();
                myVouchersView.showProgressBarCircle();
                break;
            case SCROLL_LOAD:
                myVouchersView.getMyVoucherAdapter().addLoadingFooter();
                break;
        }
    }

    /**
     * Reverses showTypeProgress for the same type. The callbacks pass the type captured at request
     * time, so the matching indicator is removed.
     */
    private void dismissTypeProgress(IBaseView.LoadType type) {
        myVouchersView.setLoading(false);
        switch (type) {
            case CLICK_LOAD:
                myVouchersView.dismissProgressBarCircle();
                break;
            case SCROLL_LOAD:
                myVouchersView.getMyVoucherAdapter().removeLoadingFooter();
                break;
        }
    }
}
