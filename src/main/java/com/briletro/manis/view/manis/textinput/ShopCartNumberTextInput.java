/*
 * ShopCartTextInput variant that defers title and text color. setTitle and setInputTextColor only
 * store values, and setInput applies them along with the text and then calls addDividerLine.
 * Values set after the last setInput stay unseen until setInput runs again.
 */
package com.briletro.manis.view.manis.textinput;

import android.content.Context;
import android.util.AttributeSet;

public class ShopCartNumberTextInput extends ShopCartTextInput {

    /**
     * These fields have no initializers, so values stored by the superclass constructor survive.
     * Its initAttributes calls the overridden setTitle and setInputTextColor, and the XML title
     * and color first appear on setInput.
     */
    private int textColor;
    private boolean textColorSet;
    private String textTitle;

    public ShopCartNumberTextInput(Context context) {
        super(context);
        initView(context);

    }

    public ShopCartNumberTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopCartNumberTextInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        super.initAttributes(context, attrs);
    }


    @Override
    public void setInput(String input) {
        super.setInput(input);
        // Uses the stored color; keeps the current color if setInputTextColor was never called.
        if (textColorSet) {
            inputText.setTextColor(textColor);
        }
        // A null textTitle, from setTitle never being called, clears the title view.
        textViewTitleInput.setText(textTitle);
        addDividerLine();

    }

    @Override
    public void setTitle(String title) {
        textTitle = title;
    }


    @Override
    public void setInputTextColor(int color) {
        textColor = color;
        textColorSet = true;
    }
}
