/*
 * Titled text field for a profile screen. The constructor inflates a layout with a title TextView
 * and an EditText and binds them, and setters adjust the title, hint, keyboard, text, IME action
 * and enabled state. setDatePickerView turns the field into a birthdate picker that opens on click
 * or on gaining focus. The chosen day is written into the field as text and handed to the
 * ProfileView as a seconds-since-epoch string. setOnAcccountProfileListener must run before the
 * picker first opens, because showBirthdatePicker uses the analytics manager and ProfileView it
 * stores.
 */
package com.briletro.manis.view.manis.textinput;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.manager.analytic.AnalyticManager;
import com.briletro.manis.mvp.account.accountmenulist.profile.ProfileView;
import com.briletro.manis.service.manis.requestbody.AccountBody;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AccountProfileTextInput extends LinearLayout {

    @BindView(R.id.text_view_title_account_input)
    TextView textViewTitleAccountInput;

    @BindView(R.id.edittext_account_input)
    EditText editTextAccountInput;

    /**
     * Kept across picks, so the dialog reopens on the last chosen day. Only year, month and day
     * are overwritten, so the time of day stays at the moment of creation.
     */
    private Calendar calendar;
    private AccountBody accountBody;
    private AnalyticManager analyticManager;
    private ProfileView profileView;

    public AccountProfileTextInput(Context context){
        super(context);
        calendar = Calendar.getInstance();
        initView(context);
    }

    public AccountProfileTextInput(Context context, AttributeSet attrs){
        super(context, attrs);
        calendar = Calendar.getInstance();
        initView(context);
    }

    public AccountProfileTextInput(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        calendar = Calendar.getInstance();
        initView(context);
    }

    protected void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.text_input_account_profile, null, false);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, rootView);
        // Setting the raw type changes the keyboard without changing how text is displayed.
        // setKeyboardAccount later replaces it through setInputType.
        editTextAccountInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public void setTitleAccount(String title){
        textViewTitleAccountInput.setText(title);
        // Only the displayed title is upper-cased; the text held by the view keeps its case.
        textViewTitleAccountInput.setAllCaps(true);
    }

    public void setHintAccount(String hint){
        editTextAccountInput.setHint(hint);
    }

    public void setKeyboardAccount(int keyboardType){
        editTextAccountInput.setInputType(keyboardType);
    }

    public void setInputAccount(String account){
        editTextAccountInput.setText(account);
    }

    public void setDatePickerView(){
        // Both listeners are needed. The first tap on an unfocused EditText only gives it focus
        // and is handled by the focus listener, and later taps arrive as clicks. Focus arriving by
        // keyboard navigation also opens the picker.
        editTextAccountInput.setOnClickListener((view) ->{
            showBirthdatePicker();
        });
        editTextAccountInput.setOnFocusChangeListener((view, hasFocus) ->{
            if(hasFocus ==  true){
                showBirthdatePicker();
            }
        });
    }

    public void setOnAcccountProfileListener(AnalyticManager analyticManager, ProfileView profileView){
        this.analyticManager = analyticManager;
        this.profileView = profileView;
    }

    public String getText(){
        return editTextAccountInput.getText().toString();
    }

    public void setImeOptionAccount(int imeOption){
        editTextAccountInput.setImeOptions(imeOption);
    }

    public void setEnableAccount(boolean enabled){
        editTextAccountInput.setEnabled(enabled);
    }

    private void showBirthdatePicker() {
        // Runs when the user confirms a date. The dialog's month is zero-based like
        // Calendar.MONTH, so it is stored unchanged.
        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, month, day) ->{
            // A fresh AccountBody per pick serves only to carry the birthdate string to
            // profileView.
            accountBody = new AccountBody();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // The pattern uses the default locale and gives a two-digit day, an abbreviated month
            // name and a four-digit year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            String dateForEditText = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
            String sdfTrim = dateForEditText.trim();
            final String REQUIRED_FORMAT = "dd MMM yyyy";
            editTextAccountInput.setText(dateForEditText);
            SimpleDateFormat format = new SimpleDateFormat(REQUIRED_FORMAT);
            Date cobascanDate = null;
            try {
                // Parsing the formatted text back with the same pattern drops the time of day,
                // yielding local midnight of the chosen date.
                cobascanDate = format.parse(sdfTrim);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Milliseconds divided by 1000 give whole seconds since the epoch for that local
            // midnight.
            long birthdate = cobascanDate.getTime() / 1000;
            accountBody.setBirthdate(Long.toString(birthdate));
            profileView.setBirthDate(accountBody.getBirthdate());
        };

        // Opens on the calendar's values: today on first use, the previous pick afterwards.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),onDateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();

        // Logged each time the picker opens, whether or not a date is then confirmed.
        analyticManager.trackEvent(ConfigManager.Analytic.Category.PROFILE_ACTIVITY, ConfigManager.Analytic.Action.CLICK, "EditText Birthdate");
    }
}
