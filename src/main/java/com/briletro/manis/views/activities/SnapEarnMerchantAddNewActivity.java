/*
 * Collects a new merchant's name, location, receipt date and amount, checks them, and passes them
 * to SnapEarnUploadActivity. The Next button runs submitData, which checks the four fields,
 * reformats the date, and then either shows the snap guide dialog or opens the upload screen,
 * depending on a first-in preference. Focusing or clicking the date field opens UtilDialogDate,
 * whose pick comes back through onDateSet, and only today or yesterday is accepted. When the
 * upload screen returns RESULT_OK, this screen also closes with RESULT_OK.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
 * Implements both date interfaces so the activity can hand itself to UtilDialogDate through
 * setDate and then receive the picked date in onDateSet.
 */
public class SnapEarnMerchantAddNewActivity extends ManisActivity implements UtilDialogDate.DialogListenerDate, DatePickerDialog.OnDateSetListener
{
    private ActionBar actionBar;
    private Toolbar toolbar;
    private Context context;
    private TextView txtTitle;
    private RelativeLayout relBack;
    private EditText edtStoreName, edtStoreAddress, edtDate, edtAmount;
    private LinearLayout linNext;
    /**
     * After submitData, date holds the dd-MM-yyyy form of the field and receiptNo is always "0";
     * these values and the name and category fields are only read when building the upload intent.
     */
    private String date, amount, receiptNo, name, categoryName;
    /**
     * Last accepted pick from onDateSet, with month zero-based as the DatePicker gives it, used to
     * reopen the picker on that date.
     */
    private int day, month, year;
    private int id;
    private int categoryId;
    private int categoryParent;
    /**
     * Trimmed store name and location taken at submit time, sent as NEW_MERCHANT_NAME and
     * NEW_MERCHANT_LOCATION.
     */
    private String newName;
    private String newLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate and setContentView so the keyboard stays hidden when the
        // screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapearn_merchant_addnew);
        context = this;

        declareView();
        // Terms are requested only when ManisLocalData.isSnapTermsToday() reports false; showGuide
        // later reads whatever ManisLocalData.getSnapTerms() holds.
        if(!ManisLocalData.isSnapTermsToday())
            loadSnapTerms();

    }

    private void declareView()
    {
        toolbar = (Toolbar) findViewById(R.id.sma_toolbar);
        // Zero insets let the inflated custom bar use the full toolbar width.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // Inflated with no parent; it is attached later by setCustomView with centred layout
        // params.
        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.sma_txt_title));
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        edtStoreName = (EditText) findViewById(R.id.sma_edt_storename);
        edtStoreAddress = (EditText) findViewById(R.id.sma_edt_location);
        edtDate = (EditText) findViewById(R.id.smd_edt_date);
        edtAmount = (EditText) findViewById(R.id.smd_edt_amount);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        linNext = (LinearLayout) findViewById(R.id.sma_lin_next);
        linNext.setOnClickListener(nextListener);

        edtDate.setOnClickListener(dateListener);
        edtDate.setOnFocusChangeListener(focusDateListener);
    }

    private void submitData()
    {
        ArrayList<EditText> arrayEditText = new ArrayList<>();
        arrayEditText.add(edtStoreName);
        arrayEditText.add(edtStoreAddress);
        arrayEditText.add(edtDate);
        arrayEditText.add(edtAmount);
        boolean empty = false;
        // Every field is checked, and a single blank one, even if it is only spaces, makes the
        // form count as empty.
        for(int i = 0; i< arrayEditText.size(); i++)
        {
            String value = arrayEditText.get(i).getText().toString().trim();
            if(value.length() == 0)
            {
                empty = true;
            }
        }
        if(empty)
        {
            String text = getString(R.string.error_filled_data);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
        else
        {  
            // Uses the same "dd MMM yyyy" pattern that onDateSet writes into the field, so a
            // picked date converts cleanly, e.g. "09 Mar 2016" becomes "09-03-2016".
            date = parseToddMMyyyy(edtDate.getText().toString().trim());
            amount = edtAmount.getText().toString().trim();
            receiptNo = "0";
            newName = edtStoreName.getText().toString().trim();
            newLocation = edtStoreAddress.getText().toString().trim();
            // A lone "." is caught here before Double.parseDouble, which would throw on it.
            if(amount.equals("."))
            {
                Toast.makeText(context, getString(R.string.error_input_amount_blank), Toast.LENGTH_SHORT).show();
            }
            else
            {
                double doubleamount = Double.parseDouble(amount);
                // Amounts that parse to zero, such as "0" or "0.00", get the same blank-amount
                // message.
                if(doubleamount == 0)
                {
                    Toast.makeText(context, getString(R.string.error_input_amount_blank), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    SharedPreferences prefFirst = getSharedPreferences("com.briletro.manis.firstin", Context.MODE_PRIVATE);
                    // While the first-in flag says the guide should show, every valid submit goes
                    // through the guide; otherwise the upload screen opens at once.
                    boolean isFirst = UtilSessionFirstIn.isShowGuidSnap(prefFirst);
                    if(isFirst)
                        showGuide();
                    else
                        intentUpload();
                }
            }
        }
    }

    public void showGuide()
    {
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

        final SnapTerms.Response snapTerms = ManisLocalData.getSnapTerms();
        // Terms may not be cached yet; then the three text views keep whatever the layout gives
        // them.
        if (snapTerms != null) {
            txtPoint.setText(snapTerms.getPoint());
            txtLimit.setText(snapTerms.getLimit());
            txtValidity.setText(snapTerms.getValidity());
        }

        Button btnOk = (Button) dialogGuide.findViewById(R.id.ds_btn_ok);
        Button btnGot = (Button) dialogGuide.findViewById(R.id.ds_btn_igot);
        // OK closes the guide but leaves the first-in flag set, so the guide appears again on the
        // next submit.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGuide.dismiss();
                // The upload screen opens 500 ms after dismissal, letting the dialog's exit
                // animation run first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intentUpload();
                    }
                }, 500);

            }
        });

        // Only this button clears the flag, so isShowGuidSnap stops sending later submits to the
        // guide.
        btnGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Set guidesnap false
                SharedPreferences prefFirst = getSharedPreferences("com.briletro.manis.firstin", Context.MODE_PRIVATE);
                UtilSessionFirstIn.setShowGuideSnap(prefFirst, false);
                dialogGuide.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intentUpload();
                    }
                }, 500);
            }
        });

        txtTC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TermsDialog.class);
                intent.putExtra("type","terms");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
            }
        });

        txtSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SnapHistoryReceiptActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Converts the field's display text to dd-MM-yyyy using the default locale for month names; if
     * the text does not parse, the stack trace is printed and null is returned.
     */
    public String parseToddMMyyyy(String time)
    {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        String string = null;
        try {
            Date date = inputFormat.parse(time);
            string = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return string;
    }
    private void intentUpload()
    {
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
        // Request code 500 is matched in onActivityResult to pass a successful upload back to this
        // screen's caller.
        startActivityForResult(intent, 500);
        System.out.println("Merchant Detail date : " + date);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        // The hardware back key takes the same exit path as the toolbar back button, including the
        // slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            performBackAnimation();
            result = true;
        }
        else
            result = super.onKeyDown(keyCode, event);

        return result;
    }

    private View.OnClickListener nextListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ManisApplication.getInstance().trackEvent("Snap Add New Merchant","Click","Button Next");
            submitData();
        }
    };

    private View.OnFocusChangeListener focusDateListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus)
                showDate();
        }
    };

    private View.OnClickListener dateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Snap Receipt Detail", "Click", "Edittext Date");
            showDate();
        }
    };

    private void showDate()
    {
        // Hides the keyboard 300 ms later, after focusing the field may already have raised it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow(edtDate.getWindowToken(), 0);
            }
        }, 300);

        // With no date yet the picker opens on its default date and cannot be cancelled; once a
        // date was accepted it reopens on the stored day, month and year.
        if(edtDate.getText().toString().equals("")) {
            DialogFragment timeDialog = new UtilDialogDate();
            timeDialog.show(getSupportFragmentManager(), "Date Dialog");
            timeDialog.setCancelable(false);
        }else{
            DialogFragment timeDialog = new UtilDialogDate(day, month, year);
            timeDialog.show(getSupportFragmentManager(), "Date Dialog");
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            ManisApplication.getInstance().trackEvent("Snap Add New Merchant","Click","Button Back");
            performBackAnimation();
        }
    };

    private void performBackAnimation()
    {
        // The transition must be set right after finish so it applies to this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the upload screen, leaves this screen
        // open with its fields intact.
        if (requestCode == 500 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            performBackAnimation();
        }
    }

    @Override
    public DatePickerDialog.OnDateSetListener setDate() {
        return this;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picked date keeps the current time of day, so it compares against the bounds below
        // as a moment rather than a whole day.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);


        // Upper bound is today at 23:59:59.999.
        Calendar cMax = Calendar.getInstance();
        cMax.set(Calendar.HOUR_OF_DAY, cMax.getMaximum(Calendar.HOUR_OF_DAY));
        cMax.set(Calendar.MINUTE, cMax.getMaximum(Calendar.MINUTE));
        cMax.set(Calendar.SECOND, cMax.getMaximum(Calendar.SECOND));
        cMax.set(Calendar.MILLISECOND, cMax.getMaximum(Calendar.MILLISECOND));

        Calendar c2 = Calendar.getInstance();
        // Lower bound is midnight at the start of yesterday, one day of year before cMax. Example:
        // on 10 Mar at 14:00, picking 9 Mar gives 9 Mar 14:00, which is after 9 Mar 00:00 and
        // before 10 Mar 23:59:59.999, so it is accepted. Picking 8 Mar or 11 Mar fails the test.
        c2.set(Calendar.DAY_OF_YEAR, cMax.get(Calendar.DAY_OF_YEAR) - 1);
        c2.set(Calendar.HOUR_OF_DAY, cMax.getMinimum(Calendar.HOUR_OF_DAY));
        c2.set(Calendar.MINUTE, cMax.getMinimum(Calendar.MINUTE));
        c2.set(Calendar.SECOND, cMax.getMinimum(Calendar.SECOND));
        c2.set(Calendar.MILLISECOND, cMax.getMinimum(Calendar.MILLISECOND));

        // A date outside the range is dropped without a message, leaving the field and the stored
        // day, month and year as they were.
        if((calendar.getTimeInMillis() < cMax.getTimeInMillis()) && (calendar.getTimeInMillis() > c2.getTimeInMillis()))
        {
            this.day = dayOfMonth;
            this.month = monthOfYear;
            this.year = year;
            SimpleDateFormat formatterStr = new SimpleDateFormat("dd MMM yyyy");
            String strDate = formatterStr.format(new Date(calendar.getTimeInMillis()));
            edtDate.setText(strDate);

            // After a valid date, focus moves to the amount field and the keyboard is shown 300 ms
            // later, since showDate hides it after the same delay.
            edtAmount.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtAmount, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 300);
        }
    }
}
