/*
 * Shows one points-priced reward and runs its redemption. onCreate takes the reward from a
 * parcelable extra; without one, it fetches the reward by numeric id along with the device
 * location and converts the reply through UtilReward before initData fills the toolbar, picture,
 * price, balance bar and terms. A redeem tap calls getOTPStatus from the base class. OTPAction,
 * handed to initDigits, then either opens the mobile-number dialog for electronic rewards or calls
 * redeemReward directly. redeemReward makes a request to the Manis client for a refcode, then one
 * to the Redemption client, and reports the outcome with redeemClose or redeemCloseFailed, all
 * sharing reward, the location fields and the input dialog.
 */
package com.briletro.manis.views.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.Params;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsDetail;
import com.briletro.manis.sdk.rest.data.RewardsRedeem;
import com.briletro.manis.sdk.rest.data.RewardsRedeemClose;
import com.briletro.manis.sdk.rest.data.RewardsRedeemCloseFailed;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilReward;
import com.briletro.manis.views.dialogs.RedeemInvalidateDialog;
import com.briletro.redemptionsdk.Redemption;
import com.briletro.redemptionsdk.rest.data.Redeem;
import com.briletro.redemptionsdk.rest.data.commons.ResponseError;
import com.briletro.redemptionsdk.rest.data.entities.Reward;

import java.util.HashMap;

/**
 * Relies on members of ManisActivity that are not declared here: gps, initDigits, getOTPStatus and
 * the OTPAction type.
 */
public class RewardPointDetailActivity extends ManisActivity {

    //ToolBar
    private Toolbar toolbar;
    /**
     * Obtained only after setSupportActionBar(toolbar); its custom view hosts the title, back and
     * share controls.
     */
    private ActionBar actionBar;
    //Toolbar

    //Variable required
    private String id;
    /**
     * Location sent with every request. loadDetail and redeemReward set it, using 0,0 when gps
     * cannot give a location, and redeemClose and redeemCloseFailed reuse whatever value it then
     * holds.
     */
    private double latitude;
    private double longitude;
    //Variable required

    //Content Layout
    private ImageView imgReward;
    /**
     * Lives in the custom action bar. declareView hides it, yet initData still loads the small
     * logo into it.
     */
    private ImageView imgMerchant;

    /**
     * initData sets this save control to INVISIBLE; a click goes to saveReward through
     * saveListener.
     */
    private LinearLayout linSave;
    private ImageView imgSave;
    /**
     * initData enables and styles this redeem bar by comparing the balance with the price; a click
     * starts the OTP check.
     */
    private RelativeLayout relRedeem;
    //Content Layout

    //Title View
    private TextView txtTitle;
    private TextView txtDetail;
    private TextView txtPoint;

    //Title View

    //Redeem View
    private TextView txtHave;
    /**
     * Visible only when the balance covers the price.
     */
    private ImageView imgCheck;
    private TextView txtRedeem;
    //Redeem View

    private TextView txtDesc;

    private TextView txtSave;

    /**
     * Hidden in declareView, though its share listener is still attached.
     */
    private RelativeLayout relShare;
    private RelativeLayout relBack;

    //Terms
    private WebView webTos;
    //Terms

    //REWARD DATA
    private RewardsDetail.Response mRewardsDetail;
    /**
     * Central model for every step. It comes from the intent or from the detail reply, and
     * initData, OTPAction, redeemReward and showDialogSuccess all read it without a null check.
     */
    private Reward reward;

    /**
     * Set to this in onCreate and used for Glide, dialogs and SDK instances.
     */
    private Context context;

    /**
     * Order matters: the views and the input dialog must exist before initData or loadDetail write
     * to them. With a reward from the intent the screen fills at once and initDigits receives
     * OTPAction; on the loadDetail path initDigits is not called here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_points_detail);
        context = this;
        getIntentData();
        declareView();
        initDialog();
        if (reward != null) {
            initData();
            initDigits(OTPAction);
        } else loadDetail();
    }

    /**
     * The "reward" parcelable is read first, and "id" only when it is absent. With no extras both
     * stay null and onCreate goes to loadDetail, which needs id to be a numeric string.
     */
    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            reward = extra.getParcelable("reward");
            if (reward == null) {
                id = extra.getString("id");
            }
        }
    }

    /**
     * Binds the toolbar and content views and attaches the click listeners; it must run before
     * initData, which writes into these fields.
     */
    private void declareView() {
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.rf_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        //Inflate the actionBar with custom layout
        View vActionBar = getLayoutInflater().inflate(R.layout.actionbar_back_rewards, null);
        // The title, back and share controls belong to a separately inflated layout, so they are
        // looked up on vActionBar, not on the activity.
        imgMerchant = (ImageView) vActionBar.findViewById(R.id.img_stores);
        imgMerchant.setVisibility(View.GONE);

        txtTitle = (TextView) vActionBar.findViewById(R.id.txt_title);
        txtDesc = (TextView) vActionBar.findViewById(R.id.txt_detail);
        txtDesc.setVisibility(View.GONE);
        relBack = (RelativeLayout) vActionBar.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        relShare = (RelativeLayout) vActionBar.findViewById(R.id.rel_right);
        relShare.setVisibility(View.GONE);
        relShare.setOnClickListener(shareListener);

        // WRAP_CONTENT width with CENTER gravity keeps the custom title centred in the bar.
        actionBar.setCustomView(vActionBar, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        //Set up attribut ActionBar
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Only the custom view is shown: no home button, up arrow or default title.
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        //Content Layout
        imgReward = (ImageView) findViewById(R.id.rf_img_rewards);
        linSave = (LinearLayout) findViewById(R.id.rf_lin_save);


        //Title View
        txtDetail = (TextView) findViewById(R.id.rf_txt_detail);
        txtPoint = (TextView) findViewById(R.id.rf_txt_point);
        //Title View

        //Redeem View
        linSave = (LinearLayout) findViewById(R.id.rf_lin_save);
        txtSave = (TextView) findViewById(R.id.rf_txt_save);
        imgSave = (ImageView) findViewById(R.id.rf_img_save);
        relRedeem = (RelativeLayout) findViewById(R.id.rf_lin_redeem);

        //Redeem View
        webTos = (WebView) findViewById(R.id.rf_wv_tc);
        txtHave = (TextView) findViewById(R.id.rf_txt_have);
        imgCheck = (ImageView) findViewById(R.id.rf_img_check);
        txtRedeem = (TextView) findViewById(R.id.rf_txt_redeem);

        relRedeem.setOnClickListener(rewardListener);
        linSave.setOnClickListener(saveListener);
    }


    /**
     * Fetches the reward by id, with a progress dialog that each callback dismisses. On data, the
     * reply is kept in mRewardsDetail and converted by UtilReward into reward before initData
     * runs. A reply without data leaves the screen unfilled and shows no message.
     */
    private void loadDetail() {
        gps.getLocation();
        final ProgressDialog progressDialog = ProgressDialog.show(context, "",
                getString(R.string.please_wait));
        // When canGetLocation is false, the request goes out with latitude and longitude 0.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }
        // Integer.parseInt throws NumberFormatException when id is null or not a plain integer:
        // "42" parses, "42a" does not.
        RewardsDetail.Request request = new RewardsDetail.Request(latitude, longitude, Integer.parseInt(id));
        Manis.getInstance(context).getRewardsDetail(request, new Callback<RestResponse<RewardsDetail.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<RewardsDetail.Response> response) {
                progressDialog.dismiss();
                if (response.getData() != null) {
                    mRewardsDetail = response.getData();
                    reward = UtilReward.generateObjectReward(mRewardsDetail);
                    initData();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                progressDialog.dismiss();
                UtilManis.info(context, getString(R.string.text_error_occured), message);
            }
        });
    }

    /**
     * Fills the screen from reward; it must run after declareView and only once reward is set.
     */
    private void initData() {
        Glide.with(context).load(reward.getLogoSmall())
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_store_logo)
                .animate(R.anim.fade_in_image)
                .into(imgMerchant);

        Glide.with(context).load(reward.getPicture())
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_rewards_tile_img)
                .animate(R.anim.fade_in_image)
                .into(imgReward);

        txtTitle.setText(reward.getName());

        txtDetail.setText(reward.getDescription());
        // The price is truncated to int, so a value of 150.9 shows as 150 points; zero or less
        // shows the free label instead.
        int point = (int) reward.getValue();

        txtPoint.setText(point > 0 ? point + " " + getString(R.string.rd_txt_pts) : getString(R.string.rd_txt_free));


        linSave.setVisibility(View.INVISIBLE);
        int grey = Color.parseColor("#828282");
        int pink = Color.parseColor("#EC1C4E");
        int white = Color.parseColor("#FFFFFF");

        // With 500 points and a price of 150, the bar turns pink and enabled and shows the balance
        // with a check mark. With 120 points the else branch disables it and asks for 30 more. A
        // price of 0 passes whenever the balance is at least 0.
        if (ManisLocalData.getAccountPoint() >= point) {
            relRedeem.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
            txtRedeem.setTextColor(white);
            txtRedeem.setText(getString(R.string.rd_txt_redeem));
            relRedeem.setEnabled(true);

            txtHave.setText(getString(R.string.rd_txt_have) + " " + ManisLocalData.getAccountPoint() + " " + getString(R.string.rd_txt_pts));
            txtHave.setTextColor(white);
            imgCheck.setVisibility(View.VISIBLE);

            // Places the balance text left of the check icon with a 10px right margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtHave.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.rf_img_check);
            params.setMargins(0, 0, 10, 0);
            txtHave.setLayoutParams(params);
        } else {
            relRedeem.setBackgroundResource(R.drawable.bg_btn_rounded_softgrey);
            txtRedeem.setTextColor(grey);
            txtRedeem.setText(getString(R.string.rd_txt_not_redeemable));
            relRedeem.setEnabled(false);

            // Shortfall is the price minus the balance narrowed to int: 150 - 120 puts 30 between
            // the need label and the pts-more label.
            txtHave.setText(getString(R.string.rd_txt_need) + (point - (int) (long) ManisLocalData.getAccountPoint())
                    + " " + getString(R.string.rd_txt_pts_more));
            txtHave.setTextColor(pink);
            imgCheck.setVisibility(View.GONE);

            // With no check icon, the text is pinned to the parent's right edge with a 25px
            // margin. addRule adds to the existing params, so rules from the layout file stay.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtHave.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, 0, 25, 0);
            txtHave.setLayoutParams(params);
        }

        // Builds a small HTML page for the terms. Each tos entry becomes one list item and is
        // inserted as-is, so markup inside an entry is rendered.
        String TERMS = "<html>" +
                "<body style=\"margin: 0; font-size: 12px; color: #747474;\">" +
                "T&C :" +
                "<ul style=\"padding: 0; padding-left: 20px; margin: 0;\">";

        for (int i = 0; i < reward.getTos().length; i++) {
            TERMS += "<li>" + reward.getTos()[i] + "</li>";
        }

        TERMS += "</ul>" +
                "</body>" +
                "</html>";

        // With no terms the WebView gets no content. A null base URL leaves relative links in the
        // HTML with no base.
        if (reward.getTos().length > 0) {
            webTos.loadDataWithBaseURL(null, TERMS, "text/html", "utf-8", null);
        }

    }

    /*Dialog Redeem*/
    private EditText edtMobile;
    /**
     * The mobile-number dialog is built once in initDialog and reused for every electronic
     * redemption; redeemReward reads edtMobile again when it sends both requests.
     */
    private Button btnCancel;
    private Button btnContinue;
    private Dialog dialogReward;

    /**
     * Builds the redeem input dialog without showing it; OTPAction shows it for electronic
     * rewards.
     */
    private void initDialog() {
        dialogReward = new Dialog(context);
        // requestFeature must come before setContentView on the dialog, or the platform throws.
        dialogReward.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background, so only the layout's own drawing shows around the
        // content.
        dialogReward.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogReward.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The animation style is written straight into the window's attributes before the dialog
        // is ever shown.
        dialogReward.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogReward.setContentView(R.layout.dialog_redeem_input);
        dialogReward.setOnDismissListener(dismissListener);

        edtMobile = (EditText) dialogReward.findViewById(R.id.dr_edt_mobile);
        btnCancel = (Button) dialogReward.findViewById(R.id.dr_btn_cancel);
        btnContinue = (Button) dialogReward.findViewById(R.id.dr_btn_continue);

        // Cancel only dismisses; the shared dismissListener does nothing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogReward.dismiss();
            }
        });
        // Continue validates the number before any redemption request is sent.
        btnContinue.setOnClickListener(continueListener);
    }
    /*Dialog Redeem*/
    /*Redemption*/

    private void redeemReward() {
        // A reward that needs a confirmation page is handed to RedeemInvalidateDialog with the
        // reward as extra, and nothing is sent from here. Otherwise the Manis client returns a
        // refcode, and the Redemption client then redeems with it.
        if (reward.isNeedConfirmPage()) {
            Intent intent = new Intent(context, RedeemInvalidateDialog.class);
            intent.putExtra("reward", reward);
            startActivity(intent);
            // Slide-up transition for the confirmation screen.
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        } else {
            gps.getLocation();
            final ProgressDialog progressDialog = ProgressDialog.show(context, "",
                    getString(R.string.please_wait));
            // As in loadDetail, the requests fall back to 0,0 when no location is available.
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                latitude = 0;
                longitude = 0;
            }
            // Electronic rewards send the mobile number in both requests. Other types send no
            // number to the Manis client and an empty string to the Redemption client.
            if (reward.getType() == Reward.Type.ELECTRONIC) {
                // The reward id is a String on the model and must parse as an integer here.
                RewardsRedeem.Request request = new RewardsRedeem.Request(latitude, longitude, Integer.parseInt(reward.getId()),
                        edtMobile.getText().toString());
                Manis.getInstance(context).postRewardsRedeem(request, new Callback<RestResponse<RewardsRedeem.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<RewardsRedeem.Response> response) {
                        // A reply from the Manis client without data counts as failure: the
                        // progress dialog closes and the reply's message is shown.
                        if (response.getData() != null) {
                            // The refcode ties the Redemption request to the Manis transaction and
                            // is kept in refCode for the close calls.
                            Redeem.Request request = new Redeem.Request(reward.getId(), edtMobile.getText().toString(),
                                    response.getData().refcode);
                            final String refCode = response.getData().refcode;
                            Redemption.getInstance(context).getRedeem(request,
                                    new com.briletro.redemptionsdk.rest.Callback<com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response>>() {
                                        @Override
                                        public void onSuccess(com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response> responseRedeem) {
                                            progressDialog.dismiss();
                                            // Balance is updated locally: 500 points minus a
                                            // reward worth 150 saves 350, and the same number goes
                                            // out as "point" in the tracking event.
                                            long restPoint = ManisLocalData.getAccountPoint() - Long.valueOf(reward.getValue() + "");
                                            ManisLocalData.saveAccountPoint(restPoint);
                                            // The input dialog closes only on success, so after a
                                            // failure the entered number is still there for
                                            // another try.
                                            dialogReward.dismiss();
                                            // The serial number and code are stored through
                                            // updateBeaconPromo, and the success dialog then shows
                                            // the code.
                                            ManisLocalData.updateBeaconPromo(responseRedeem.getData().getSerialNumber(), responseRedeem.getData().getCode());
                                            showDialogSuccess(responseRedeem.getData().getSerialNumber(), responseRedeem.getData().getCode());
                                            // Reports the finished redemption to the Manis client
                                            // with the Redemption client's code, serial number,
                                            // transaction id and expiry; its reply is ignored.
                                            redeemClose(Integer.parseInt(reward.getId()), refCode,
                                                    responseRedeem.getData().getCode(), responseRedeem.getData().getSerialNumber(),
                                                    responseRedeem.getData().getTransactionId(), responseRedeem.getData().getExpired());

                                            // Tracking payload whose store fields are fixed; only
                                            // item_id and point change from one redemption to the
                                            // next.
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("type", "reward");
                                            map.put("item_id", reward.getId());
                                            map.put("point", Long.valueOf(restPoint).toString());
                                            map.put("store_id", "160");
                                            map.put("store_name", "Manis @ Briletro");
                                            map.put("store_category", "Service");
                                            map.put("store_category_id", "6");
                                            UtilManis.briletroTrackCustomEvent(context, "manisv3_add_redeemed", map);
                                        }

                                        @Override
                                        public void onFailed(ResponseError responseError) {
                                            // A Redemption failure is reported through
                                            // redeemCloseFailed with the refcode before the error
                                            // is shown.
                                            redeemCloseFailed(Integer.parseInt(reward.getId()), refCode);
                                            progressDialog.dismiss();
                                            UtilManis.info(context, getString(R.string.text_error_occured), responseError.getMessage());
                                        }
                                    });
                        } else {
                            progressDialog.dismiss();
                            UtilManis.info(context, getString(R.string.text_error_occured), response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failure at the Manis client leaves no refcode, so no close call is made.
                        progressDialog.dismiss();
                        UtilManis.info(context, getString(R.string.text_error_occured), message);
                    }
                });
            } else {
                // Same request as the electronic branch but without a mobile number.
                RewardsRedeem.Request request = new RewardsRedeem.Request(latitude, longitude, Integer.parseInt(reward.getId()));
                Manis.getInstance(context).postRewardsRedeem(request, new Callback<RestResponse<RewardsRedeem.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<RewardsRedeem.Response> response) {
                        // As in the electronic branch, the progress dialog stays up until stage
                        // two ends or stage one returns no data.
                        if (response.getData() != null) {
                            // An empty string stands where the electronic branch passes the mobile
                            // number.
                            Redeem.Request request = new Redeem.Request(reward.getId(),
                                    "", response.getData().refcode);
                            final String refCode = response.getData().refcode;
                            Redemption.getInstance(context).getRedeem(request,
                                    new com.briletro.redemptionsdk.rest.Callback<com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response>>() {
                                        @Override
                                        public void onSuccess(com.briletro.redemptionsdk.rest.data.commons.RestResponse<Redeem.Response> responseRedeem) {
                                            // Same bookkeeping as the electronic branch except
                                            // that dialogReward is not dismissed; OTPAction never
                                            // opens it for these rewards.
                                            progressDialog.dismiss();
                                            long restPoint = ManisLocalData.getAccountPoint() - Long.valueOf(reward.getValue() + "");
                                            ManisLocalData.saveAccountPoint(restPoint);
                                            ManisLocalData.updateBeaconPromo(responseRedeem.getData().getSerialNumber(), responseRedeem.getData().getCode());
                                            showDialogSuccess(responseRedeem.getData().getSerialNumber(), responseRedeem.getData().getCode());

                                            redeemClose(Integer.parseInt(reward.getId()), refCode,
                                                    responseRedeem.getData().getCode(), responseRedeem.getData().getSerialNumber(),
                                                    responseRedeem.getData().getTransactionId(), responseRedeem.getData().getExpired());
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("type", "reward");
                                            map.put("item_id", reward.getId());
                                            map.put("point", Long.valueOf(restPoint).toString());
                                            map.put("store_id", "160");
                                            map.put("store_name", "Manis @ Briletro");
                                            map.put("store_category", "Service");
                                            map.put("store_category_id", "6");
                                            UtilManis.briletroTrackCustomEvent(context, "manisv3_add_redeemed", map);
                                        }

                                        @Override
                                        public void onFailed(ResponseError responseError) {
                                            // Same failure reporting as the electronic branch.
                                            redeemCloseFailed(Integer.parseInt(reward.getId()), refCode);
                                            progressDialog.dismiss();
                                            UtilManis.info(context, getString(R.string.text_error_occured), responseError.getMessage());
                                        }
                                    });
                        } else {
                            progressDialog.dismiss();
                            UtilManis.info(context, getString(R.string.text_error_occured), response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failure at the Manis client: no refcode, so nothing is reported back.
                        progressDialog.dismiss();
                        UtilManis.info(context, getString(R.string.text_error_occured), message);
                    }
                });
            }
        }

    }

    /**
     * Fire-and-forget report of a finished redemption. Both callbacks are empty, so a failed
     * report is neither retried nor shown, and the coordinates come from the fields last set by
     * redeemReward.
     */
    private void redeemClose(int rewardId, String refcode, String code, String sn,
                             String transactionID, String expired) {
        RewardsRedeemClose.Request request =
                new RewardsRedeemClose.Request(latitude, longitude,
                        new RewardsRedeemClose.RequestBody(rewardId, refcode, code, sn, transactionID, expired));
        Manis.getInstance(context).postRewardsRedeemClose(request, new Callback<RestResponse<RewardsRedeemClose.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<RewardsRedeemClose.Response> response) {
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    /**
     * Reports a failed Redemption with only the reward id and the refcode; its reply is ignored
     * just like in redeemClose.
     */
    private void redeemCloseFailed(int rewardId, String refcode) {
        RewardsRedeemCloseFailed.Request request =
                new RewardsRedeemCloseFailed.Request(latitude, longitude,
                        new RewardsRedeemCloseFailed.RequestBody(rewardId, refcode));
        Manis.getInstance(context).postRewardsRedeemCloseFailed(request, new Callback<RestResponse<RewardsRedeemCloseFailed.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<RewardsRedeemCloseFailed.Response> response) {
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
    }

    private void saveReward() {

    }

    /**
     * Copies a detail reply into a new Reward field by field. Numeric ids become strings,
     * rewardType 0 maps to ELECTRONIC and any other value to PHYSIC, and each Params entry becomes
     * a Reward.Param of field and description.
     */
    private void convertObjectToRedeemptionReward(RewardsDetail.Response response) {
        reward = new Reward();
        reward.setSequence(response.getSequence());
        reward.setId(String.valueOf(response.getId()));
        reward.setTimestamp(response.getTimestamp());
        reward.setName(response.getName());
        reward.setDescription(response.getDescription());
        reward.setLogo(response.getLogo());
        reward.setPicture(response.getPicture());
        reward.setLogoSmall(response.getLogoSmall());
        reward.setPictureSmall(response.getPictureSmall());
        reward.setStockLeft(response.getStockLeft());
        reward.setExpired(response.getExpired());
        reward.setValue(response.getValue());
        reward.setType(response.getRewardType() == 0 ? Reward.Type.ELECTRONIC : Reward.Type.PHYSIC);
        reward.setTos(response.getTos());
        // The array is sized from params first, so an empty params array gives an empty list.
        Reward.Param[] listParam = new Reward.Param[response.getParams().length];
        for (int i = 0; i < response.getParams().length; i++) {
            Params params = response.getParams()[i];
            Reward.Param param = new Reward.Param(params.getField(), params.getDescriptionX());
            listParam[i] = param;
        }
        reward.setParams(listParam);
        reward.setNeedConfirmPage(response.isNeedConfirmPage());
        reward.setCompanyName(response.getCompanyName());
        reward.setCompanyId(String.valueOf(response.getCompanyId()));
    }

    /**
     * Builds a new success dialog on each call, with the same window setup as the input dialog,
     * showing the reward name, picture, terms and redemption code.
     */
    private void showDialogSuccess(String SN, String code) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.dialog_redeem_point_success);
        dialog.setOnDismissListener(dismissListener);

        ImageView imgMerchant = (ImageView) dialog.findViewById(R.id.dr_img_merchant);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.dr_txt_title);
        // The description line is cleared to empty text.
        TextView txtDesc = (TextView) dialog.findViewById(R.id.dr_txt_desc);
        final TextView txtSN = (TextView) dialog.findViewById(R.id.dr_txt_redemption_code);
        final WebView webTos = (WebView) dialog.findViewById(R.id.dr_tos);
        Button btnAwesome = (Button) dialog.findViewById(R.id.dr_btn_close);

        txtTitle.setText(reward.getName());
        txtDesc.setText("");
        if (context != null) {
            Glide.with(context).load(reward.getPicture())
                    .thumbnail(0.1f).fitCenter()
                    .placeholder(R.drawable.default_pic_rewards_tile_img)
                    .animate(R.anim.fade_in_image)
                    .into(imgMerchant);
        }

        String TERMS = "<html>" +
                "<body style=\"margin: 0; font-size: 12px; color: #747474;\">" +
                "T&C :" +
                "<ul style=\"padding: 0; padding-left: 20px; margin: 0;\">";

        for (int i = 0; i < reward.getTos().length; i++) {
            TERMS += "<li>" + reward.getTos()[i] + "</li>";
        }

        TERMS += "</ul>" +
                "</body>" +
                "</html>";

        // Same rule as in initData: the terms view loads only when there is at least one entry.
        if (reward.getTos().length > 0) {
            webTos.loadDataWithBaseURL(null, TERMS, "text/html", "utf-8", null);
        }

        // The code from the Redemption client goes into the redemption-code field.
        txtSN.setText(code);
        btnAwesome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /*Redemption*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving always uses the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void performBackAnimation() {
        // overridePendingTransition comes right after finish so the exit uses these slide
        // animations.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 500 with RESULT_OK closes this screen the same way as back.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            performBackAnimation();
        }
    }

    /**
     * Records an analytics event, then calls getOTPStatus from the base class; the redemption
     * continues in OTPAction.
     */
    private View.OnClickListener rewardListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Reward Point Detail", "Click", "Button Redeem");
            getOTPStatus();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Reward Point Detail", "Click", "Button Save");
            saveReward();
        }
    };

    /**
     * Shared by the input and success dialogs; dismissing either does nothing more.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };

    /**
     * Passed to initDigits in onCreate. Electronic rewards need a mobile number, so the input
     * dialog opens and continueListener later calls redeemReward; other types redeem at once.
     */
    private OTPAction OTPAction = new OTPAction() {

        @Override
        public void onSuccessOTP(String phoneNumber) {
            if (reward.getType() == Reward.Type.ELECTRONIC) {
                dialogReward.show();
            } else {
                redeemReward();
            }
        }

    };

    /**
     * Validates the trimmed number. Empty gives the empty-voucher message and fewer than 7
     * characters gives the length message: " 12345 " trims to 5 and is refused. Seven or more goes
     * to redeemReward.
     */
    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Reward Point Detail", "Click", "Button Continue");
            String phoneNumber = edtMobile.getText().toString().trim();
            if (!phoneNumber.isEmpty()) {
                if (phoneNumber.length() < 7) {
                    UtilManis.info(context, getString(R.string.voucher_redeem), getString(R.string.text_voucher_length));
                } else {
                    redeemReward();
                }
            } else {
                UtilManis.info(context, getString(R.string.voucher_redeem), getString(R.string.text_voucher_empty));
            }
        }
    };

    /**
     * Opens the system chooser for a plain-text ACTION_SEND.
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Reward Point Detail", "Click", "Button Share");
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share reward Manis to"));
        }
    };

    /**
     * Records the tap, then leaves the same way as the hardware back key.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Reward Point Detail", "Click", "Button Back");
            performBackAnimation();
        }
    };

}
