/*
 * Displays one reward voucher's detail screen, showing its image, description, price, point cost,
 * terms and the redeem and buy sections, and passes redeem and purchase actions on to a presenter
 * and the hosting activity. Every constructor inflates the layout and attaches a fresh
 * RewardDetailPresenter, which is linked back to this view through attachView. The action methods
 * rely on the activity given to setActivity and the voucher given to setReward, so both must be
 * set before a redeem or purchase starts. showDialogSuccess, showDialogRedeemWithPin and
 * startActivityShoppingCart end a flow by showing a dialog or opening a shopping cart activity.
 */
package com.briletro.manis.mvp.reward.rewarddetail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.helper.ImageUtils;
import com.briletro.manis.helper.UtilManis;
import com.briletro.manis.model.purchasevoucher.ShoppingCart;
import com.briletro.manis.model.rewardvoucher.RewardVoucher;
import com.briletro.manis.model.rewardvoucher.Term;
import com.briletro.manis.mvp.reward.purchasevoucher.shoppingcart.PhysicalShoppingCartActivity;
import com.briletro.manis.mvp.reward.purchasevoucher.shoppingcart.RegularShoppingCartActivity;
import com.briletro.manis.mvp.reward.rewarddetail.rewardbulkdetail.RewardBulkDetailActivity;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.root.IBaseViewPresenter;
import com.briletro.manis.view.dialog.redeemdialogsuccess.RedeemDialogSuccess;
import com.briletro.manis.view.dialog.redeemdialogwithpin.RedeemWithPinTncDialog;
import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.Reward;

import java.util.List;

public class RewardDetailView extends BaseView implements IRewardDetailView {

    /**
     * The tag comes from the runtime class, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.rf_txt_outofstock)
    public TextView txtOutOfStock;

    @BindView(R.id.lin_redeem)
    public LinearLayout linRedeem;

    @BindView(R.id.img_reward)
    ImageView imgReward;
    @BindView(R.id.rf_txt_detail)
    TextView txtDetail;
    @BindView(R.id.txt_price)
    TextView txtPrize;
    @BindView(R.id.txt_point)
    TextView txtPoint;
    @BindView(R.id.lin_buy)
    LinearLayout linBuy;
    @BindView(R.id.rf_ly_tc)
    LinearLayout linTerm;
    private IRewardDetailPresenter iRewardDetailPresenter;
    /**
     * This is the same activity as the base one, kept with its narrower type so
     * nextPurchaseVoucher can be called. It stays null until setActivity runs, and while it is
     * null no cart is opened.
     */
    private RewardDetailAbstractActivity rewardDetailActivity;

    /**
     * Holds the voucher last passed to setReward; redeeming, both dialogs and cart routing all
     * read it.
     */
    private RewardVoucher reward;
    private Integer point = null;
    private Integer accountPoint = null;
    private Integer rewardPoint = null;

    public RewardDetailView(Context context) {
        super(context);
        createView(context);
    }

    public RewardDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public RewardDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RewardDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createView(context);
    }

    /**
     * The voucher is stored before it is rendered, so later actions work on the same voucher that
     * is on screen.
     */
    public void setReward(RewardVoucher reward) {
        this.reward = reward;
        setRewardDetailView(reward);
    }

    @Override
    public void createView(Context context) {
        super.createView(context);
        // The layout is inflated without a parent and then added by hand, so it becomes a child of
        // this view. Binding runs against that layout, so the bound fields are usable once
        // createView returns.
        View layout = LayoutInflater.from(context).inflate(R.layout.reward_detail_view, null, false);
        addView(layout);
        ButterKnife.bind(this, layout);
        // Every constructor ends here, so each instance gets its own presenter.
        attachPresenter(new RewardDetailPresenter(context));
    }

    @Override
    public void attachPresenter(IBaseViewPresenter iBaseViewPresenter) {
        super.attachPresenter(iBaseViewPresenter);
        // The cast throws ClassCastException for any presenter that is not an
        // IRewardDetailPresenter. attachView gives the presenter a reference back to this view.
        iRewardDetailPresenter = (IRewardDetailPresenter) iBaseViewPresenter;
        iRewardDetailPresenter.attachView(this);
    }

    @Override
    public void loadReward(Reward reward) {

    }

    @Override
    public IRewardDetailPresenter getRewardDetailPresenter() {
        return iRewardDetailPresenter;
    }

    @Override
    public void setActivity(BaseActivity baseActivity) {
        super.setActivity(baseActivity);
        // The cast throws unless the activity extends RewardDetailAbstractActivity.
        rewardDetailActivity = (RewardDetailAbstractActivity) baseActivity;
    }

    public void setRewardDetailView(RewardVoucher rewardDetail) {
        rewardPoint = rewardDetail.getPoint();

        ImageUtils.loadImage(
                getContext(),
                rewardDetail.getImage128(),
                ContextCompat.getDrawable(getContext(), R.drawable.default_pic_rewards_tile_img),
                imgReward
        );
        txtDetail.setText(rewardDetail.getDescription());

        // The int cast drops any fraction, so a purchase value of 12.9 is shown as the currency, a
        // space and 12.
        txtPrize.setText(rewardDetail.getCurrency() + " " + ((int) rewardDetail.getVoucherPurchaseValue()));
        String pointNumber = UtilManis.longToLocaleNumberFormat(rewardPoint.intValue());
        String pointValue = pointNumber + " " + getContext().getString(R.string.rd_txt_pts);
        Spannable spannable = new SpannableString(pointValue);
        // Bold only the "pts" suffix after the number
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                pointNumber.length(),
                pointValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPoint.setText(spannable);
        // The terms and the visibility of the redeem and buy sections are set last, from the same
        // voucher as the text fields.
        generateTnC(rewardDetail.getTerms());
        showVoucherType(rewardDetail);
    }

    private void showVoucherType(RewardVoucher rewardDetail) {

        // Branches are tested in order and the first match wins. A zero-point, zero-value
        // Redeemable voucher therefore always takes this first branch, and the second branch only
        // sees Redeemable vouchers with positive points. For example, 0 points, type "" and value
        // 0 shows Redeem only, while 200 points and value 15 shows both sections.
        if (rewardDetail.getPoint() == 0
                && (rewardDetail.getVoucherTransactionType().equalsIgnoreCase("Redeemable")
                || rewardDetail.getVoucherTransactionType().equalsIgnoreCase("Both")
                || rewardDetail.getVoucherTransactionType().equals(""))
                && rewardDetail.getVoucherPurchaseValue() == 0) {

            linRedeem.setVisibility(VISIBLE);
            linBuy.setVisibility(INVISIBLE);

        } else if (rewardDetail.getPoint() >= 0
                && rewardDetail.getVoucherPurchaseValue() == 0
                && rewardDetail.getVoucherTransactionType().equalsIgnoreCase("Redeemable")) {

            // Only Buy is changed here; Redeem keeps whatever visibility it already had.
            linBuy.setVisibility(INVISIBLE);

        } else if (rewardDetail.getPoint() == 0
                && rewardDetail.getVoucherTransactionType().equalsIgnoreCase("Purchasable")
                && rewardDetail.getVoucherPurchaseValue() > 0) {

            // Only Redeem is hidden here; Buy keeps its current visibility.
            linRedeem.setVisibility(INVISIBLE);

        } else if (rewardDetail.getPoint() > 0 && rewardDetail.getVoucherPurchaseValue() > 0) {
            linRedeem.setVisibility(VISIBLE);
            linBuy.setVisibility(VISIBLE);

        } else {
            // Any combination not matched above hides both sections.
            linRedeem.setVisibility(INVISIBLE);
            linBuy.setVisibility(INVISIBLE);
        }

    }


    private void generateTnC(List<Term> terms) {
        // Clearing first stops a second setReward from adding the terms twice. An empty list
        // leaves the section empty.
        linTerm.removeAllViews();
        for (Term term : terms) {
            // Inflating with attachToRoot false gives the row the container's layout params
            // without attaching it; the addView call below attaches it exactly once.
            View view = getBaseActivity().getLayoutInflater().inflate(R.layout.item_term_reward_detail, linTerm, false);
            TextView termTxt = (TextView) view.findViewById(R.id.txt_terms);
            termTxt.setText(term.getText());
            linTerm.addView(view);
        }
    }

    public void setViewRedeem(String refCode) {
        Log.i(TAG, "setViewRedeem: refCode" + refCode);
        // Passes the voucher stored by setReward; if setReward has not run yet, a null reward is
        // sent.
        getRewardDetailPresenter().setRewardUser(refCode, reward);
    }

    public void showDialogSuccess(Redeem redeem) {
        // The progress dialog is closed first so it does not remain on top of the result dialog.
        getBaseActivity().dismissProgressBarDialog();
        final RedeemDialogSuccess success = new RedeemDialogSuccess(getContext());
        success.setActivity(getBaseActivity());
        success.setRedeem(redeem);
        success.setReward(reward);
        success.show();
    }

    public void showDialogRedeemWithPin(String refCode) {
        // As with the success dialog, the progress dialog is closed before the PIN dialog opens.
        // The PIN dialog gets the voucher and the reference code that the redeem started with.
        getBaseActivity().dismissProgressBarDialog();
        final RedeemWithPinTncDialog redeemWithPinTncDialog = new RedeemWithPinTncDialog(getContext());
        redeemWithPinTncDialog.setActivity(getBaseActivity());
        redeemWithPinTncDialog.setReward(reward);
        redeemWithPinTncDialog.setRefCode(refCode);
        redeemWithPinTncDialog.show();
    }

    public void showUpdateDialog() {
        getBaseActivity().showAlertDialog(
                getContext().getString(R.string.error),
                getContext().getString(R.string.update_message),
                false,
                getContext().getString(R.string.text_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        // The first attempt uses the market_id address with the app package
                        // appended. If no installed app can handle it, ActivityNotFoundException
                        // switches to the address built from playstore_id with the same package.
                        try {
                            getBaseActivity().startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(getContext().getString(R.string.market_id)
                                                    + "com.briletro.manis")));
                        } catch (ActivityNotFoundException anfe) {
                            getBaseActivity().startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(getContext().getString(R.string.playstore_id)
                                                    + "com.briletro.manis")));
                        }
                    }
                });
    }

    @Override
    public void startActivityShoppingCart(ShoppingCart shoppingCart) {
        // If the activity or the voucher is missing, the call does nothing.
        if (rewardDetailActivity != null && reward != null) {
            // On the bulk detail screen, routing uses the bulk type. Only physical bulk vouchers
            // open the physical cart; any other bulk type shows the update prompt.
            if (getBaseActivity() instanceof RewardBulkDetailActivity) {
                if (reward.getBulkType().equalsIgnoreCase(ConfigManager.Reward.VOUCHER_TYPE_PHYSICAL)) {
                    rewardDetailActivity.nextPurchaseVoucher(PhysicalShoppingCartActivity.class, reward, shoppingCart);
                } else {
                    showUpdateDialog();
                }
            } else if ((reward.getType().equalsIgnoreCase(ConfigManager.Reward.VOUCHER_TYPE_ECODE) && reward.getVoucherRedeemType().equalsIgnoreCase(ConfigManager.Reward.REDEEM_TYPE_PIN)) ||
                    reward.getType().equalsIgnoreCase(ConfigManager.Reward.VOUCHER_TYPE_ETU)) {
                // E-code vouchers redeemed by PIN and ETU vouchers share the regular cart. An
                // e-code voucher with another redeem type falls through to the physical check and
                // then to the update prompt.
                rewardDetailActivity.nextPurchaseVoucher(RegularShoppingCartActivity.class, reward, shoppingCart);
            } else if (reward.getType().equalsIgnoreCase(ConfigManager.Reward.VOUCHER_TYPE_PHYSICAL)) {
                rewardDetailActivity.nextPurchaseVoucher(PhysicalShoppingCartActivity.class, reward, shoppingCart);
            } else {
                // Any voucher type this code cannot route leads to the prompt that opens the app's
                // store page.
                showUpdateDialog();
            }
        }

    }
}
