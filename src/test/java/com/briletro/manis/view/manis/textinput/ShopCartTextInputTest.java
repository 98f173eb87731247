/*
 * Checks that setInputFilterWithLength on ShopCartTextInput keeps only characters matching the
 * pattern and caps the length, reading the result through getText.
 */
package com.briletro.manis.view.manis.textinput;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopCartTextInputTest {

    @Test
    public void validationFilterDropsRejectedCharactersAndLengthCaps() {
        ShopCartTextInput input = new ShopCartTextInput(RuntimeEnvironment.getApplication());
        input.setInputFilterWithLength("[0-9]", 4);
        EditText text = input.inputText;
        // The letters are dropped, giving "12345", and the cap of 4 then leaves "1234".
        text.setText("12ab345");
        assertEquals("1234", input.getText());
    }
}
