/*
 * Compound field that inflates an address layout holding one EditText, binds it with Butter Knife
 * and exposes setters for its text, hint, keyboard type and IME action. The class is also its own
 * InputFilter. setLengthAccountAddress stores the two flags that filter() reads and installs this
 * filter together with a length limit, so the flags have no effect until that method runs.
 * filter() drops a whole insertion, by returning an empty string, as soon as one of its characters
 * falls outside the allowed set.
 */
package com.briletro.manis.view.manis.textinput;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;

import java.util.regex.Pattern;

public class AccountProfileAddressTextInput extends LinearLayout implements InputFilter{

    @BindView(R.id.edittext_account_address_input)
    EditText editTextAddressInput;

    /**
     * These defaults matter only once setLengthAccountAddress installs this object as a filter,
     * and that call overwrites both of them.
     */
    private boolean disableSpecialChar = false;
    private boolean disableWhiteSpace = true;

    public AccountProfileAddressTextInput(Context context) {
        super(context);
        CreateView(context);
    }

    public AccountProfileAddressTextInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        CreateView(context);
    }
    public AccountProfileAddressTextInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CreateView(context);
    }

    public void CreateView(Context  context){
        // Inflated with a null parent, so layout attributes on the XML root are ignored and the
        // explicit MATCH_PARENT/WRAP_CONTENT params below apply instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.text_input_account_address_profile, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Binding must happen before the next line, which dereferences editTextAddressInput.
        ButterKnife.bind(this, rootView);
        editTextAddressInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void setInputAccountAdress(String text){
        editTextAddressInput.setText(text);
    }

    public void setHintAccountAdrress(String hint){
        editTextAddressInput.setHint(hint);
    }

    public void setKeyboardAccountAddress(int inputType){
        editTextAddressInput.setInputType(inputType);
    }

    public void setImeOptionAccountAddress(int imeOption){
        editTextAddressInput.setImeOptions(imeOption);
    }

    /**
     * Replaces every filter already on the EditText, including ones from XML. The character filter
     * runs first, so the LengthFilter only counts text that passed it. Example:
     * setLengthAccountAddress(10, true, true) admits letters, digits and whitespace, up to 10
     * characters.
     */
    public void setLengthAccountAddress(int textMaxLength, boolean disableSpecialChar, boolean disableWhiteSpace){
        this.disableSpecialChar = disableSpecialChar;
        this.disableWhiteSpace = disableWhiteSpace;
        InputFilter inputFilter = this;
        InputFilter[] filterArray = new InputFilter[2];
        filterArray[0] = inputFilter;
        filterArray[1] = new InputFilter.LengthFilter(textMaxLength);
        editTextAddressInput.setFilters(filterArray);
    }

    public void setMaxLength(int maxLength){}

    public String getText(){
        return editTextAddressInput.getText().toString();
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for(int index = start; index < end; ++index) {
            // The third branch's condition can never be true, so only the first two ever filter.
            if (disableSpecialChar && !disableWhiteSpace) {
                // Only letters and digits are accepted.
                if (isPatternMatches("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*", source, index)) {
                    return "";
                }
            } else if (disableSpecialChar && disableWhiteSpace){
                // Same check as above, except that whitespace characters also pass.
                if (isPatternMatches("[\\sABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*", source, index)) {
                    return "";
                }
            }else if (!disableSpecialChar && disableSpecialChar){
                if (isPatternMatches("[\\s]*", source, index)) {
                    return "";
                }
            }
        }

        return null;
    }

    private boolean isPatternMatches(String regexp, CharSequence source, int index) {
        // Compiles the pattern for every checked character and tests it against that single
        // character alone. A true result means the character is not allowed.
        return !Pattern.compile(regexp).matcher(String.valueOf(source.charAt(index))).matches();
    }
}
