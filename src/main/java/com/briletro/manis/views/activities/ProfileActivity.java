/*
 * Shows and edits the signed-in user's profile. It fills the form from the locally stored login
 * data, validates it, and posts it as a profile update; a successful save replaces the stored
 * login data. The gender, birthdate, picture and mobile fields are set through their own listeners
 * or dialogs rather than typed directly. The isUpdated flag is shared by the save callback and the
 * picture-change result; when the screen closes, it decides whether the caller gets RESULT_OK.
 */
package com.briletro.manis.views.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountProfileUpdate;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.utils.UtilDialogBirthdate;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.dialogs.ChangePPDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProfileActivity extends ManisActivity implements UtilDialogBirthdate.DialogListenerDate,
        DatePickerDialog.OnDateSetListener {
    private Toolbar toolbar;
    private ActionBar actionBar;
    private Context context;
    private TextView txtTitle, txtMale, txtFemale;
    private RelativeLayout relBack;
    private ImageView imgPP;
    private EditText edtName, edtEmail, edtAddress, edtBirth, edtMobile;
    private LinearLayout linSave;
    private LoginData loginData;
    private double latitude, longitude;
    /**
     * Gender code sent to the server: "1" male, "2" female, "0" when the stored value is neither;
     * initData and the two gender listeners set it.
     */
    private String gender;
    /**
     * Set after a successful save or a successful picture change; performBackAnimation reads it to
     * report RESULT_OK.
     */
    private boolean isUpdated;
    /**
     * Last accepted or parsed birthdate parts, used to seed the date dialog; month is zero-based
     * as in Calendar, so March is 2.
     */
    private int day;
    private int month;
    private int year;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the screen first opens, even
        // though an EditText may take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = ProfileActivity.this;
        this.isUpdated = false;
        // OTPAction is a field initializer, so it already exists when passed here; its callback
        // later writes the verified number into edtMobile.
        initDigits(OTPAction);
        // declareView must run before initData, because initData writes into the views it looks
        // up.
        declareView();
        initData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, not only in onCreate, so a picture changed in ChangePPDialog
        // shows when this screen returns to the front.
        getProfilePicture();
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.pf_toolbar);
        // Clears the toolbar's default insets so the custom back bar can use the full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.pf_title));
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        imgPP = (ImageView) findViewById(R.id.pf_img_pp);
        edtName = (EditText) findViewById(R.id.pf_edt_name);
        edtEmail = (EditText) findViewById(R.id.pf_edt_email);
        edtAddress = (EditText) findViewById(R.id.pf_edt_address);
        edtBirth = (EditText) findViewById(R.id.pf_edt_birthdate);
        edtMobile = (EditText) findViewById(R.id.pf_edt_mobile);
        txtMale = (TextView) findViewById(R.id.pf_txt_male);
        txtFemale = (TextView) findViewById(R.id.pf_txt_female);
        linSave = (LinearLayout) findViewById(R.id.pf_lin_save);

        edtBirth.setOnClickListener(dateListener);
        edtMobile.setOnClickListener(otpListener);
        linSave.setOnClickListener(saveListener);

        // Both gender labels start gray; initData then highlights the stored gender, if any.
        txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
    }

    private void initData() {
        loginData = ManisLocalData.getLoginData();
        edtName.setText(loginData.accScreenName);

        // A Facebook email is shown read-only; without one the user may type an email.
        if (!TextUtils.isEmpty(loginData.accFacebookEmail)) {
            edtEmail.setText(loginData.accFacebookEmail);
            edtEmail.setEnabled(false);
        } else edtEmail.setEnabled(true);


        edtMobile.setText(loginData.accMsisdn);

        // A null or zero birthdate shows an empty field, so submitData will refuse to save until a
        // date is picked.
        if (loginData.accBirthdate != null) {
            if (loginData.accBirthdate == 0) {
                edtBirth.setText("");
            } else {
                // accBirthdate is in seconds; getDate turns it into "dd MMM yyyy" text.
                edtBirth.setText(getDate(loginData.accBirthdate));
            }
        } else edtBirth.setText("");
        edtAddress.setText(loginData.accAddress);

        if (loginData.accGender.equalsIgnoreCase(LoginData.GENDER_MALE)) {
            gender = "1";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        } else if (loginData.accGender.equalsIgnoreCase(LoginData.GENDER_FEMALE)) {
            gender = "2";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
        } else {
            gender = "0";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        }

        txtMale.setOnClickListener(maleListener);
        txtFemale.setOnClickListener(femaleListener);
        imgPP.setOnClickListener(changePPListener);
    }

    private void getProfilePicture() {
        // Always reads the photo from ManisLocalData, not from the loginData field, so a newer
        // stored photo is picked up.
        Glide.with(context)
                .load(ManisLocalData.getLoginData().accPhoto)
                .asBitmap()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.default_pic_profile_pic)
                .into(new BitmapImageViewTarget(imgPP) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);

                        imgPP.setImageDrawable(circularBitmapDrawable);
                    }

                });
    }

    private void submitData() {
        // Checks run in order, and only the first failure is shown: empty name, then an email that
        // is present but invalid, then an empty birthdate. An empty email passes.
        if (edtName.getText().toString().trim().length() == 0) {
            Toast.makeText(context, getString(R.string.error_empty_name), Toast.LENGTH_SHORT).show();
        } else if (edtEmail.getText().toString().trim().length() > 0 && !UtilManis.isValidEmail(edtEmail.getText().toString())) {
            Toast.makeText(context, getString(R.string.error_valid_email), Toast.LENGTH_SHORT).show();
        } else if (edtBirth.getText().toString().trim().length() == 0) {
            Toast.makeText(context, getString(R.string.error_empty_birthdate), Toast.LENGTH_SHORT).show();
        } else {
            String name = edtName.getText().toString().trim();
            String email = "";
            if (!edtEmail.getText().toString().trim().equals("")) {
                email = edtEmail.getText().toString().trim();
            }
            String birthdate = edtBirth.getText().toString().trim();
            String mobile = edtMobile.getText().toString().trim();

            // Same pattern and default locale as getDate and onDateSet, so the field's own text
            // parses back.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            Date date = null;
            try {
                date = dateFormat.parse(birthdate);
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(context, getString(R.string.error_empty_birthdate), Toast.LENGTH_SHORT).show();
                // Stops without sending a request when the text cannot be parsed.
                return;
            }
            // The parsed text has no time part, so this is local midnight of that day, converted
            // from milliseconds to the seconds the server uses.
            long timeBirthdate = date.getTime() / 1000;

            // Reset on each submit so a failed location lookup sends 0,0 rather than an earlier
            // fix.
            latitude = 0;
            longitude = 0;
            if (gps.canGetLocation()) {
                gps.getLocation();
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            }

            final ProgressDialog progressDialog = ProgressDialog.show(context, "",
                    getString(R.string.please_wait));

            AccountProfileUpdate.Request request = new AccountProfileUpdate.Request(
                    latitude, longitude, name, email, Long.toString(timeBirthdate), "", gender, mobile);
            Manis.getInstance(context).postAccountProfileUpdate(request,
                    new Callback<RestResponse<AccountProfileUpdate.Response>>() {
                        @Override
                        public void onSuccess(int code, final RestResponse<AccountProfileUpdate.Response> body) {

                            progressDialog.dismiss();
                            // The response data replaces the stored login data, so later reads of
                            // ManisLocalData, such as getProfilePicture, see the saved profile.
                            ManisLocalData.saveLoginData(body.getData());
                            isUpdated = true;

                            // Closes the screen with RESULT_OK, since isUpdated was set just
                            // before.
                            performBackAnimation();

                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // On failure the dialog is closed and the server's message is shown;
                            // the form stays open with its values kept.
                            progressDialog.dismiss();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Turns seconds into display text; for example 1,000,000,000 seconds becomes 1,000,000,000,000
     * milliseconds before formatting.
     */
    private String getDate(long dateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        dateTime = dateTime * 1000;
        Date date = new Date(dateTime);

        String strDate = dateFormat.format(date);
        return strDate;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hasVal = false;
        // The back key is consumed and sent through performBackAnimation, so it reports the same
        // result and slide animation as the toolbar back button.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            performBackAnimation();
            hasVal = true;
        } else {
            hasVal = super.onKeyDown(keyCode, event);
        }
        return hasVal;
    }

    private void performBackAnimation() {
        // Without an update no result is set, so the caller gets the default cancelled result.
        if (isUpdated) {
            setResult(RESULT_OK);
        }
        finish();
        // Called after finish to replace the default exit transition with a slide to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("ProfileActivity", "Click", "EditText Birthdate");
            String birthDay = edtBirth.getText().toString();

            // With no date yet, the dialog opens with its own defaults; otherwise it is seeded
            // from the shown date.
            if (birthDay.equals("")) {
                DialogFragment timeDialog = new UtilDialogBirthdate();
                timeDialog.show(getSupportFragmentManager(), "Date Dialog");
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                Date date = null;
                try {
                    // For "05 Mar 1990" this sets day 5, month 2 and year 1990. If parsing fails,
                    // the fields keep their previous values and the dialog still opens with them.
                    date = dateFormat.parse(birthDay);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    day = c.get(Calendar.DATE);
                    month = c.get(Calendar.MONTH);
                    year = c.get(Calendar.YEAR);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                DialogFragment timeDialog = new UtilDialogBirthdate(day, month, year);
                timeDialog.show(getSupportFragmentManager(), "Date Dialog");
            }
        }
    };


    @Override
    public android.app.DatePickerDialog.OnDateSetListener setDate() {
        return this;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Starts from the current moment, so minutes and seconds keep their present values; only
        // the date and the 1 AM hour are replaced.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.DATE, dayOfMonth);
        selectedDate.set(Calendar.MONTH, monthOfYear);
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.AM_PM, 0);
        // With AM_PM 0 this puts the chosen day at 01:xx in the morning for the check below.
        selectedDate.set(Calendar.HOUR, 1);

        Long now = new Date().getTime();
        Long date = selectedDate.getTimeInMillis();
        // Only moments before now are accepted; a future date is ignored with no message, and the
        // field and fields keep their old values. Today counts only after about 1 AM.
        if (now > date) {
            this.day = dayOfMonth;
            this.month = monthOfYear;
            this.year = year;
            SimpleDateFormat formatterStr = new SimpleDateFormat("dd MMM yyyy");
            String strDate = formatterStr.format(new Date(selectedDate.getTimeInMillis()));
            edtBirth.setText(strDate);
        }
    }

    private View.OnClickListener maleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("ProfileActivity", "Click", "Button Male");
            // Picking a gender only changes the code and the highlight; nothing is sent until
            // Save.
            gender = "1";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        }
    };

    private View.OnClickListener femaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("ProfileActivity", "Click", "Button Female");
            gender = "2";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
        }
    };

    private View.OnClickListener changePPListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Request code 401 matches the check in onActivityResult.
            Intent intent = new Intent(context, ChangePPDialog.class);
            startActivityForResult(intent, 401);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("ProfileActivity", "Click", "Button Save");
            submitData();

        }
    };

    private View.OnClickListener otpListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("ProfileActivity", "Click", "Edittext Phone");
            // Asks the user to confirm before verification; OK starts showOTP, and cancel has no
            // listener, so the dialog just closes.
            UtilManis.selection(context, getString(R.string.app_name), getString(R.string.verify_phone),
                    getString(R.string.text_ok), getString(R.string.dr_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showOTP();
                        }
                    }, null);
        }
    };

    /**
     * Passed to initDigits in onCreate; a verified phone number is written into the mobile field
     * and is sent on the next save.
     */
    private ManisActivity.OTPAction OTPAction = new ManisActivity.OTPAction() {
        @Override
        public void onSuccessOTP(String phoneNumber) {
            edtMobile.setText(phoneNumber);
        }
    };


    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("ProfileActivity", "Click", "Button Back");
            performBackAnimation();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful picture change counts as an update, so the caller later receives RESULT_OK
        // even if the form is never saved.
        if (requestCode == 401 && resultCode == RESULT_OK) {
            isUpdated = true;
        }
    }
}
