/*
 * Shows one free reward's details and lets the user save or unsave it and redeem it through a
 * timed full-screen dialog. The reward comes from the launch extras or, when absent, is fetched
 * from the server by id, and only then are the detail views and the redeem dialog filled. The
 * redeem button starts an OTP check, and onSuccessOTP opens the dialog and starts a countdown.
 * Sliding the unlock control, or letting the countdown run out, posts the redemption and shows a
 * barcode and code on success. When the user leaves, the saved flag is handed back to the caller
 * only if it actually changed here.
 */
package com.briletro.manis.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.DeeplinkCashvoucher;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsPin;
import com.briletro.manis.sdk.rest.data.RewardsUnpin;
import com.briletro.manis.sdk.rest.data.RewardsVoucherRedeem;
import com.briletro.manis.utils.SlideToUnlock;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.dialogs.RedeemPinDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class RewardFreeDetailActivity extends ManisActivity {
    private ProgressBar pbLoader;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private ImageView imgReward;
    private TextView txtDetail;
    private TextView txtEnd;
    private LinearLayout linSave;
    private TextView txtSave;
    private ImageView imgSave;
    private WebView webTos;
    private LinearLayout linRedeem;

    private ImageView imgMerchant;
    private TextView txtTitle;
    private TextView txtDesc;
    private RelativeLayout relBack;
    private RelativeLayout relShare;

    private Context context;
    /**
     * Null until it comes from the extras or from the deeplink fetch; initData and initDialog
     * dereference it, so both run only after it is set.
     */
    private Reward reward;
    /**
     * Seconds since the epoch, as getDate multiplies these by 1000; only validEnd is shown, as the
     * end date.
     */
    private long validStart;
    private long validEnd;
    private boolean saved;
    /**
     * Set only after a pin or unpin call succeeds; performBackAnimation returns a result only when
     * this is true.
     */
    private boolean isSaveStateChanged = false;

    //dialog reward
    private Dialog dialogReward;
    private ImageView imgDialogMerchant;
    private TextView txtDialogTitle;
    private TextView txtStock;
    /**
     * 3599 * 1000 = 3,599,000 ms, which is 59 minutes 59 seconds, so the countdown's minute field
     * never exceeds 59.
     */
    long totalTimeCountInMilliseconds;
    long timeBlinkInMilliseconds;
    boolean blink;

    private TextView txtTimeHour;
    private TextView txtTimeMinutes;
    private LinearLayout linData;
    private SlideToUnlock slideToUnlock;
    private LinearLayout linDataSuccess;
    private ImageView imgBarcode;
    private TextView txtSN;
    private CountDownTimer countDownTimer;
    private Button btnClose;
    private Button btnUsePin;
    /**
     * Guards saveReward so a second tap cannot send a request while one is still pending; both
     * callbacks clear it.
     */
    private boolean isLoading;
    /**
     * Sent with pin, unpin and deeplink requests; redeemReward uses reward.id instead.
     */
    private String id;

    /**
     * Hold 0 until loadDataReward or redeemReward stores a location, and also whenever no location
     * is available; saveReward sends whatever is stored at that moment.
     */
    private double latitude, longitude;

    private View.OnClickListener usePinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 320 is matched in onActivityResult, where a RESULT_OK lowers the local
            // stock count by one.
            Intent intent = new Intent(context, RedeemPinDialog.class);
            intent.putExtra("reward", reward);
            startActivityForResult(intent, 320);
        }
    };

    /**
     * Reopening puts the dialog back in its first state (data panel shown, success panel and
     * loader hidden, slider reset), so a redeem that ended earlier does not leave its barcode or
     * spinner visible.
     */
    private OTPAction OTPAction = new OTPAction() {
        @Override
        public void onSuccessOTP(String phone) {
            linData.setVisibility(View.VISIBLE);
            linDataSuccess.setVisibility(View.GONE);
            pbLoader.setVisibility(View.GONE);
            btnUsePin.setVisibility(View.GONE);
            slideToUnlock.reset();
            dialogReward.show();
            // Uses the single timer built in initTime; starting it again restarts the count from
            // the full 59:59.
            countDownTimer.start();
        }
    };

    private View.OnClickListener redeemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Reward Free Detail",
                    "Click",
                    "Button Redeem");
            // getOTPStatus is inherited; the dialog is opened from the OTPAction callback, not
            // here.
            getOTPStatus();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Reward Free Detail",
                    "Click",
                    "Button Save");
            saveReward();
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Reward Free Detail",
                    "Click",
                    "Button Close");
            dialogReward.dismiss();
            // The dismiss listener cancels the timer too; cancelling twice does no harm, and this
            // keeps the countdown from firing an automatic redeem after the dialog closes.
            countDownTimer.cancel();
        }
    };

    /**
     * Runs on every dismissal, whether from the close button, a back press or a touch outside, so
     * a hidden dialog never reaches onFinish and redeems by itself.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            countDownTimer.cancel();
        }
    };

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Reward Free Detail",
                    "Click",
                    "Button Share");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share reward Manis to"));
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Reward Free Detail",
                    "Click",
                    "Button Back");
            performBackAnimation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_free_detail);
        context = this;
        // totalTimeCountInMilliseconds must be set before initTime, which reads it when it builds
        // the CountDownTimer.
        totalTimeCountInMilliseconds = 3599 * 1000;
        timeBlinkInMilliseconds = 30 * 1000;

        getIntentData();
        declareView();
        // The OTPAction passed here is the one whose onSuccessOTP opens the redeem dialog.
        initDigits(OTPAction);

        // With a reward in the extras the screen is filled at once; otherwise it waits for the
        // deeplink fetch, whose success callback makes the same two calls.
        if (reward != null) {
            initDialog();
            initData();
        } else {
            loadDataReward();
        }

        initTime();
    }

    /**
     * With no extras at all, every field keeps its default and id comes only from the URI.
     */
    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            reward = extra.getParcelable("reward");
            saved = extra.getBoolean("activity_saved");
            validStart = extra.getLong("valid-start");
            validEnd = extra.getLong("valid-end");
            id = extra.getString("id");
        }

        // An id in the launching URI's query overrides the id extra.
        Uri data = getIntent().getData();
        if (data != null) {
            id = data.getQueryParameter("id");
        }
    }

    /**
     * Builds a custom action bar holding the merchant logo, title, detail, back and share areas,
     * then binds the body views and the redeem and save taps.
     */
    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.rf_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.actionbar_back_rewards, null);

        imgMerchant = (ImageView) view.findViewById(R.id.img_stores);

        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtDesc = (TextView) view.findViewById(R.id.txt_detail);

        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        relShare = (RelativeLayout) view.findViewById(R.id.rel_right);
        // The share area is hidden, so its listener only fires if something makes it visible
        // again.
        relShare.setVisibility(View.GONE);
        relShare.setOnClickListener(shareListener);

        // DISPLAY_SHOW_CUSTOM alone is set in the display options, so only the inflated custom
        // view shows, with no title or home arrow.
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        imgReward = (ImageView) findViewById(R.id.rf_img_rewards);
        linSave = (LinearLayout) findViewById(R.id.rf_lin_save);
        txtDetail = (TextView) findViewById(R.id.rf_txt_detail);
        txtEnd = (TextView) findViewById(R.id.rf_txt_end);
        linSave = (LinearLayout) findViewById(R.id.rf_lin_save);
        txtSave = (TextView) findViewById(R.id.rf_txt_save);
        imgSave = (ImageView) findViewById(R.id.rf_img_save);
        webTos = (WebView) findViewById(R.id.rf_wv_tc);
        linRedeem = (LinearLayout) findViewById(R.id.rf_lin_redeem);

        linRedeem.setOnClickListener(redeemListener);
        linSave.setOnClickListener(saveListener);
    }

    /**
     * Copies the reward into the action bar and body views; the logo and reward image load through
     * Glide with a 10% thumbnail first and a placeholder until the image arrives.
     */
    private void initData() {
        txtTitle.setText(reward.company.name);
        txtDesc.setText(reward.name);

        Glide.with(context)
                .load(reward.company.assets.photo)
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_store_logo)
                .animate(R.anim.fade_in_image)
                .into(imgMerchant);

        Glide.with(context)
                .load(reward.image)
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_rewards_tile_img)
                .animate(R.anim.fade_in_image)
                .into(imgReward);

        txtDetail.setText(reward.description);
        // validEnd is in seconds; getDate turns it into a day-month-year string.
        txtEnd.setText(getDate(validEnd));

        // The save control's icon and label follow saved; saveReward flips them after each server
        // reply.
        if (saved) {
            imgSave.setImageResource(R.drawable.rewards_saved);
            txtSave.setText(getString(R.string.rd_txt_saved));
        } else {
            imgSave.setImageResource(R.drawable.rewards_save);
            txtSave.setText(getString(R.string.rd_txt_save));
        }
    }

    /**
     * Fetches the reward by id when none came with the launch, blocking the screen with a progress
     * dialog until the call returns.
     */
    private void loadDataReward() {
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }

        final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait));

        DeeplinkCashvoucher.Request request =
                new DeeplinkCashvoucher.Request
                        (gps.getLatitude(),
                                gps.getLongitude(),
                                new DeeplinkCashvoucher.RequestBody(id));
        // On success the fields that the extras would have set are filled from the response, and
        // only then are the dialog and views built.
        Manis.getInstance(context).getDeeplinkCashvoucher(request, new Callback<RestResponse<DeeplinkCashvoucher.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<DeeplinkCashvoucher.Response> body) {
                progressDialog.dismiss();
                reward = body.getData();
                saved = reward.saved;
                validStart = reward.valid.start;
                validEnd = reward.valid.end;
                id = reward.id;
                initDialog();
                initData();
            }

            @Override
            public void onFailed(int code, String message) {
                progressDialog.dismiss();
                // The error dialog's button closes the screen, since without a reward there is
                // nothing to show.
                UtilManis.infoFix(context, getString(R.string.error), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Builds the redeem dialog once per reward, binds its views and sets its first state: the data
     * panel with stock and slider, and the close button shown.
     */
    private void initDialog() {
        dialogReward = new Dialog(context);
        // Window features must be requested before setContentView adds content; Android rejects a
        // requestFeature made after that.
        dialogReward.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogReward.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogReward.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogReward.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialogReward.setContentView(R.layout.dialog_redeem_timer);
        // The dismiss listener is attached here, so the timer is cancelled however the dialog
        // closes.
        dialogReward.setOnDismissListener(dismissListener);
        linData = (LinearLayout) dialogReward.findViewById(R.id.dr_lin_data);
        imgDialogMerchant = (ImageView) dialogReward.findViewById(R.id.dr_img_merchant);
        txtDialogTitle = (TextView) dialogReward.findViewById(R.id.dr_txt_title);
        txtStock = (TextView) dialogReward.findViewById(R.id.dr_txt_number);
        txtTimeHour = (TextView) dialogReward.findViewById(R.id.dr_txt_timer_hour);
        txtTimeMinutes = (TextView) dialogReward.findViewById(R.id.dr_txt_timer_minute);
        slideToUnlock = (SlideToUnlock) dialogReward.findViewById(R.id.slidetounlock);

        linDataSuccess = (LinearLayout) dialogReward.findViewById(R.id.dr_lin_success);
        imgBarcode = (ImageView) dialogReward.findViewById(R.id.dr_img_barcode);
        txtSN = (TextView) dialogReward.findViewById(R.id.dr_txt_sn);
        pbLoader = (ProgressBar) dialogReward.findViewById(R.id.dr_pb_loader);
        btnClose = (Button) dialogReward.findViewById(R.id.dr_btn_close);
        btnUsePin = (Button) dialogReward.findViewById(R.id.dr_btn_use_pin);

        btnUsePin.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        linData.setVisibility(View.VISIBLE);
        linDataSuccess.setVisibility(View.GONE);
        pbLoader.setVisibility(View.GONE);

        Glide.with(context)
                .load(reward.company.assets.photo)
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_store_logo)
                .animate(R.anim.fade_in_image)
                .into(imgDialogMerchant);

        txtDialogTitle.setText(reward.name);
        // Appending an empty string turns the numeric stock into text; passing the int alone would
        // be read as a resource id.
        txtStock.setText(reward.stock + "");

        // Cancelling first stops onFinish from starting a second redemption while this one is
        // pending.
        slideToUnlock.setOnUnlockListener(new SlideToUnlock.OnUnlockListener() {
            @Override
            public void onUnlock() {
                countDownTimer.cancel();
                redeemReward();
            }
        });

        btnClose.setOnClickListener(closeListener);
        btnUsePin.setOnClickListener(usePinListener);
    }

    /**
     * Posts the redemption with the current location or 0,0, shows a loader while waiting, then
     * shows either the barcode panel or the data panel again with the slider reset.
     */
    private void redeemReward() {
        // Asks for a fresh fix before canGetLocation is checked, so the redemption carries the
        // newest position available.
        gps.getLocation();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }

        // Both panels are hidden so only the loader shows while the request is pending.
        linData.setVisibility(View.GONE);
        linDataSuccess.setVisibility(View.GONE);
        pbLoader.setVisibility(View.VISIBLE);

        RewardsVoucherRedeem.Request request = new RewardsVoucherRedeem.Request(latitude, longitude, reward.id);
        Manis.getInstance(context).postRewardsVoucherRedeem(request, new Callback<RestResponse<RewardsVoucherRedeem.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<RewardsVoucherRedeem.Response> body) {
                // The use-pin button appears only after a successful redemption; the failure path
                // and onSuccessOTP hide it again.
                btnUsePin.setVisibility(View.VISIBLE);
                linData.setVisibility(View.GONE);
                linDataSuccess.setVisibility(View.VISIBLE);
                pbLoader.setVisibility(View.GONE);

                // The barcode is drawn from the serial number, while the text under it shows the
                // code field.
                UtilManis.createBarCode(body.data.getSn(), imgBarcode);
                txtSN.setText(body.data.getCode());


                HashMap<String, String> eventData = new HashMap<>();
                eventData.put("type", "voucher");
                eventData.put("item_id", reward.id);
                // Point is always "0" here, as this screen handles free rewards only.
                eventData.put("point", "0");
                eventData.put("store_id", reward.company.id.toString());
                eventData.put("store_name", reward.company.name);
                eventData.put("store_category", reward.company.category.id.toString());
                eventData.put("store_category_id", reward.company.category.id.toString());
                UtilManis.briletroTrackCustomEvent(context, "manisv3_add_redeemed", eventData);
            }

            @Override
            public void onFailed(int code, String message) {
                // Puts the dialog back to its starting state so the user can slide to try again.
                btnUsePin.setVisibility(View.GONE);
                linData.setVisibility(View.VISIBLE);
                linDataSuccess.setVisibility(View.GONE);
                pbLoader.setVisibility(View.GONE);
                slideToUnlock.reset();
                UtilManis.info(context, getString(R.string.error), message);
            }
        });
    }

    /**
     * Toggles the saved state on the server: unpin when saved, pin when not; the flag changes only
     * when the call succeeds.
     */
    private void saveReward() {
        // A tap during a pending request is ignored rather than queued.
        if (!isLoading) {
            isLoading = true;
            if (saved) {
                RewardsUnpin.Request request = new RewardsUnpin.Request(latitude, longitude, id);
                Manis.getInstance(context).postRewardsUnpin(request, new Callback<RestResponse<RewardsUnpin.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<RewardsUnpin.Response> body) {
                        isLoading = false;
                        saved = false;
                        imgSave.setImageResource(R.drawable.rewards_save);
                        txtSave.setText(getString(R.string.rd_txt_save));
                        // Marks that the caller's copy is now stale, so leaving the screen returns
                        // the new value.
                        isSaveStateChanged = true;
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // On failure saved is left untouched and the control is reset to match it,
                        // here still "saved".
                        isLoading = false;
                        imgSave.setImageResource(R.drawable.rewards_saved);
                        txtSave.setText(getString(R.string.rd_txt_saved));
                    }
                });

            } else {
                RewardsPin.Request request = new RewardsPin.Request(latitude, longitude, id);
                Manis.getInstance(context).postRewardsPin(request, new Callback<RestResponse<RewardsPin.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<RewardsPin.Response> body) {
                        isLoading = false;
                        saved = true;
                        imgSave.setImageResource(R.drawable.rewards_saved);
                        txtSave.setText(getString(R.string.rd_txt_saved));
                        isSaveStateChanged = true;
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        isLoading = false;
                        imgSave.setImageResource(R.drawable.rewards_save);
                        txtSave.setText(getString(R.string.rd_txt_save));
                    }
                });
            }
        }
    }

    /**
     * Ticks once per second; for 125,000 ms left the seconds field gets 125 % 60 = 5 and the
     * minutes field 125,000 / 60,000 = 2, shown as "02" and "05".
     */
    private void initTime() {
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 1000) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                // The cast applies to the long before division; 3,599,000 ms fits easily in an
                // int, so no precision is lost.
                int seconds = (int) leftTimeInMilliseconds / 1000 % 60;
                int minutes = (int) leftTimeInMilliseconds / (60 * 1000) % 60;
                // txtTimeMinutes receives the seconds value and txtTimeHour the minutes value,
                // giving a mm:ss display.
                txtTimeMinutes.setText(String.format("%02d", seconds));
                txtTimeHour.setText(String.format("%02d", minutes));

            }

            @Override
            public void onFinish() {
                // When the countdown reaches zero the display shows 00:00 and the reward is
                // redeemed without a slide.
                txtTimeMinutes.setText(String.format("%02d", 00));
                txtTimeHour.setText(String.format("%02d", 00));

                //AUTOMATIC REDEEM
                redeemReward();
            }
        };

    }

    /**
     * Takes seconds, not milliseconds: a value of 1,000 becomes 1,000,000 ms before formatting, in
     * the device's time zone.
     */
    private String getDate(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeStamp * 1000);
        return DateFormat.format("dd MMM yyyy", cal).toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is routed through performBackAnimation so the saved-state result and the slide-out
        // transition apply, just as with the toolbar back area.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void performBackAnimation() {
        // Without a change no result is set, so the caller gets the default cancelled result and
        // keeps its own saved flag.
        if (isSaveStateChanged) {
            // Reuses the launching intent, so the reply carries the original extras with
            // activity_saved replaced.
            Intent intent = getIntent();
            intent.putExtra("activity_saved", saved);
            setResult(Activity.RESULT_OK, intent);
        }
        // overridePendingTransition is called right after finish so the slide replaces the default
        // exit animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request 500 closes this screen as well.
        if (requestCode == 500) {
            if (resultCode == Activity.RESULT_OK) {
                performBackAnimation();
            }
        } else if (requestCode == 320) {
            if (resultCode == RESULT_OK) {
                // Only the in-memory stock changes; txtStock keeps its text until initDialog runs
                // again.
                reward.stock = reward.stock - 1;
            }
        }
    }
}
