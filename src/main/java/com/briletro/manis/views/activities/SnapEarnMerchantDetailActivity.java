/*
 * Collects a receipt's purchase date and amount for a merchant, then hands them on to the upload
 * screen. Merchant and category values arrive as intent extras. The date comes from a picker that
 * only accepts yesterday or today. submitData checks both fields, then either shows a guide dialog
 * or starts the upload activity with request code 500. When that activity returns RESULT_OK, this
 * screen passes RESULT_OK back to its own caller and closes. loadSnapTerms runs on create unless
 * ManisLocalData reports the snap terms as already stored today, and the guide dialog reads them
 * back from local data.
 */
package com.briletro.manis.views.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.rest.data.SnapTerms;
import com.briletro.manis.utils.UtilDialogDate;
import com.briletro.manis.utils.UtilSessionFirstIn;
import com.briletro.manis.views.dialogs.TermsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own date-picker callback: UtilDialogDate obtains the listener through setDate, so
 * picks land in onDateSet.
 */
public class SnapEarnMerchantDetailActivity extends ManisActivity implements UtilDialogDate.DialogListenerDate, DatePickerDialog.OnDateSetListener{

    private Context context;
    private String name;
    private TextView txtTitle;
    private RelativeLayout relBack;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private LinearLayout linSnap;
    private EditText edtDate, edtAmount;
    /**
     * day, month and year hold the last accepted picker choice, with month zero-based as
     * DatePicker delivers it; they seed the picker when the date field is tapped again.
     */
    private int day, month, year, id, categoryId, categoryParent;
    /**
     * date holds the dd-MM-yyyy form sent onward, amount holds the trimmed field text, and
     * receiptNo is always set to "0" in submitData.
     */
    private String date, amount, newName, newLocation, categoryName, receiptNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, so the amount field does not pop
        // it up on launch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapearn_merchant_detail);
        context = this;
        getIntentData();
        declareView();
        // Skips the terms request when terms for today are already stored locally.
        if(!ManisLocalData.isSnapTermsToday()){
            loadSnapTerms();
        }

    }

    /**
     * If there are no extras, the ints stay 0 and the strings stay null, and intentUpload forwards
     * them unchanged.
     */
    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if(extra != null){
            id  = extra.getInt("id");
            name  = extra.getString("name");
            categoryId  = extra.getInt("categoryId");
            categoryParent = extra.getInt("categoryParent");
            categoryName = extra.getString("categoryName");
            newName  = extra.getString("NEW_MERCHANT_NAME");
            newLocation = extra.getString("NEW_MERCHANT_LOCATION");
        }
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.smd_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Inflated without a parent because setCustomView attaches it to the action bar below.
        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.smd_txt_title));
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Setting the options to DISPLAY_SHOW_CUSTOM alone clears the home, up and title flags, so
        // only the inflated back/title view is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        edtDate = (EditText) findViewById(R.id.smd_edt_date);
        edtAmount = (EditText)findViewById(R.id.smd_edt_amount);
        linSnap = (LinearLayout) findViewById(R.id.smd_lin_startsnap);
        linSnap.setOnClickListener(snapListener);
        edtDate.setOnClickListener(dateListener);
    }

    private View.OnClickListener snapListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Snap Receipt Detail", "Click", "Button Next");
            submitData(true);
        }
    };

    /**
     * Does the same as snapListener but passes false, so the upload screen receives isSnap false.
     */
    private View.OnClickListener chooseFileListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Snap Receipt Detail", "Click", "Button Next");
            submitData(false);
        }
    };

    private void submitData(boolean isSnap){
        boolean hasError = false;
        ArrayList<EditText> arrayEditText = new ArrayList<>();
        arrayEditText.add(edtDate);
        arrayEditText.add(edtAmount);

        // Checks every field without stopping at the first empty one; any blank field gives a
        // single toast.
        for (int i = 0; i < arrayEditText.size(); i++) {
            String value = arrayEditText.get(i).getText().toString().trim();
            if(value.length() == 0){
                hasError = true;
            }
        }
        if(hasError){
            Toast.makeText(context, getString(R.string.error_filled_data), Toast.LENGTH_SHORT).show();
        }else{
            // Converts the text written by onDateSet ("dd MMM yyyy") into "dd-MM-yyyy"; if it
            // cannot be parsed, date becomes null.
            date = parseToddMMyyyy(edtDate.getText().toString().trim());
            amount = edtAmount.getText().toString().trim();
            receiptNo = "0";
            // A lone "." is caught here because Double.parseDouble would throw on it. "0.00"
            // parses to 0 and is rejected by the next branch, while "12.5" passes.
            if(amount.equals(".")){
                Toast.makeText(context, getString(R.string.error_input_amount_blank), Toast.LENGTH_SHORT).show();
            }else if(Double.parseDouble(amount) == 0){
                Toast.makeText(context, getString(R.string.error_input_amount_blank), Toast.LENGTH_SHORT).show();
            }else{

                // The guide is shown only while the flag in this preference file says so; tapping
                // the guide's second button clears it.
                SharedPreferences prefFirst = getSharedPreferences("com.briletro.manis.firstin", 0);
                if(UtilSessionFirstIn.isShowGuidSnap(prefFirst)){
                    showGuide(isSnap);
                }else{
                    intentUpload(isSnap);
                }

            }

        }
    }

    /**
     * Shows a full-screen guide filled from stored snap terms. Both buttons close it and then
     * continue to the upload screen, so the submission goes ahead whichever button is tapped.
     */
    public void showGuide(final boolean isSnap){
        final Dialog dialogGuide = new Dialog(context);
        dialogGuide.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogGuide.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogGuide.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogGuide.setContentView(R.layout.dialog_snapguide);
        dialogGuide.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogGuide.show();
        final TextView txtPoint = (TextView) dialogGuide.findViewById(R.id.ds_txt_point);
        final TextView txtLimit = (TextView) dialogGuide.findViewById(R.id.ds_txt_limit);
        final TextView txtValidity = (TextView) dialogGuide.findViewById(R.id.ds_txt_validity);
        final TextView txtTC = (TextView) dialogGuide.findViewById(R.id.ds_txt_fulltc);
        final TextView txtSample = (TextView) dialogGuide.findViewById(R.id.ds_txt_sample);

        SnapTerms.Response snapTerms = ManisLocalData.getSnapTerms();

        // With no stored terms, the three text views keep whatever the layout defines.
        if(snapTerms != null){
            txtPoint.setText(snapTerms.getPoint());
            txtLimit.setText(snapTerms.getLimit());
            txtValidity.setText(snapTerms.getValidity());
        }

        Button btnOk = (Button) dialogGuide.findViewById(R.id.ds_btn_ok);
        Button btnGot  = (Button) dialogGuide.findViewById(R.id.ds_btn_igot);

        // Dismisses without clearing the preference flag, so the guide appears again on the next
        // submit.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogGuide.dismiss();
                // Waits 500 ms after dismissal before launching the upload screen.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intentUpload(isSnap);
                    }
                }, 500);

            }
        });

        btnGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the show-guide flag before continuing, so later submits go straight to
                // intentUpload.
                SharedPreferences prefFirst = getSharedPreferences("com.briletro.manis.firstin", 0);
                UtilSessionFirstIn.setShowGuideSnap(prefFirst, false);
                dialogGuide.dismiss();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intentUpload(isSnap);
                    }
                }, 500);


            }
        });

        // The terms and sample links open other screens without dismissing the guide, so it is
        // still showing when the user returns.
        txtTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TermsDialog.class);
                intent.putExtra("type", "terms");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
            }
        });

        txtSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SnapHistoryReceiptActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Forwards every merchant extra it received, plus date, amount, receiptNo and isSnap. Request
     * code 500 is the one onActivityResult checks.
     */
    private void intentUpload(boolean isSnap){
        Intent intent = new Intent(context, SnapEarnUploadActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryParent", categoryParent);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("date", date);
        intent.putExtra("amount", amount);
        intent.putExtra("receiptNo", receiptNo);
        intent.putExtra("NEW_MERCHANT_NAME", newName);
        intent.putExtra("NEW_MERCHANT_LOCATION", newLocation);
        intent.putExtra("isSnap", isSnap);
        startActivityForResult(intent, 500);
        System.out.println("Merchant Detail date : " + date);
    }

    /**
     * Returns null when parsing fails. Both patterns use the default locale, the same one
     * onDateSet uses to write the field, so the month abbreviation round-trips.
     */
    public String parseToddMMyyyy(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Snap Receipt Detail", "Click", "Edittext Date");
            // An empty field opens the picker with its default constructor; otherwise the picker
            // starts from the last accepted day, month and year.
            if(edtDate.getText().toString().equals("")){
                DialogFragment timeDialog = new UtilDialogDate();
                timeDialog.show(getSupportFragmentManager(), "Date Dialog");
            }else{
                DialogFragment timeDialog = new UtilDialogDate(day, month, year);
                timeDialog.show(getSupportFragmentManager(), "Date Dialog");
            }

        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Snap Receipt Detail", "Click", "Button Back");
            performBackAnimation();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Routes the hardware back key through performBackAnimation, so it plays the same slide as
        // the toolbar back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void performBackAnimation() {
        finish();
        // Called after finish so the closing transition uses these slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open with the entered values intact.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK){
                setResult(RESULT_OK);
                performBackAnimation();
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.DATE, dayOfMonth);
        selectedDate.set(Calendar.MONTH, monthOfYear);
        selectedDate.set(Calendar.YEAR, year);

        // c is today at its last millisecond, the upper bound.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, c.getMaximum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getMaximum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getMaximum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getMaximum(Calendar.MILLISECOND));

        Calendar cc = Calendar.getInstance();
        // cc is the day before c at 00:00:00.000, the lower bound. On the first day of the year
        // the value becomes 0, which the lenient Calendar rolls back into the previous year. Since
        // selectedDate carries the current clock time, yesterday at this hour lies above cc and
        // passes, while two days ago falls below cc and tomorrow lies above c.
        cc.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR)-1);
        cc.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
        cc.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
        cc.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
        cc.set(Calendar.MILLISECOND, c.getMinimum(Calendar.MILLISECOND));

        // Only dates between the start of yesterday and the end of today are accepted
        if(selectedDate.getTimeInMillis() < c.getTimeInMillis() && selectedDate.getTimeInMillis()> cc.getTimeInMillis()){
            day = dayOfMonth;
            month = monthOfYear;
            this.year = year;
            // Writes the "dd MMM yyyy" text that parseToddMMyyyy later reads back.
            SimpleDateFormat formatterStr = new SimpleDateFormat("dd MMM yyyy");
            String strDate = formatterStr.format(new Date(selectedDate.getTimeInMillis()));
            edtDate.setText(strDate);
        }

    }

    /**
     * Returns this activity so the date fragment delivers the chosen date to onDateSet.
     */
    @Override
    public DatePickerDialog.OnDateSetListener setDate() {
        return this;
    }
}
