package com.briletro.manis.view.manis.textinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;

public class ShopCartTextInput extends RelativeLayout {

    @BindView(R.id.text_view_title_input)
    TextView textViewTitleInput;

    @BindView(R.id.text_view_input)
    EditText inputText;

    @BindView(R.id.root_input_cart)
    ConstraintLayout rootLayout;

    /**
     * Created from code, only the layout is inflated; no background, line count, filter or divider
     * is applied.
     */
    public ShopCartTextInput(Context context) {
        super(context);
        initView(context);
    }

    public ShopCartTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShopCartTextInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        initView(context);
        // Unset attributes fall back to black text, one line, max length 0 and the bg_round_white
        // drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ShopCartTextInput, 0, 0);
        String title = typedArray.getString(0);
        int textColorInput = typedArray.getColor(5, ContextCompat.getColor(context, R.color.black));
        int lineInput = typedArray.getInt(2, 1);
        int maxLength = typedArray.getInt(6, 0);
        String validation = typedArray.getString(7);

        Drawable drawable = typedArray.getDrawable(4);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_round_white);
        }

        // Filters are installed only for a non-empty validation pattern, and a max length without
        // a pattern is ignored. A max length of 0 or less means no length limit.
        if (validation != null && !validation.isEmpty()) {
            if(maxLength > 0){
                setInputFilterWithLength(validation, maxLength);
            }else{
                setInputFilters(validation);
            }
        }

        // These calls go through overridable setters, so a subclass's overrides run here, before
        // that subclass's own field initializers.
        setTitle(title);
        setInputBackgroundDrawable(drawable);
        setInputTextColor(textColorInput);
        setInputLine(lineInput);

        typedArray.recycle();
        // Runs before any layout pass, so both heights are 0 and the divider is attached below the
        // input text.
        addDividerLine();
    }

    protected void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.text_input_shopping_cart, null, false);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this, rootView);
        inputText.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void setTitle(String title) {
        textViewTitleInput.setText(title);
    }

    public void setInput(String input) {
        inputText.setText(input);
    }

    public void setBackgroundViewColor(int color) {
        setBackgroundColor(color);
    }

    public void setInputBackground(int resourceId) {
        // The int is passed to setBackgroundColor, so it is applied as a color value.
        inputText.setBackgroundColor(resourceId);
    }

    public void setInputBackgroundDrawable(Drawable drawable) {
        inputText.setBackground(drawable);
    }

    public void setInputTextColor(int color) {
        inputText.setTextColor(color);
    }

    public String getText() {
        return inputText.getText().toString();
    }

    public String getType() {
        return textViewTitleInput.getText().toString();
    }

    public void setInputLine(int line) {
        // Equal min and max pin the box height to exactly that many lines.
        inputText.setMaxLines(line);
        inputText.setMinLines(line);
    }

    /**
     * Replaces all current filters. The pattern filter runs first, so the LengthFilter counts only
     * the cleaned text.
     */
    public void setInputFilterWithLength(String mValidation, int maxLength) {
        InputFilter[] inputFilters = new InputFilter[2];
        inputFilters[0] = getInputFilter(mValidation);
        inputFilters[1] = new InputFilter.LengthFilter(maxLength);
        inputText.setFilters(inputFilters);
    }

    public void setInputType(int inputType) {
        inputText.setRawInputType(inputType);
    }

    public void setInputFilters(String mValidation) {
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = getInputFilter(mValidation);
        inputText.setFilters(inputFilters);
    }

    public void setDoneImeAction() {
        inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Adds a 1-pixel full-width view, white at 40% opacity, with a top margin of
     * activity_vertical_margin. The constraint set is cloned after addView so that it includes the
     * divider's fresh id, and a top-to-bottom link is added before the set is applied back.
     */
    protected void addDividerLine() {
        View divider = new View(getContext());
        divider.setId(ViewCompat.generateViewId());
        ConstraintLayout.LayoutParams lParam = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lParam.setMargins(0, (int) getResources().getDimension(R.dimen.activity_vertical_margin), 0, 0);
        divider.setLayoutParams(lParam);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        divider.setAlpha(0.4f);

        rootLayout.addView(divider);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(divider.getId(), ConstraintSet.TOP, isConnectToTextView() ? textViewTitleInput.getId(): inputText.getId(), ConstraintSet.BOTTOM);
        constraintSet.applyTo(rootLayout);
    }

    private boolean isConnectToTextView() {
        // Compares heights at call time; before the first layout both are 0, which gives false.
        return textViewTitleInput.getHeight() > inputText.getHeight();
    }

    private InputFilter getInputFilter(String mValidation) {
        // Inserted text that fully matches the pattern is kept. Otherwise each "[" is turned into
        // "[^" to negate the class, and everything matching the negated pattern is deleted.
        // Example: with pattern "[0-9]*" and source "1a2", toReplace is "[^0-9]*" and the result
        // is "12".
        return ((source, start, end, dest, dstart, dend) -> {
            if (!source.toString().matches(mValidation)) {
                String toReplace = mValidation.replace("[", "[^");
                String replayFormat = source.toString().replaceAll(toReplace, "");
                return replayFormat;
            }

            return source;
        });
    }
}
