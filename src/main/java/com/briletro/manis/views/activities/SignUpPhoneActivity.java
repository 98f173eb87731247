/*
 * Profile-completion screen shown after a phone sign-in: each onResume refills the form from
 * ManisLocalData's login data, the user edits name, email, address, birthdate, gender and photo,
 * and Save posts an AccountProfileUpdate with the current GPS fix, stores the returned login data
 * and moves on to InterestActivity. Every back path (toolbar arrow, hardware back key,
 * onBackPressed) runs doLogout instead, which signs out on the server, clears the Intercom,
 * Briletro and Digits sessions, resets first-run flags, cancels notifications and returns to
 * LoginActivity. Birthdates are stored as epoch seconds and shown as "dd MMM yyyy" text, which
 * both the date picker and submitData parse back.
 */
package com.briletro.manis.views.activities;

import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.digits.sdk.android.Digits;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountProfileUpdate;
import com.briletro.manis.sdk.rest.data.AuthSignOut;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.utils.UtilDialogBirthdate;
import com.briletro.manis.utils.UtilSessionFirstIn;
import com.briletro.manis.views.dialogs.ChangePPDialog;
import com.briletro.sdk.Briletro;

import io.intercom.android.sdk.Intercom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignUpPhoneActivity extends ManisActivity implements UtilDialogBirthdate.DialogListenerDate,
        DatePickerDialog.OnDateSetListener {
    private Context context;
    private ActionBar actionBar;
    private Toolbar toolbar;
    private RelativeLayout relBack;
    private TextView txtTitle, txtMale, txtFemale;
    private EditText edtName, edtEmail, edtAddress, edtBirth, edtMobile;
    private ImageView imgPP;
    private LinearLayout linMain;
    private Button btnSave;
    private LoginData loginData;
    /**
     * Last birthdate chosen or parsed (month zero-based, as in Calendar), used to preselect the
     * picker when the field already has a date; all three start at 0.
     */
    private int month, day, year;
    /**
     * Refilled from the inherited gps helper just before each server call, or set to 0 when no
     * location is available.
     */
    private double latitude, longitude;
    /**
     * Server gender code: "1" male, "2" female, or the raw stored accGender when it matches
     * neither.
     */
    private String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window mode and the no-title feature are set before super.onCreate and setContentView
        // because requestWindowFeature must run before content is added.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_phone);
        context = this;
        // Views are bound once here, while their contents are filled in onResume, so the form is
        // refreshed whenever the screen comes back, for example after the photo dialog closes.
        declareView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.sp_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The custom action bar view supplies the title and the back area, whose click leads to
        // doLogout rather than a plain finish.
        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.pf_title));
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar
                .LayoutParams.MATCH_PARENT, Gravity.CENTER));

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        linMain = (LinearLayout) findViewById(R.id.sp_lin_main);
        imgPP = (ImageView) findViewById(R.id.sp_img_pp);
        edtName = (EditText) findViewById(R.id.sp_edt_name);
        edtEmail = (EditText) findViewById(R.id.sp_edt_email);
        edtAddress = (EditText) findViewById(R.id.sp_edt_address);
        edtBirth = (EditText) findViewById(R.id.sp_edt_birthdate);
        edtMobile = (EditText) findViewById(R.id.sp_edt_mobile);
        txtMale = (TextView) findViewById(R.id.sp_txt_male);
        txtFemale = (TextView) findViewById(R.id.sp_txt_female);
        btnSave = (Button) findViewById(R.id.sp_btn_save);
        // Both gender labels start gray; initData later colours the one that matches the stored
        // gender.
        txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        edtBirth.setOnClickListener(dateListener);
        btnSave.setOnClickListener(saveListener);
    }

    private void initData() {
        // Moving focus to the container keeps it off edtName, whose focus listener would otherwise
        // clear the prefilled name.
        linMain.requestFocus();
        loginData = ManisLocalData.getLoginData();
        edtName.setText(loginData.accScreenName);
        // A Facebook email is shown and locked; without one the field is editable but left as it
        // is rather than filled.
        if (!TextUtils.isEmpty(loginData.accFacebookEmail)) {
            edtEmail.setText(loginData.accFacebookEmail);
            edtEmail.setEnabled(false);
        } else {
            edtEmail.setEnabled(true);
        }
        edtMobile.setText(loginData.accMsisdn);
        // A null or 0 birthdate both mean "not set" and give an empty field; any other value is
        // epoch seconds.
        if (loginData.accBirthdate != null) {
            if (loginData.accBirthdate == 0) {
                edtBirth.setText("");
            } else {
                edtBirth.setText(getDate(loginData.accBirthdate));
            }
        } else {
            edtBirth.setText("");
        }
        edtAddress.setText(loginData.accAddress);
        // Stored gender is compared case-insensitively against the localized male and female
        // strings to pick the code and highlight.
        if (loginData.accGender.equalsIgnoreCase(getString(R.string.male))) {
            gender = "1";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        } else if (loginData.accGender.equalsIgnoreCase(getString(R.string.female))) {
            gender = "2";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
        } else {
            gender = loginData.accGender;
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        }
        // Loads the profile photo at a 0.1 thumbnail first, cached on disk, with a placeholder
        // until it arrives.
        Glide.with(context).load(ManisLocalData.getLoginData().accPhoto).asBitmap().thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.default_pic_profile_pic)
                .into(new BitmapImageViewTarget(imgPP) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource lets the loaded bitmap be wrapped in a circular
                        // drawable instead of being shown square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgPP.setImageDrawable(circularBitmapDrawable);
                    }
                });
        // Listeners on name, gender and photo are attached only after the fields are filled, so
        // the setText calls above do not trigger them.
        edtName.setOnFocusChangeListener(focusNameListener);
        txtMale.setOnClickListener(maleListener);
        txtFemale.setOnClickListener(femaleListener);
        imgPP.setOnClickListener(changePPListener);
    }

    private void submitData() {
        // A name that is empty after trimming stops the save with a toast and no request is sent.
        if (edtName.getText().toString().trim().length() == 0) {
            Toast.makeText(context, getString(R.string.error_empty_name), Toast.LENGTH_SHORT).show();
        } else {
            String name = edtName.getText().toString().trim();
            String email = "";
            if (!edtEmail.getText().toString().trim().equals("")) {
                email = edtEmail.getText().toString().trim();
            }
            String birthdate = edtBirth.getText().toString().trim();
            String mobile = edtMobile.getText().toString().trim();

            // Birthdate goes to the server as epoch seconds; an empty field sends 0, matching the
            // 0 that initData treats as "not set".
            long timeBirthdate = 0;
            if (birthdate.length() > 0) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                Date date = null;
                try {
                    // Parses with the default locale and time zone, the same pattern getDate and
                    // onDateSet use to write the text.
                    date = (Date) dateFormat.parse(birthdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(context, getString(R.string.error_empty_birthdate), Toast.LENGTH_SHORT).show();
                    // An unparseable birthdate aborts before the progress dialog appears, so
                    // nothing is left to dismiss.
                    return;
                }
                // Milliseconds to seconds; for example 86,400,000 ms (2 Jan 1970 00:00 UTC)
                // becomes 86400.
                timeBirthdate = date.getTime() / 1000;
            }

            gps.getLocation();
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
            } else {
                latitude = 0;
                longitude = 0;
            }
            // The dialog is dismissed in both callbacks, so it closes whether the update succeeds
            // or fails.
            final ProgressDialog progressDialog = ProgressDialog.show(context, "",
                    getString(R.string.please_wait));
            AccountProfileUpdate.Request request = new AccountProfileUpdate.Request(latitude, longitude, name,
                    email, Long.toString(timeBirthdate), "", gender, mobile);
            Manis.getInstance(context).postAccountProfileUpdate(request,
                    new Callback<RestResponse<AccountProfileUpdate.Response>>() {
                        @Override
                        public void onSuccess(int i,
                                              RestResponse<AccountProfileUpdate.Response> accountProfileUpdate) {
                            progressDialog.dismiss();
                            // The server's copy of the profile replaces the local login data
                            // before leaving, so later screens read the updated values.
                            ManisLocalData.saveLoginData(accountProfileUpdate.getData());
                            Intent intent = new Intent(context, InterestActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            // Finishing removes this screen from the back stack, so back from
                            // InterestActivity does not return here.
                            finish();
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            progressDialog.dismiss();
                            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Reached from every back path on this screen, so leaving without saving ends the session
     * instead of keeping a half-filled profile.
     */
    private void doLogout() {
        gps.getLocation();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }
        final ProgressDialog progressDialog = ProgressDialog.show(context, "",
                getString(R.string.please_wait));
        AuthSignOut.Request request = new AuthSignOut.Request(latitude, longitude);
        Manis.getInstance(context).doSignOut(request, new Callback<RestResponse<AuthSignOut.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<AuthSignOut.Response> result) {
                progressDialog.dismiss();

                // Local cleanup runs only after the server confirms sign-out; on failure the user
                // stays here with every session intact.
                Intercom.client().reset();
                Briletro.getInstance().logout();
                Digits.clearActiveSession();
                SharedPreferences prefFirst;
                prefFirst = getSharedPreferences("com.briletro.manis.firstin", Context.MODE_PRIVATE);
                // Resets the first-run flags so coach marks and the snap guide show again for the
                // next login, and clears the phone-login flag.
                UtilSessionFirstIn.setShowCoachMark(prefFirst, true);
                UtilSessionFirstIn.setShowGuideSnap(prefFirst, true);
                UtilSessionFirstIn.setLoginWithphone(prefFirst, false);

                NotificationManager notifManager= (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancelAll();

                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }

            @Override
            public void onFailed(int code, String error) {
                progressDialog.dismiss();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inverse of the conversion in submitData: seconds times 1000 for Date, then formatted in the
     * default time zone, so 86400 shows "02 Jan 1970" under UTC.
     */
    private String getDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        Date date = new Date(time * 1000);
        return dateFormat.format(date);
    }

    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("SignUp Phone", "Click", "EditText Birthdate");
            String birthDay = edtBirth.getText().toString();
            // An empty field opens the picker with its own defaults; otherwise the current text is
            // parsed to preselect that date.
            if (birthDay.equals("")) {
                android.support.v4.app.DialogFragment timeDialog = new UtilDialogBirthdate();
                timeDialog.show(getSupportFragmentManager(), "Date Dialog");
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                try {
                    Date date = (Date) dateFormat.parse(birthDay);
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    month = c.get(Calendar.MONTH);
                    year = c.get(Calendar.YEAR);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                android.support.v4.app.DialogFragment timeDialog = new UtilDialogBirthdate(day, month, year);
                timeDialog.show(getSupportFragmentManager(), "Date Dialog");
            }
        }
    };

    /**
     * Selecting a gender only sets the code and swaps the highlight colours; nothing is sent until
     * Save.
     */
    private View.OnClickListener maleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("SignUp Phone", "Click", "Button Male");
            gender = "1";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
        }
    };

    private View.OnClickListener femaleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("SignUp Phone", "Click", "Button Female");
            gender = "2";
            txtMale.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
            txtFemale.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
        }
    };

    private View.OnClickListener changePPListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ChangePPDialog.class);
            // The photo result is not read here; the refreshed picture appears because onResume
            // reloads the login data and photo.
            startActivityForResult(intent, 401);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("SignUp Phone", "Click", "Button Save");
            submitData();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("SignUp Phone", "Click", "Button Back");
            doLogout();
        }
    };

    private View.OnFocusChangeListener focusNameListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus clears the field only if it still holds the stored screen name, so the
            // user can type a new name without deleting it first.
            if (hasFocus) {
                if (edtName.getText().toString().trim().equals(loginData.accScreenName)) {
                    edtName.setText("");
                }
            } else {
                // Leaving the field empty puts the stored screen name back, so a blank name is not
                // left behind by a focus change.
                if (edtName.getText().toString().trim().length() == 0) {
                    edtName.setText(loginData.accScreenName);
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and returns true, so the key logs out instead of simply closing
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doLogout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Starts from the current moment and overwrites day, month and year; the time is set to 1
        // AM, while minutes and seconds stay as they are now.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.DATE, dayOfMonth);
        selectedDate.set(Calendar.MONTH, monthOfYear);
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.AM_PM, 0);
        selectedDate.set(Calendar.HOUR, 1);
        Long now = new Date().getTime();
        Long date = selectedDate.getTimeInMillis();

        // Only dates before now are accepted; choosing a future date leaves the field and the
        // stored day, month and year unchanged with no message.
        if (now > date) {
            this.day = dayOfMonth;
            this.month = monthOfYear;
            this.year = year;
            SimpleDateFormat formatterStr = new SimpleDateFormat("dd MMM yyyy");
            String strDate = formatterStr.format(new Date(selectedDate.getTimeInMillis()));
            edtBirth.setText(strDate);
        }
    }

    @Override
    public DatePickerDialog.OnDateSetListener setDate() {
        // Gives UtilDialogBirthdate this activity as its date listener, so picks come back through
        // onDateSet.
        return this;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the sign-out request is started.
        super.onBackPressed();
        doLogout();
    }
}
