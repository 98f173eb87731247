/*
 * Runs a four-digit PIN entry screen that redeems a reward voucher against the server and
 * throttles repeated wrong PINs per reward. One hidden EditText receives every keystroke. Focus
 * and key listeners route taps and deletions to it, and the TextWatcher mirrors its characters
 * into four masked boxes, enabling the validate button at four digits. The attempt count and last
 * attempt time are read and written through ManisLocalData, keyed by the reward id, and five or
 * more wrong tries within ten minutes block redemption. The outcome either opens
 * RedeemPinResultDialog or keeps this screen open for another try.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.sdk.entities.VoucherRedeemValidate;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsPinRedeem;
import com.briletro.manis.utils.AsteriskPasswordTransformationMethod;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilManis;

import java.util.HashMap;

public class RedeemPinDialog extends Activity implements View.OnFocusChangeListener, View.OnKeyListener, TextWatcher {

    private Context context;
    private GPSTracker gps;
    /**
     * Coordinates sent with the redeem request; redeemPin sets them, using 0 when the GPS tracker
     * cannot supply a location.
     */
    private double latitude;
    private double longitude;
    private ImageView imgMerchant;
    private EditText edtFirstPin;
    private EditText edtSecondPin;
    private EditText edtThirdPin;
    private EditText edtFourthPin;
    /**
     * Holds the real PIN text; the four boxes above only display its characters one by one.
     */
    private EditText edtHiddenPin;
    private Button btnValidate;
    private RelativeLayout relBack;
    private TextView txtMessage;
    /**
     * Voucher being redeemed, taken from the "reward" Intent extra; its id keys the locally stored
     * attempt record.
     */
    private Reward reward;
    /**
     * Checks the lockout before sending. Example: 5 attempts with the last one 4 minutes ago makes
     * is5times and is1hour both true, so doRedeem is false and the click does nothing; with no
     * stored record doRedeem stays true.
     */
    private View.OnClickListener validateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean is5times;
            boolean is1hour;
            boolean doRedeem = true;
            VoucherRedeemValidate lastVoucherTry = ManisLocalData.getVoucherRedeemValidate(reward.id);
            if(lastVoucherTry != null) {
                long timeSpent = System.currentTimeMillis() - lastVoucherTry.getLastAttemp();
                is5times = lastVoucherTry.getAttempNum() >= 5;
                is1hour = timeSpent <= 10 * 60 * 1000;      // 10 minutes
                doRedeem = !(is5times & is1hour);
            }
            if(doRedeem)
                redeemPin(edtHiddenPin.getText().toString().trim());
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performBackAnimation();
        }
    };


    /**
     * Turns on focusability in touch mode first, because requestFocus on a view that cannot take
     * focus in touch mode is ignored.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // MainLayout inflates dialog_redeem_pin into itself, so the findViewById calls in
        // declareView work only after this line.
        setContentView(new MainLayout(this, null));

        context = this;
        gps = new GPSTracker(context);
        getIntentData();
        declareView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, so the lockout state and message are recomputed each time
        // the screen returns to the foreground.
        initData();
    }

    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            reward = extra.getParcelable("reward");
        }
    }

    private void declareView() {
        imgMerchant = (ImageView) findViewById(R.id.dr_img_merchant);
        edtFirstPin = (EditText) findViewById(R.id.dr_edt_firstpin);
        edtSecondPin = (EditText) findViewById(R.id.dr_edt_secondpin);
        edtThirdPin = (EditText) findViewById(R.id.dr_edt_thirdpin);
        edtFourthPin = (EditText) findViewById(R.id.dr_edt_fourthpin);
        edtHiddenPin = (EditText) findViewById(R.id.dr_edt_hiddenpin);
        // Each visible box shows its digit as an asterisk; the hidden field gets no transformation
        // here.
        edtFirstPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        edtSecondPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        edtThirdPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        edtFourthPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        btnValidate = (Button) findViewById(R.id.dr_btn_validate);
        relBack = (RelativeLayout) findViewById(R.id.dr_rel_back);
        txtMessage = (TextView) findViewById(R.id.dr_txt_message);

        btnValidate.setOnClickListener(validateListener);
        relBack.setOnClickListener(backListener);
    }

    private void initData() {
        setPINListeners();
        // Resets expired counts: at 5 or more tries the count clears once 10 minutes have passed
        // since the last try, and below 5 it clears after an hour. Example: 3 tries with the last
        // one 70 minutes ago becomes 0.
        VoucherRedeemValidate lastVoucherTry = ManisLocalData.getVoucherRedeemValidate(reward.id);
        long timeSpent;
        if (lastVoucherTry != null) {
            timeSpent = System.currentTimeMillis() - lastVoucherTry.getLastAttemp();
            if (lastVoucherTry.getAttempNum() >= 5) {
                if (timeSpent > 10 * 60 * 1000) {        // 10 minutes
                    lastVoucherTry.setAttempNum(0);
                    ManisLocalData.addVoucherRedeemValidate(lastVoucherTry);
                }
            } else {
                if (timeSpent > 60 * 60 * 1000) {        // 1 hour
                    lastVoucherTry.setAttempNum(0);
                    ManisLocalData.addVoucherRedeemValidate(lastVoucherTry);
                }
            }
        } else {
            // No record yet, so one starts with zero attempts stamped with the current time.
            lastVoucherTry = new VoucherRedeemValidate(reward.id, 0, System.currentTimeMillis());
        }

        // Saved in every branch, so a record for this reward is stored before the validate
        // listener and onTextChanged read it.
        ManisLocalData.addVoucherRedeemValidate(lastVoucherTry);
        // Also called with a zero count, in which case it shows the plain gray input prompt.
        onVoucherRedeemFailed(lastVoucherTry);

        Glide.with(context).load(reward.company.assets.photo)
                .thumbnail(0.1f)
                .fitCenter()
                .placeholder(R.drawable.default_pic_rewards_tile_img)
                .animate(R.anim.fade_in_image)
                .into(imgMerchant);
    }

    /**
     * Renders the state for the current attempt count: 5 or more shows the remaining wait on both
     * button and message, 1 to 4 shows "n of 5" in pink, and 0 shows the input prompt. A null
     * record changes nothing.
     */
    private void onVoucherRedeemFailed(VoucherRedeemValidate voucherData) {
        if (voucherData != null) {
            long timeSpent = System.currentTimeMillis() - voucherData.getLastAttemp();
            if (voucherData.getAttempNum() >= 5) {
                // The remaining wait rounds up to whole minutes. Example: a last try 3.5 minutes
                // ago leaves 390000 ms, which is 6.5 minutes, shown as 7.
                long timeRemaining = 10 * 60 * 1000 - timeSpent;
                double remainMinuteRaw = (double) timeRemaining / (double) 1000 / (double) 60;
                long remainMinute = (long) Math.ceil(remainMinuteRaw);
                btnValidate.setText(getString(R.string.dr_txt_wait) + " " + remainMinute + " " + getString(R.string.dr_txt_minutes));
                txtMessage.setText(getString(R.string.dr_txt_wrong_pin_5) + " " + Long.toString(remainMinute) + " " + getString(R.string.dr_txt_wrong_pin_try));
                txtMessage.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
            } else if (voucherData.getAttempNum() >= 1) {
                txtMessage.setText(getString(R.string.dr_txt_wrong_pin) + " (" + voucherData.getAttempNum() + " " + getString(R.string.dr_txt_of_5) + ")");
                txtMessage.setTextColor(ContextCompat.getColor(context, R.color.colorPink));
            } else {
                txtMessage.setText(getString(R.string.dr_txt_input_pin));
                txtMessage.setTextColor(ContextCompat.getColor(context, R.color.colorInputTextGray));
            }
        }
    }


    /**
     * Sends the PIN with the current position behind a progress dialog; the callback decides
     * between showing the result screen and staying here for a retry.
     */
    private void redeemPin(String pin) {
        // Refreshes the tracker before reading it; without a location both coordinates go out as
        // 0.
        gps.getLocation();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }

        // Dismissed first in both callback branches.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait));
        RewardsPinRedeem.Request request = new RewardsPinRedeem.Request(latitude, longitude, reward.id, pin);
        Manis.getInstance(context).postRewardsPinRedeem(request, new Callback<RestResponse<RewardsPinRedeem.Response>>() {
            @Override
            public void onSuccess(int status, RestResponse<RewardsPinRedeem.Response> response) {
                progressDialog.dismiss();
                // Analytics payload for the scanned-voucher event; store_category and
                // store_category_id both carry the category id, and point is fixed at "0".
                HashMap<String, String> eventData = new HashMap<>();
                eventData.put("voucher_id", reward.id);
                eventData.put("voucher_name", reward.name);
                eventData.put("voucher_valid_date", Long.toString(reward.valid.end));
                eventData.put("point", "0");
                eventData.put("store_id", Integer.toString(reward.company.id));
                eventData.put("store_name", reward.company.name);
                eventData.put("store_category", reward.company.category.id.toString());
                eventData.put("store_category_id", reward.company.category.id.toString());
                UtilManis.briletroTrackCustomEvent(context, "manisv3_voucher_scanned", eventData);

                // Opens the success result, then sets RESULT_OK and finishes, so the caller
                // receives a positive result and this screen closes.
                Intent intent = new Intent(context, RedeemPinResultDialog.class);
                intent.putExtra("reward", reward);
                intent.putExtra("success", true);
                intent.putExtra("title", "");
                intent.putExtra("message", "");
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int status, String message) {
                progressDialog.dismiss();
                // A character class matching a literal pipe, so failure messages shaped
                // "title|detail" split into a heading and a detail for the result screen.
                String delims = "[|]";
                String[] parse = message.split(delims);
                // 440 marks a wrong PIN: the boxes are cleared and the attempt count rises while
                // the user stays here. Clearing edtHiddenPin also fires onTextChanged with length
                // 0, which disables the button.
                if (status == 440) {
                    edtFirstPin.setText("");
                    edtSecondPin.setText("");
                    edtThirdPin.setText("");
                    edtFourthPin.setText("");
                    edtHiddenPin.setText("");

                    VoucherRedeemValidate lastVoucherTry = ManisLocalData.getVoucherRedeemValidate(reward.id);
                    if(lastVoucherTry != null) {
                        // Each wrong PIN increments the count and restamps the time, so the
                        // 10-minute wait runs from the latest failure.
                        lastVoucherTry.setAttempNum(lastVoucherTry.getAttempNum() + 1);
                        lastVoucherTry.setLastAttemp(System.currentTimeMillis());
                    } else {
                        lastVoucherTry = new VoucherRedeemValidate(reward.id, 1, System.currentTimeMillis());
                    }
                    ManisLocalData.addVoucherRedeemValidate(lastVoucherTry);
                    onVoucherRedeemFailed(lastVoucherTry);
                } else if (status == 600) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, RedeemPinResultDialog.class);
                    intent.putExtra("reward", reward);
                    intent.putExtra("success", false);
                    // Example: "Expired|Voucher ended" gives title "Expired" and message "Voucher
                    // ended"; a message without a pipe yields one part and the generic error
                    // strings.
                    if (parse.length > 1) {
                        intent.putExtra("title", parse[0].trim());
                        intent.putExtra("message", parse[1].trim());
                    } else {
                        intent.putExtra("title", getString(R.string.error));
                        intent.putExtra("message", getString(R.string.error_wrong));
                    }
                    startActivity(intent);
                    // This path finishes without setting a result code.
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retval = true;
        // Java picks the matching case regardless of order, so the back key still reaches its case
        // although default is listed first; for back, retval stays true and the event is consumed.
        switch (keyCode) {
            default:
                retval = super.onKeyDown(keyCode, event);
                break;
            case KeyEvent.KEYCODE_BACK:
                performBackAnimation();
                break;
        }
        return retval;
    }

    private void performBackAnimation() {
        // overridePendingTransition is called right after finish so the slide animations replace
        // the default exit.
        finish();
        this.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }


    /*=================================================================================
                            TextWatcher
    ===================================================================================*/

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Mirrors the hidden field into the boxes by length: the box for the newest character gets it
     * and later boxes are cleared, so deletions also wipe stale digits. Example: s = "12" puts "2"
     * in the second box and clears the third and fourth. Below four characters the button stays
     * grey and disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setDefaultPinBackground(edtFirstPin);
        setDefaultPinBackground(edtSecondPin);
        setDefaultPinBackground(edtThirdPin);
        setDefaultPinBackground(edtFourthPin);
        if (s.length() == 0) {
            setFocusedPinBackground(edtFirstPin);
            edtFirstPin.setText("");
            btnValidate.setBackgroundResource(R.drawable.bg_btn_rounded_grey_full);
            btnValidate.setEnabled(false);
        } else if (s.length() == 1) {
            setFocusedPinBackground(edtSecondPin);
            edtFirstPin.setText("" + s.charAt(0));
            edtSecondPin.setText("");
            edtThirdPin.setText("");
            edtFourthPin.setText("");
            btnValidate.setBackgroundResource(R.drawable.bg_btn_rounded_grey_full);
            btnValidate.setEnabled(false);
        } else if (s.length() == 2) {
            setFocusedPinBackground(edtThirdPin);
            edtSecondPin.setText("" + s.charAt(1));
            edtThirdPin.setText("");
            edtFourthPin.setText("");
            btnValidate.setBackgroundResource(R.drawable.bg_btn_rounded_grey_full);
            btnValidate.setEnabled(false);
        } else if (s.length() == 3) {
            setFocusedPinBackground(edtFourthPin);
            edtThirdPin.setText("" + s.charAt(2));
            edtFourthPin.setText("");
            btnValidate.setBackgroundResource(R.drawable.bg_btn_rounded_grey_full);
            btnValidate.setEnabled(false);
        } else if (s.length() == 4) {
            setDefaultPinBackground(edtFourthPin);
            edtFourthPin.setText("" + s.charAt(3));

            // At four digits the button is enabled unless the 10-minute lockout is active, in
            // which case it shows the remaining minutes, rounded up as in onVoucherRedeemFailed.
            VoucherRedeemValidate lastVoucherTry = ManisLocalData.getVoucherRedeemValidate(reward.id);
            boolean is5times;
            boolean is1hour;
            long timeSpent = System.currentTimeMillis() - lastVoucherTry.getLastAttemp();
            long timeRemaining = 10 * 60 * 1000 - timeSpent;
            double remainMinuteRaw = (double) timeRemaining / (double) 1000 / (double) 60;
            long remainMinute = (long) Math.ceil(remainMinuteRaw);
            is5times = lastVoucherTry.getAttempNum() >= 5;
            is1hour = timeSpent <= 10 * 60 * 1000;      // 10 minutes

            // The & operator on booleans evaluates both sides and yields their logical AND.
            if(is5times & is1hour) {
                btnValidate.setText(getString(R.string.dr_txt_wait) + " " + remainMinute + " " + getString(R.string.dr_txt_minutes));
                btnValidate.setBackgroundResource(R.drawable.bg_btn_rounded_grey_full);
                btnValidate.setEnabled(false);
            } else {
                btnValidate.setText(getString(R.string.dr_btn_validate));
                btnValidate.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
                btnValidate.setEnabled(true);
            }
            // All four digits are in, so the keyboard is dismissed.
            hideSoftKeyboard(edtFourthPin);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setDefaultPinBackground(EditText editText) {
    }

    private void setFocusedPinBackground(EditText editText) {
    }

    /**
     * Hides the keyboard through the field's window token; a null field is ignored.
     */
    public void hideSoftKeyboard(EditText editText) {
        if (editText == null)
            return;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Any visible box that gains focus hands it to the hidden field and opens the keyboard, so all
     * typing lands in edtHiddenPin.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        switch (id) {
            case R.id.dr_edt_firstpin:
                if (hasFocus) {
                    setFocus(edtHiddenPin);
                    showSoftKeyboard(edtHiddenPin);
                }
                break;
            case R.id.dr_edt_secondpin:
                if (hasFocus) {
                    setFocus(edtHiddenPin);
                    showSoftKeyboard(edtHiddenPin);
                }
                break;
            case R.id.dr_edt_thirdpin:
                if (hasFocus) {
                    setFocus(edtHiddenPin);
                    showSoftKeyboard(edtHiddenPin);
                }
                break;
            case R.id.dr_edt_fourthpin:
                if (hasFocus) {
                    setFocus(edtHiddenPin);
                    showSoftKeyboard(edtHiddenPin);
                }
                break;
        }
    }

    /**
     * Only delete on the hidden field is handled: it clears the box for the current last digit,
     * trims one character and returns true so the framework does not delete another. Trimming
     * fires onTextChanged, which lays the boxes out again. Every other key returns false and gets
     * normal handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int id = v.getId();
            switch (id) {
                case R.id.dr_edt_firstpin:
                    break;
                case R.id.dr_edt_secondpin:
                    break;
                case R.id.dr_edt_thirdpin:
                    break;
                case R.id.dr_edt_fourthpin:
                    break;
                case R.id.dr_edt_hiddenpin:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // Example: with "1234" the fourth box is cleared and the hidden text
                        // becomes "123".
                        if (edtHiddenPin.getText().length() == 4) {
                            edtFourthPin.setText("");
                        } else if (edtHiddenPin.getText().length() == 3) {
                            edtThirdPin.setText("");
                        } else if (edtHiddenPin.getText().length() == 2) {
                            edtSecondPin.setText("");
                        } else if (edtHiddenPin.getText().length() == 1) {
                            edtFirstPin.setText("");
                        }
                        if (edtHiddenPin.length() > 0)
                            edtHiddenPin.setText(edtHiddenPin.getText().subSequence(0, edtHiddenPin.length() - 1));
                        return true;
                    }
                    break;
                default:
                    return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Called from initData, after declareView has found the views in onCreate.
     */
    private void setPINListeners() {
        edtHiddenPin.addTextChangedListener(this);
        edtFirstPin.setOnFocusChangeListener(this);
        edtSecondPin.setOnFocusChangeListener(this);
        edtThirdPin.setOnFocusChangeListener(this);
        edtFourthPin.setOnFocusChangeListener(this);
        edtFirstPin.setOnKeyListener(this);
        edtSecondPin.setOnKeyListener(this);
        edtThirdPin.setOnKeyListener(this);
        edtFourthPin.setOnKeyListener(this);
        edtHiddenPin.setOnKeyListener(this);
    }

    /**
     * API 16 and above use setBackground, older versions setBackgroundDrawable; a null view or
     * drawable makes this a no-op.
     */
    public void setViewBackground(View view, Drawable background) {
        if (view == null || background == null)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;

        InputMethodManager imgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(editText, 0);
    }

    /**
     * Root view that inflates the dialog layout into itself and reacts to measure passes.
     */
    public class MainLayout extends LinearLayout {

        public MainLayout(Context context, AttributeSet attrs) {
            super(context, attrs);

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            layoutInflater.inflate(R.layout.dialog_redeem_pin, this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
            final int actualHeight = getHeight();

            Log.d("TAG", "proposed: " + proposedheight + ", actual: " + actualHeight);

            // A current height at least as large as the proposed one means the layout is shrinking
            // or unchanged, as when the keyboard opens; the first box's background is then picked
            // by whether any digit has been entered.
            if (actualHeight >= proposedheight) {
                if (edtHiddenPin.length() == 0) {
                    setFocusedPinBackground(edtFirstPin);
                } else {
                    setDefaultPinBackground(edtFirstPin);
                }
            }

            // The base measure must still run so the layout receives its size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
