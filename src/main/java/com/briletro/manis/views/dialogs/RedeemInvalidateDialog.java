/*
 * Displays one reward taken from the launching intent (logo, merchant, name and formatted terms)
 * and lets the user redeem it. Tapping the redeem button sends electronic rewards to a secondary
 * input dialog that checks a mobile number. All other types call postInvalidate directly.
 * postInvalidate posts a redeem request to the Manis service, then passes the returned refcode to
 * the Redemption SDK to obtain a code, lowers the locally stored point balance, shows a success
 * dialog and reports the outcome through a close or close-failed call. The reward, the location
 * fields and the input dialog are shared state that onCreate prepares in a fixed order before any
 * click can use them.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsRedeem;
import com.briletro.manis.sdk.rest.data.RewardsRedeemClose;
import com.briletro.manis.sdk.rest.data.RewardsRedeemCloseFailed;
import com.briletro.manis.sdk.utils.ManisSession;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilManis;
import com.briletro.redemptionsdk.Redemption;
import com.briletro.redemptionsdk.rest.data.Redeem;
import com.briletro.redemptionsdk.rest.data.commons.ResponseError;
import com.briletro.redemptionsdk.rest.data.entities.Reward;

import java.util.HashMap;
import java.util.Locale;

public class RedeemInvalidateDialog extends Activity {

    private ImageView imgCompany;
    private TextView txtRewards, txtMerchantName;
    private ProgressBar pbLoader;
    private WebView wvTos;
    private Button btnClose, btnInvalidate, btnContinue, btnCancel;
    private Dialog dialogReward;
    private EditText edtMobile;

    /**
     * Filled only from the "reward" parcelable extra; initData, the listeners and postInvalidate
     * all read it without a null check, so the launching intent must carry that extra.
     */
    private Reward reward;

    /**
     * Holds this activity; used as the context for Glide, SDK singletons, dialogs and the location
     * tracker.
     */
    private Context context;

    /**
     * Written by postInvalidate and later read by redeemClose and redeemCloseFailed, so the close
     * reports carry the same coordinates as the redeem request; both are 0 when no location is
     * available.
     */
    private double latitude, longitude;

    /**
     * Created in onCreate, refreshed in onResume and asked again for a fix at the start of every
     * redeem attempt.
     */
    public GPSTracker gps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redeem_voucher_invalidate);

        context = this;
        gps = new GPSTracker(context);

        // The order matters: reward must be loaded before initData reads it, and initDialog must
        // create edtMobile and dialogReward before the listeners set in declareView can reach
        // them.
        getIntentData();
        declareView();
        initData();
        initDialog();
    }

    private void getIntentData() {
        // When there are no extras, reward stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reward = bundle.getParcelable("reward");
        }
    }

    private void declareView() {
        imgCompany = (ImageView) findViewById(R.id.dr_img_reward);
        wvTos = (WebView) findViewById(R.id.dr_tos);
        txtRewards = (TextView) findViewById(R.id.dr_txt_reward);
        txtMerchantName = (TextView) findViewById(R.id.dr_txt_merchant);
        pbLoader = (ProgressBar) findViewById(R.id.ds_pb_loader);
        btnClose = (Button) findViewById(R.id.dr_btn_cancel);
        btnInvalidate = (Button) findViewById(R.id.dr_btn_ok);

        // Both buttons are wired here, while the input dialog's buttons are wired in initDialog.
        btnClose.setOnClickListener(closeListener);
        btnInvalidate.setOnClickListener(invalidateListener);
    }

    private void initData() {

        // Glide shows the placeholder first, then a 10% size thumbnail, then the full logo, fitted
        // and faded in.
        Glide.with(context).load(reward.getLogo())
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_rewards_tile_img)
                .animate(R.anim.fade_in_image)
                .into(imgCompany);

        txtMerchantName.setText(reward.getCompanyName());
        txtRewards.setText(reward.getName());

        // Each array entry becomes one list item in the terms HTML built below.
        String[] terms = getResources().getStringArray(R.array.terms_invalidate);

        // Each term may contain a placeholder for the merchant name
        String tos = "<html><body style=\"padding: 10; margin: 0; font-size: 12px; color: #747474;\">" + getString(R.string.dr_txt_tc) + "<ul style=\"padding-left: 10;padding-right: 10; margin: 10;\">";
        // Each term is passed through String.format with the company name as its argument, or an
        // empty string when the name is null or empty. For example, "Valid only at %s" with
        // company "Cafe" becomes "Valid only at Cafe". A term with no format specifier is left
        // unchanged, because extra arguments are ignored.
        for (String s : terms) {
            s = String.format(s, (reward.getCompanyName() != null) && !reward.getCompanyName().equalsIgnoreCase("")
                    ? reward.getCompanyName() : "");
            tos += "<li>"
                    + s
                    + "</li>";
        }
        tos += "</ul></body></html>";

        // With an empty terms array nothing is loaded, and the WebView stays blank instead of
        // showing a header over an empty list.
        if (terms.length > 0) {
            wvTos.loadDataWithBaseURL(null, tos, "text/html", "utf-8", null);
        }
    }

    /**
     * Closing only finishes the activity with the slide animation; no request is sent.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Close", "Click", "Button Close");
            performBackAnimation();
        }
    };

    private View.OnClickListener invalidateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Invalidate", "Click", "Button Invalidate");
            // Only electronic rewards need a mobile number, so they go through the input dialog,
            // whose continue button calls postInvalidate after validation.
            if (reward.getType() == Reward.Type.ELECTRONIC) {
                dialogReward.show();
            } else {
                postInvalidate();
            }
        }
    };

    /**
     * Runs two requests in sequence: a Manis redeem request that yields a refcode, then a
     * Redemption SDK request with that refcode that yields the code and serial number. Every
     * success or failure path dismisses the progress dialog.
     */
    private void postInvalidate() {
        // Refreshes the tracker so that canGetLocation and the coordinates below reflect a current
        // fix.
        gps.getLocation();
        // The dialog handle is final so that the nested callbacks can dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait));
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }
        // This branch differs from the else branch in two ways: it sends the mobile number, and it
        // closes the input dialog on success.
        if (reward.getType() == Reward.Type.ELECTRONIC) {
            // The reward id is parsed as an int, so a non-numeric id throws NumberFormatException
            // before any request is sent.
            RewardsRedeem.Request request = new RewardsRedeem.Request(latitude, longitude, Integer.parseInt(reward.getId()), edtMobile.getText().toString());
            Manis.getInstance(context).postRewardsRedeem(
                    request,
                    new Callback<RestResponse<RewardsRedeem.Response>>() {
                        @Override
                        public void onSuccess(int responseCode,
                                              RestResponse<RewardsRedeem.Response> body) {
                            // A success response without data is treated as a failure, and the
                            // server's message is shown.
                            if (body.getData() != null) {
                                // The refcode from the Manis response links the Redemption request
                                // to the redeem just recorded.
                                Redeem.Request request = new Redeem.Request(reward.getId(), edtMobile.getText().toString(), body.getData().refcode);
                                // Kept final for the inner callbacks, which report the close or
                                // close-failed outcome against it.
                                final String refCode = body.getData().refcode;
                                Redemption.getInstance(context).getRedeem(request, new com.briletro.redemptionsdk.rest.Callback<com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response>>() {
                                    @Override
                                    public void onSuccess(com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response> redeemResponseRestResponse) {
                                        progressDialog.dismiss();
                                        // The reward value is turned into text and parsed as a
                                        // long, so this works whatever type getValue returns as
                                        // long as its text is a whole number. Example: stored
                                        // balance 1500 and value 200 give a new balance of 1300.
                                        long point = ManisLocalData.getAccountPoint() - Long.valueOf(reward.getValue() + "");
                                        ManisLocalData.saveAccountPoint(point);

                                        // The input dialog is still open in this branch, because
                                        // continueListener does not dismiss it before calling
                                        // postInvalidate.
                                        dialogReward.dismiss();

                                        // Stores the serial number and code locally through
                                        // ManisLocalData before the success dialog shows the code.
                                        ManisLocalData.updateBeaconPromo(redeemResponseRestResponse.getData().getSerialNumber(), redeemResponseRestResponse.getData().getCode());
                                        showDialogSuccess(redeemResponseRestResponse.getData().getSerialNumber(),
                                                redeemResponseRestResponse.getData().getCode());

                                        // Sends the close report with the refCode, code, serial
                                        // number, transaction id and expiry from the Redemption
                                        // response; its result is ignored.
                                        redeemClose(Integer.parseInt(reward.getId()), refCode, redeemResponseRestResponse.getData().getCode(),
                                                redeemResponseRestResponse.getData().getSerialNumber(), redeemResponseRestResponse.getData().getTransactionId(),
                                                redeemResponseRestResponse.getData().getExpired());
                                        // The tracked "point" field is the new balance after the
                                        // deduction, not the reward value.
                                        HashMap<String, String> object = new HashMap<>();
                                        object.put("type", "reward");
                                        object.put("item_id", reward.getId());
                                        object.put("point", Long.valueOf(point).toString());
                                        object.put("store_id", "160");
                                        object.put("store_name", "Rewards Desk @ Example Store");
                                        object.put("store_category", "Service");
                                        object.put("store_category_id", "6");
                                        UtilManis.briletroTrackCustomEvent(context, "manisv3_add_redeemed", object);
                                    }

                                    @Override
                                    public void onFailed(ResponseError responseError) {
                                        // The Redemption step failed after Manis had issued a
                                        // refcode, so that refcode is reported as failed before
                                        // the error is shown.
                                        redeemCloseFailed(Integer.parseInt(reward.getId()), refCode);
                                        progressDialog.dismiss();
                                        UtilManis.info(context, getString(R.string.text_error_occured), responseError.getMessage());
                                    }
                                });
                            } else {
                                progressDialog.dismiss();
                                UtilManis.info(context, getString(R.string.text_error_occured), body.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(int responseCode, String message) {
                            progressDialog.dismiss();
                            UtilManis.info(context, getString(R.string.text_error_occured), message);
                        }
                    });
        } else {
            // Non-electronic rewards are redeemed with only location and reward id.
            RewardsRedeem.Request request = new RewardsRedeem.Request(
                    latitude,
                    longitude,
                    Integer.parseInt(reward.getId()));
            Manis.getInstance(context).postRewardsRedeem(
                    request,
                    new Callback<RestResponse<RewardsRedeem.Response>>() {
                        @Override
                        public void onSuccess(int responseCode,
                                              RestResponse<RewardsRedeem.Response> body) {
                            if (body.getData() != null) {
                                // No mobile number was collected, so an empty string is sent in
                                // its place.
                                Redeem.Request request = new Redeem.Request(reward.getId(), "", body.getData().refcode);
                                final String refCode = body.getData().refcode;
                                Redemption.getInstance(context).getRedeem(request, new com.briletro.redemptionsdk.rest.Callback<com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response>>() {
                                    @Override
                                    public void onSuccess(com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response> redeemResponseRestResponse) {
                                        progressDialog.dismiss();
                                        long point = ManisLocalData.getAccountPoint() - Long.valueOf(reward.getValue() + "");
                                        ManisLocalData.saveAccountPoint(point);

                                        // Unlike the electronic branch, there is no input dialog
                                        // to dismiss here.
                                        ManisLocalData.updateBeaconPromo(redeemResponseRestResponse.getData().getSerialNumber(), redeemResponseRestResponse.getData().getCode());
                                        showDialogSuccess(redeemResponseRestResponse.getData().getSerialNumber(),
                                                redeemResponseRestResponse.getData().getCode());
                                        redeemClose(Integer.parseInt(reward.getId()), refCode, redeemResponseRestResponse.getData().getCode(),
                                                redeemResponseRestResponse.getData().getSerialNumber(), redeemResponseRestResponse.getData().getTransactionId(),
                                                redeemResponseRestResponse.getData().getExpired());
                                        HashMap<String, String> object = new HashMap<>();
                                        object.put("type", "reward");
                                        object.put("item_id", reward.getId());
                                        object.put("point", Long.valueOf(point).toString());
                                        object.put("store_id", "160");
                                        object.put("store_name", "Rewards Desk @ Example Store");
                                        object.put("store_category", "Service");
                                        object.put("store_category_id", "6");
                                        UtilManis.briletroTrackCustomEvent(context, "manisv3_add_redeemed", object);

                                    }

                                    @Override
                                    public void onFailed(ResponseError responseError) {
                                        // Same failure report as the electronic branch, sent
                                        // before the progress dialog closes.
                                        redeemCloseFailed(Integer.parseInt(reward.getId()), refCode);
                                        progressDialog.dismiss();
                                        UtilManis.info(context, getString(R.string.text_error_occured), responseError.getMessage());
                                    }
                                });
                            } else {
                                progressDialog.dismiss();
                                UtilManis.info(context, getString(R.string.text_error_occured), body.getMessage());
                            }
                        }

                        @Override
                        public void onFailed(int responseCode, String message) {
                            progressDialog.dismiss();
                            UtilManis.info(context, getString(R.string.text_error_occured), message);
                        }
                    });
        }
    }

    /**
     * Fire-and-forget report of a completed redemption. Both callbacks are empty, so neither
     * success nor failure changes the UI. It uses the latitude and longitude fields from the
     * current postInvalidate call.
     */
    private void redeemClose(int id, String ref, String code, final String sn, String trx, String expired) {
        RewardsRedeemClose.Request request = new RewardsRedeemClose.Request(latitude, longitude, new RewardsRedeemClose.RequestBody(id, ref, code, sn, trx, expired));
        Manis.getInstance(context).postRewardsRedeemClose(request, new Callback<RestResponse<RewardsRedeemClose.Response>>() {
            @Override
            public void onSuccess(int responseCode, RestResponse<RewardsRedeemClose.Response> body) {

            }

            @Override
            public void onFailed(int responseCode, String message) {

            }
        });
    }

    /**
     * Fire-and-forget report that a refcode did not lead to a code; its result is ignored the same
     * way as in redeemClose.
     */
    private void redeemCloseFailed(int id, String ref) {
        RewardsRedeemCloseFailed.Request request = new RewardsRedeemCloseFailed.Request(latitude, longitude, new RewardsRedeemCloseFailed.RequestBody(id, ref));
        Manis.getInstance(context).postRewardsRedeemCloseFailed(request, new Callback<RestResponse<RewardsRedeemCloseFailed.Response>>() {
            @Override
            public void onSuccess(int responseCode, RestResponse<RewardsRedeemCloseFailed.Response> body) {

            }

            @Override
            public void onFailed(int responseCode, String message) {

            }
        });
    }

    /**
     * Attached to both the input dialog and the success dialog; it does nothing on dismiss.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    };

    /**
     * Builds the mobile-number input dialog once, and each electronic redeem click reuses it.
     * requestFeature must run before setContentView, or the window raises an error.
     */
    private void initDialog() {
        dialogReward = new Dialog(context);
        dialogReward.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogReward.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The fullscreen flag and transparent background let the layout draw its own frame over
        // the whole window.
        dialogReward.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogReward.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogReward.setContentView(R.layout.dialog_redeem_input);

        dialogReward.setOnDismissListener(dismissListener);

        // These views come from the dialog's layout, not the activity's. edtMobile is later read
        // by postInvalidate in the electronic branch.
        edtMobile = (EditText) dialogReward.findViewById(R.id.dr_edt_mobile);
        btnCancel = (Button) dialogReward.findViewById(R.id.dr_btn_cancel);
        btnContinue = (Button) dialogReward.findViewById(R.id.dr_btn_continue);

        // Cancel only hides the dialog; the typed number stays in edtMobile for the next time it
        // opens.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogReward.dismiss();
            }
        });

        btnContinue.setOnClickListener(continueListener);
    }

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ManisApplication.getInstance().trackEvent("Reward Point Detail", "Click", "Button Continue");

            // The number is trimmed before the checks. An empty value and one shorter than 7
            // characters each get their own message. For example, "081234" (6 characters) is
            // rejected and "0812345" (7 characters) is accepted.
            String numb = edtMobile.getText().toString().trim();
            if (!numb.isEmpty()) {
                if (numb.length() < 7) {
                    UtilManis.info(context,
                            getString(R.string.voucher_redeem),
                            getString(R.string.text_voucher_length));
                } else {
                    postInvalidate();
                }
            } else {
                UtilManis.info(context,
                        getString(R.string.voucher_redeem),
                        getString(R.string.text_voucher_empty));
            }
        }
    };

    /**
     * Builds a new success dialog on each call and shows the redemption code in the view with the
     * redemption-code id.
     */
    private void showDialogSuccess(final String SN, String code) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dialog_redeem_point_success);

        dialog.setOnDismissListener(dismissListener);

        ImageView imgMerchant = (ImageView) dialog.findViewById(R.id.dr_img_merchant);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.dr_txt_title);
        TextView txtDesc = (TextView) dialog.findViewById(R.id.dr_txt_desc);
        TextView txtSN = (TextView) dialog.findViewById(R.id.dr_txt_redemption_code);
        WebView webTos = (WebView) dialog.findViewById(R.id.dr_tos);
        Button btnAwesome = (Button) dialog.findViewById(R.id.dr_btn_close);

        txtTitle.setText(reward.getName());
        // The description is cleared, so only the reward name appears as text.
        txtDesc.setText("");

        if (context != null) {
            // Uses the reward picture rather than the logo shown in the main view, with the same
            // placeholder and fade.
            Glide.with(context).load(reward.getPicture())
                    .thumbnail(0.1f)
                    .fitCenter()
                    .placeholder(R.drawable.default_pic_rewards_tile_img)
                    .animate(R.anim.fade_in_image)
                    .into(imgMerchant);
        }

        // Each reward terms entry becomes a list item, and the HTML is loaded only when there is
        // at least one entry.
        String tos = "<html><body style=\"margin: 0; font-size: 12px; color: #747474;\">T&C :<ul style=\"padding: 0; padding-left: 20px; margin: 0;\">";
        for (int iLoop = 0; iLoop < reward.getTos().length; iLoop++) {
            tos += "<li>"
                    + reward.getTos()[iLoop]
                    + "</li>";
        }
        tos += "</ul></body></html>";

        if (reward.getTos().length > 0) {
            webTos.loadDataWithBaseURL(null, tos, "text/html", "utf-8", null);
        }

        // The terms view is hidden regardless, so the loaded terms are not visible in this dialog.
        webTos.setVisibility(View.GONE);

        txtSN.setText(code);

        // Finishes the activity and dismisses the dialog, ending the whole flow after a successful
        // redemption.
        btnAwesome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saves the current default locale string into the session under LANG each time the
        // activity resumes.
        ManisSession.setSession(ManisSession.SessionName.LANG,
                Locale.getDefault().toString());
        // Refreshes the location on resume. If the tracker is missing, a new one is created so
        // that postInvalidate always has a tracker to use.
        if (gps != null)
            gps.getLocation();
        else
            gps = new GPSTracker(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that it follows the same path as the close button and uses the
        // custom exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * overridePendingTransition has to follow finish directly so that the slide animation replaces
     * the default exit transition.
     */
    private void performBackAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }
}
