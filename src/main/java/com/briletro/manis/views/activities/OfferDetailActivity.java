/*
 * Shows one offer's details and lets the user pin, unpin and redeem it. The offer either arrives
 * as a parcel in the launching intent's extras or, when that parcel is absent, is fetched by
 * numeric id from the deeplink endpoint using the current location. Either way, initDialog and
 * then initData run to build the redemption dialog and fill the screen, and both need offer to be
 * set. Save clicks toggle the pin state on the server and set isSaveStateChanged, which decides
 * whether leaving returns RESULT_OK. A successful redeem puts the response's serial into the
 * dialog's barcode and code text, shows the dialog and sends a tracking event.
 */
package com.briletro.manis.views.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.OfferDate;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.DeeplinkOffer;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.StoresOfferPin;
import com.briletro.manis.sdk.rest.data.StoresOfferRedeem;
import com.briletro.manis.sdk.rest.data.StoresOfferUnpin;
import com.briletro.manis.utils.UtilManis;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class OfferDetailActivity extends ManisActivity {

    /**
     * Null until it is read from the extras or the deeplink response arrives, and most handlers
     * below dereference it without checking.
     */
    private Offer offer;
    /**
     * The merchant image URL and name feed the action bar header and the dialog's merchant image;
     * from is read from the extras but not used again here.
     */
    private String urlMerchant, nameMerchant, from;
    private ActionBar actionBar;
    private Context context;
    private Toolbar toolbar;
    private ImageView imgMerchant, imgReward, imgSave, imgDialogMerchant, imgBarcode;
    private TextView txtTitle, txtDesc, txtDetail, txtExpired, txtStart, txtEnd, txtSave, txtRedeem, txtDialogTitle, txtSN;
    private Button btnMark, btnClose;
    private WebView webTos;
    private LinearLayout linSave, linRedeem;
    private RelativeLayout relBack, relShare;
    /**
     * Set only after a successful pin or unpin; performBackAnimation reads it to decide whether to
     * return RESULT_OK.
     */
    private boolean isSaveStateChanged = false;
    private Dialog dialogReward;
    /**
     * Guards saveOffer so that a second tap cannot start another pin or unpin request while one is
     * still pending.
     */
    private boolean isLoading;

    /**
     * Records which path onCreate took: false when the offer came in the extras, true when it must
     * be fetched by id.
     */
    private boolean isFromBeacon = false;
    private long endDate;
    private OfferDate offerDate;
    private long expired;
    private double latitude;
    private double longitude;
    private int storeId;
    private String storeName;
    private String storeCategoryName;
    private int storeCategoryId;
    /**
     * Offer id as text; loadDataOffer parses it, so it must hold a decimal integer or
     * Integer.parseInt throws NumberFormatException.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_detail);
        context = this;
        getIntentData();
        declareView();
        // A parceled offer can be rendered at once, while without one the screen stays empty until
        // loadDataOffer's callback runs the same initDialog then initData pair.
        if (offer != null) {
            isFromBeacon = false;
            initDialog();
            initData();
        }else{
            isFromBeacon = true;
            loadDataOffer();
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            offer = bundle.getParcelable("offer-data");
            nameMerchant = bundle.getString("name-merchant");
            urlMerchant = bundle.getString("image-merchant");
            offerDate = bundle.getParcelable("valid-date");
            expired = bundle.getLong("expired");
            endDate = bundle.getLong("end-date");
            storeId = bundle.getInt("store-id");
            storeName = bundle.getString("store-name");
            storeCategoryId = bundle.getInt("store-category-id");
            storeCategoryName = bundle.getString("store-category-name");
            from = bundle.getString("from");
            id = bundle.getString("id");
        }
        // The data URI's id wins over the "id" extra.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // getQueryParameter returns null when the URI has no id parameter, which replaces any
            // id taken from the extras.
            id = uri.getQueryParameter("id");
        }
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.od_toolbar);
        // Zero insets let the custom header view use the toolbar's full width instead of leaving
        // the default start gap.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        View view = getLayoutInflater().inflate(R.layout.actionbar_back_rewards, null);
        imgMerchant = (ImageView) view.findViewById(R.id.img_stores);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtDesc = (TextView) view.findViewById(R.id.txt_detail);
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        relShare = (RelativeLayout) view.findViewById(R.id.rel_right);
        relShare.setOnClickListener(shareListener);
        // The share area is wired to a listener but hidden with INVISIBLE, which keeps its space
        // so the centred title stays in place.
        relShare.setVisibility(View.INVISIBLE);
        // The inflated header holds the back button, merchant logo, title and subtitle, so those
        // views exist only after this method runs.
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        imgReward = (ImageView) findViewById(R.id.od_img_rewards);
        linSave = (LinearLayout) findViewById(R.id.od_lin_save);
        txtDetail = (TextView) findViewById(R.id.od_txt_detail);
        txtStart = (TextView) findViewById(R.id.od_txt_start);
        txtEnd = (TextView) findViewById(R.id.od_txt_end);
        linSave = (LinearLayout) findViewById(R.id.od_lin_save);
        txtSave = (TextView) findViewById(R.id.od_txt_save);
        txtExpired = (TextView) findViewById(R.id.od_txt_expired);
        imgSave = (ImageView) findViewById(R.id.od_img_save);
        webTos = (WebView) findViewById(R.id.od_wv_tc);
        linRedeem = (LinearLayout) findViewById(R.id.od_lin_redeem);
        txtRedeem = (TextView) findViewById(R.id.rf_txt_redeem);
        txtRedeem.setText("CLAIM NOW");
        // Listeners are attached here, before any fetched offer exists, so on the deeplink path
        // they depend on the response having arrived before a tap.
        linRedeem.setOnClickListener(redeemListener);
        linSave.setOnClickListener(saveListener);
    }

    /**
     * Fills every view from offer and the merchant fields and must run after declareView. Expired
     * and end times go through getDate, which treats them as seconds.
     */
    private void initData() {
        txtTitle.setText(nameMerchant);
        txtDesc.setText(offer.title);
        Glide.with(context)
                .load(urlMerchant)
                .thumbnail(0.1f)
                .fitCenter()
                .animate(R.anim.fade_in_image)
                .into(imgMerchant);

        Glide.with(context)
                .load(offer.photo)
                .thumbnail(0.1f)
                .centerCrop()
                .placeholder(R.drawable.default_pic_rewards_tile_img)
                .animate(R.anim.fade_in_image)
                .into(imgReward);

        txtDetail.setText(offer.description);
        txtExpired.setText(getDate(offer.date.expired));
        txtEnd.setText(getDate(offer.date.end));

        // Builds a small HTML page with one list item per terms entry, for example two entries
        // give two li elements inside the ul. The text is inserted as it is, with no escaping.
        String tos = "<html><body style=\"margin: 0; font-size: 12px; color: #747474;\">Details :<ul style=\"padding: 0; padding-left: 20px; margin: 0;\">";
        for (int i = 0; i < offer.tos.length; i++) {
            tos += "<li>" + offer.tos[i] + "</li>";
        }
        tos += "</ul></body></html>";
        // With no terms the WebView is never loaded and keeps its layout default.
        if (offer.tos.length > 0)
            webTos.loadDataWithBaseURL(null, tos, "text/html", "utf-8", null);

        // saved is a Boolean with three states: true shows the saved icon, false shows the save
        // icon, and null hides both controls; saveOffer then ignores taps.
        if (offer.saved != null) {
            if (offer.saved) {
                imgSave.setImageResource(R.drawable.rewards_saved);
                txtSave.setText(getString(R.string.rd_txt_saved));
            } else {
                imgSave.setImageResource(R.drawable.rewards_save);
                txtSave.setText(getString(R.string.rd_txt_save));
            }
        } else {
            imgSave.setVisibility(View.INVISIBLE);
            txtSave.setVisibility(View.INVISIBLE);
        }

        // When claim_disabled is null the redeem bar keeps whatever visibility the layout gives
        // it.
        if (offer.claim_disabled != null) {
            if (offer.claim_disabled){
                linRedeem.setVisibility(View.GONE);
            }else{
                linRedeem.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the offer, its store and category by id, copies them into the same fields that
     * getIntentData fills from extras, then builds the screen. A failure shows a fixed dialog
     * whose button closes the activity.
     */
    private void loadDataOffer(){
        gps.getLocation();
        // When no location is available, 0.0 is sent for both coordinates instead of a stale
        // reading.
        if (gps.canGetLocation()){
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }else {
            latitude = 0.0;
            longitude = 0.0;
        }
        // The progress dialog is dismissed first in both callbacks, so it never stays open after
        // the request finishes.
        final ProgressDialog pdOfferDetail = ProgressDialog.show(context, "", getString(R.string.please_wait));
        DeeplinkOffer.Request request = new DeeplinkOffer.Request(latitude,
                longitude, new DeeplinkOffer.RequestBody(Integer.parseInt(id)));
        Manis.getInstance(context).getDeeplinkOffer(request, new Callback<RestResponse<DeeplinkOffer.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<DeeplinkOffer.Response> body) {
                pdOfferDetail.dismiss();
                offer = body.getData().getOffer();
                nameMerchant = body.getData().getStore().name;
                urlMerchant = body.getData().getStore().assets.photo;
                // expired and endDate are copied from offer.date, the same values initData later
                // formats through getDate.
                offerDate = offer.date;
                expired = offer.date.expired;
                endDate = offer.date.end;
                storeId = body.getData().getStore().id;
                storeName = body.getData().getStore().name;
                storeCategoryName = body.getData().getStore().category.name;
                storeCategoryId = body.getData().getStore().category.id;
                initDialog();
                initData();
            }

            @Override
            public void onFailed(int code, String message) {
                pdOfferDetail.dismiss();
                UtilManis.infoFix(context, "Error", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OfferDetailActivity.this.finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData();
        declareView();
    }

    /**
     * Builds the redemption dialog once per loaded offer: full screen, no title, transparent
     * background, with a custom enter and exit animation. It needs urlMerchant and offer.title to
     * be set, so it runs only after the offer is known.
     */
    private void initDialog() {
        dialogReward = new Dialog(context);
        dialogReward.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogReward.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogReward.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams wmlp = dialogReward.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialogReward.setContentView(R.layout.dialog_redeem_offer);
        imgDialogMerchant = (ImageView) dialogReward.findViewById(R.id.dr_img_merchant);
        txtDialogTitle = (TextView) dialogReward.findViewById(R.id.dr_txt_title);
        txtSN = (TextView) dialogReward.findViewById(R.id.dr_txt_sn);
        imgBarcode = (ImageView) dialogReward.findViewById(R.id.dr_img_barcode);
        btnMark = (Button) dialogReward.findViewById(R.id.dr_btn_mark);
        btnMark.setVisibility(View.GONE);
        btnClose = (Button) dialogReward.findViewById(R.id.dr_btn_close);

        // Draws a barcode from a fixed code string so the image view has content; redeemOffer
        // replaces it with the serial from the response before the dialog is shown.
        String code = "04-3039-1418738400-F";
        UtilManis.createBarCode(code, imgBarcode);
        Glide.with(context).load(urlMerchant).thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_rewards_tile_img)
                .animate(R.anim.fade_in_image)
                .into(imgDialogMerchant);
        txtDialogTitle.setText(offer.title);
        btnMark.setOnClickListener(closeListener);
        btnClose.setOnClickListener(closeListener);
    }

    /**
     * Sends unpin when the offer is currently saved and pin otherwise, so each tap flips the
     * server state. The request reads the gps coordinates directly, without calling getLocation
     * first.
     */
    private void saveOffer() {
        if (!isLoading && offer.saved != null) {
            isLoading = true;
            if (offer.saved) {
                StoresOfferUnpin.Request request = new StoresOfferUnpin.Request(gps.getLatitude(),
                        gps.getLongitude(), offer.id);
                Manis.getInstance(context).postStoresOfferUnpin(request, new com.briletro.manis.sdk.rest.Callback<RestResponse<StoresOfferUnpin.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<StoresOfferUnpin.Response> body) {
                        isLoading = false;
                        // The local flag flips only after the server confirms, so the next tap
                        // sends the opposite request.
                        offer.saved = false;
                        imgSave.setImageResource(R.drawable.rewards_save);
                        txtSave.setText(getString(R.string.rd_txt_save));
                        isSaveStateChanged = true;
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        isLoading = false;
                        // A failed request leaves offer.saved unchanged, and the icon and label
                        // are set back to match it.
                        imgSave.setImageResource(R.drawable.rewards_saved);
                        txtSave.setText(getString(R.string.rd_txt_saved));
                    }
                });
            } else {
                StoresOfferPin.Request request = new StoresOfferPin.Request(gps.getLatitude(),
                        gps.getLongitude(), offer.id);
                Manis.getInstance(context).postStoresOfferPin(request, new com.briletro.manis.sdk.rest.Callback<RestResponse<StoresOfferPin.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<StoresOfferPin.Response> body) {
                        isLoading = false;
                        offer.saved = true;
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
     * Redeems the offer at the current location, or at 0.0 for both coordinates when no location
     * is available. It relies on initDialog having built dialogReward, imgBarcode and txtSN.
     */
    private void redeemOffer() {
        gps.getLocation();
        if (gps.canGetLocation()){
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }else {
            latitude = 0.0;
            longitude = 0.0;
        }
        final ProgressDialog pdRedeemOffer = ProgressDialog.show(context, "", getString(R.string.please_wait));
        StoresOfferRedeem.Request request = new StoresOfferRedeem.Request(
                latitude,
                longitude,
                offer.id);
        Manis.getInstance(context).postStoresOfferRedeem(request, new Callback<RestResponse<StoresOfferRedeem.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<StoresOfferRedeem.Response> body) {
                pdRedeemOffer.dismiss();
                // The barcode encodes the response's serial, while the text below it shows the
                // response's code field, so the two can differ.
                UtilManis.createBarCode(
                        body.data.getSn(), imgBarcode);
                txtSN.setText(body.data.getCode());
                dialogReward.show();

                // Tracking values must be strings: point is sent as "0" and the store id and
                // category id are converted with Integer.toString.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("type", "offer");
                data.put("item_id", offer.id);
                data.put("point", "0");
                data.put("store_id", Integer.toString(storeId));
                data.put("store_name", storeName);
                data.put("store_category", storeCategoryName);
                data.put("store_category_id", Integer.toString(storeCategoryId));
                UtilManis.briletroTrackCustomEvent(context, "manisv3_add_redeemed", data);
            }

            @Override
            public void onFailed(int code, String message) {
                pdRedeemOffer.dismiss();
                // A failed redeem shows the server message as a short toast and leaves the dialog
                // closed.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private View.OnClickListener showDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogReward.show();
        }
    };

    /**
     * The dialog's mark button is hidden in initDialog but shares this listener with the close
     * button, so either one only dismisses the dialog.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Offer", "Click", "Button Close");
            dialogReward.dismiss();
        }
    };

    /**
     * Opens the system chooser for plain text with a fixed title.
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Offer", "Click", "Button Share");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share offer Manis to"));
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Offer", "Click", "Button Save");
            saveOffer();
        }
    };

    private View.OnClickListener redeemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Offer", "Click", "Button Redeem");
            redeemOffer();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Offer", "Click", "Button Back");
            performBackAnimation();
        }
    };

    // The time value is in seconds
    private String getDate(long milliSeconds) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(milliSeconds * 1000);
        String date = DateFormat.format("dd MMM yyyy", cal).toString();
        return date;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same path as the header's back button, so both
        // return the result and play the slide animation; returning true stops the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            performBackAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands the launching intent back as the result only when the pin state changed, then
     * finishes. overridePendingTransition is called right after finish so the closing slide
     * animation replaces the default.
     */
    private void performBackAnimation(){
        if (isSaveStateChanged) {
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result for request code 500 comes back OK, this screen closes too, through the
        // same path as the back button.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            performBackAnimation();
        }
    }
}
