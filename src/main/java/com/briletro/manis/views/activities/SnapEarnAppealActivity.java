/*
 * Shows the details of one snap submission, passed in as intent extras, and lets the user send an
 * appeal for it with a comment. onCreate stores the extras in bundle, and initView, updateView,
 * onClick and showDialogSuccess all read from that one field. isFromSnapHistory is derived from it
 * and picks both the header button and the exit animation. Tapping the appeal button posts the
 * appeal id, the trimmed comment and the device position. On success the activity broadcasts a
 * refresh and shows a dialog; on failure it re-enables the button and toasts the server message.
 */
package com.briletro.manis.views.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.SnapAppeal;
import com.briletro.manis.utils.UtilManis;

import io.intercom.android.sdk.Intercom;

public class SnapEarnAppealActivity extends ManisActivity implements View.OnClickListener {

    /**
     * Extra keys that the caller fills in and updateView, onClick and showDialogSuccess read back.
     */
    public static final String APPEALID = "appeal_id";
    public static final String APPEALNAME = "appeal_name";
    public static final String APPEALDATE = "appeal_date";
    public static final String APPEALSNAPIMAGE = "appeal_snapimage";
    public static final String APPEALSTORE = "appeal_store";
    public static final String STATUSAPPEAL = "Pending Appeal";
    public static final String APPEALLOCATION = "appeal_location";
    public static final String APPEALPOINTS = "appeal_points";
    public static final String APPEALSTATUS = "appeal_status";
    public static final String APPEALNOTES = "appeal_notes";
    /**
     * Used twice: as the incoming flag that selects history-style navigation, and as an extra set
     * to true on the refresh broadcast sent after a successful appeal.
     */
    public static final String ISFROMAPPEAL = "appeal_isfromappeal";
    public static final String APPEALSTATUSTYPE = "appeal_status_type";

    private ImageView imgStatus;
    private TextView txtName, txtDateUpload, txtStore, txtLocation, txtPoints, txtStatus, txtNotes;
    private EditText txtComments;
    private Button btnAppeal;
    /**
     * Null when the intent carries no extras. Every reader checks it first, except
     * showDialogSuccess, which runs only after onClick has passed its own check.
     */
    private Bundle bundle;
    private ProgressDialog progressDialog;
    private boolean isFromSnapHistory;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        // Set before super.onCreate so the comments field does not pop up the keyboard when the
        // screen opens.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapearn_appeal);

        bundle = getIntent().getExtras();
        // False both when there are no extras and when the key is absent, so the default is the
        // back-button layout.
        isFromSnapHistory = bundle != null && bundle.getBoolean(ISFROMAPPEAL, false);
        // initView must run first, because updateView writes into the views it looks up.
        initView();
        updateView();
    }

    private void initView() {
        initActionBar();

        txtName = (TextView) findViewById(R.id.sa_txt_username);
        txtDateUpload = (TextView) findViewById(R.id.sa_txt_dateupload);
        txtStore = (TextView) findViewById(R.id.sa_txt_store);
        txtLocation = (TextView) findViewById(R.id.sa_txt_store_location);
        txtPoints = (TextView) findViewById(R.id.sa_txt_points);
        txtStatus = (TextView) findViewById(R.id.sa_txt_status);
        imgStatus = (ImageView) findViewById(R.id.sa_img_status);
        txtNotes = (TextView) findViewById(R.id.sa_txt_notes);
        txtComments = (EditText) findViewById(R.id.sa_txt_comments);
        btnAppeal = (Button) findViewById(R.id.sa_btn_appeal);
        btnAppeal.setOnClickListener(this);
    }

    private void initActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sh_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Inflated without a parent. The layout params are supplied later by setCustomView.
        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        RelativeLayout relLeft = (RelativeLayout) view.findViewById(R.id.rel_left);
        RelativeLayout relRight= (RelativeLayout) view.findViewById(R.id.rel_right);
        ImageView imgRight = (ImageView) view.findViewById(R.id.img_right);

        txtTitle.setText(getString(R.string.sa_title));

        // Default entry: back button on the left, which triggers the sideways exit in performBack.
        if (!isFromSnapHistory) {
            relLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManisApplication.getInstance().trackEvent("Snap Appeal", "Click", "Button Back");
                    performBack();
                }
            });
        } else {
            // Opened from snap history: show a close button on the right instead of back
            relLeft.setVisibility(View.INVISIBLE);
            imgRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.navigation_close_btn));
            imgRight.setVisibility(View.VISIBLE);
            relRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ManisApplication.getInstance().trackEvent("Snap Appeal", "Click", "Button Back");
                    performBack();
                }
            });
        }

        // Only when an action bar exists is the custom header installed and the default title and
        // up arrow hidden.
        if (actionBar != null) {
            actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    private void updateView() {

        if (bundle != null) {
            txtName.setText(bundle.getString(APPEALNAME, ""));
            String dateUpload = bundle.getString(APPEALDATE);
            // A missing or empty date shows as blank rather than being passed to the formatter
            // with the "dd-MM-yyyy" pattern.
            txtDateUpload.setText(dateUpload != null && !dateUpload.equalsIgnoreCase("")
                    ? UtilManis.getDateInSpecificFormat("dd-MM-yyyy", dateUpload)
                    : "");
            txtStore.setText(bundle.getString(APPEALSTORE, ""));
            txtLocation.setText(bundle.getString(APPEALLOCATION, ""));
            // Points are read as a long, so a missing key displays "0".
            txtPoints.setText(String.valueOf(bundle.getLong(APPEALPOINTS, 0)));
            String status = bundle.getString(APPEALSTATUS, "");
            txtStatus.setText(status);
            // getInt returns 0 when the key is missing. Status 1 gives the accepted icon, 2 the
            // rejected icon, and any other value, 0 included, falls through to the pending icon.
            int statusType = bundle.getInt(APPEALSTATUSTYPE);
            if (statusType == 1) {
                imgStatus.setImageResource(R.drawable.snap_history_accepted);
            } else if (statusType == 2) {
                imgStatus.setImageResource(R.drawable.snap_history_rejected);
            } else {
                imgStatus.setImageResource(R.drawable.snap_history_pending);
            }
            txtNotes.setText(bundle.getString(APPEALNOTES, ""));
        }
    }

    /**
     * Both header buttons and the success dialog exit through here.
     */
    private void performBack() {
        finish();
        // The transition is chosen to mirror the entry: a sideways slide for normal entry, a
        // vertical slide when opened from snap history.
        if (!isFromSnapHistory)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        else
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onClick( View view ) {
        if (view == btnAppeal) {
            // The appeal id comes from the bundle, so without extras the tap does nothing.
            if (bundle != null) {

                // Disabled to block duplicate submissions while the request is in flight. Only the
                // failure branch turns it back on.
                btnAppeal.setEnabled(false);
                progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
                UtilManis.closeKeyboard(this);

                // These stay 0,0 and are sent as such whenever gps reports it cannot get a
                // location.
                double latitude = 0;
                double longitude = 0;

                gps.getLocation();

                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }

                // getLong returns 0 if APPEALID is missing. Surrounding whitespace is trimmed from
                // the comment, so a blank comment is sent as an empty string.
                SnapAppeal.Request request = new SnapAppeal.Request(latitude, longitude, bundle.getLong(APPEALID),
                        txtComments.getText().toString().trim());

                Manis.getInstance(this).postSnapAppeal(request, new Callback<RestResponse<SnapAppeal.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<SnapAppeal.Response> body) {
                        // The progress dialog from onClick is dismissed in both callback branches.
                        // The button stays disabled here because the screen closes after the
                        // dialog.
                        progressDialog.dismiss();
                        Log.i("Snap Appeal", "onSuccess");
                        // Broadcast before the dialog appears, so listeners refresh their snap
                        // lists while the user is still reading it.
                        Intent intent = new Intent("com.briletro.manis.REFRESH_SNAP");
                        intent.putExtra(ISFROMAPPEAL, true);
                        sendBroadcast(intent);
                        showDialogSuccess();

                    }

                    @Override
                    public void onFailed(int code, String message) {
                        progressDialog.dismiss();
                        // Re-enabled so the user can retry after reading the toast.
                        btnAppeal.setEnabled(true);
                        Log.i("Snap Appeal", "onFailed");
                        Toast.makeText(SnapEarnAppealActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private void showDialogSuccess() {
        final Dialog dialogSuccess = new Dialog(this);
        // requestFeature has to run before setContentView, or Android rejects the call.
        dialogSuccess.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogSuccess.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogSuccess.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogSuccess.setContentView(R.layout.dialog_appeal_success);
        dialogSuccess.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSuccess.show();

        // Views are looked up after show. They are already available because setContentView was
        // called before it.
        Button btnOk = (Button) dialogSuccess.findViewById(R.id.das_btn_ok);
        ImageView imgUpload = (ImageView) dialogSuccess.findViewById(R.id.das_img_upload);
        // Glide first shows a thumbnail at one tenth of the full size, then loads the full
        // submitted snap image from the bundle URL into the dialog.
        Glide.with(this)
                .load(bundle.getString(APPEALSNAPIMAGE))
                .thumbnail(0.1f)
                .centerCrop()
                .into(imgUpload);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dialogSuccess.dismiss();
                finishDialogAppeal();
            }
        });

        // Cancelling with back or an outside tap takes the same path as OK. Either way the
        // activity reports RESULT_OK and closes.
        dialogSuccess.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finishDialogAppeal();
            }
        });
    }

    private void finishDialogAppeal() {
        // Set before performBack calls finish, so the launching activity receives the result.
        setResult(RESULT_OK);
        // Closes the screen with the matching animation, logs the dialog tap, then opens the
        // Intercom conversation list, in that order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                performBack();
                ManisApplication.getInstance().trackEvent("Dialog Appeal", "Click", "Button Awesome");
                Intercom.client().displayConversationsList();
            }
        });
    }
}
