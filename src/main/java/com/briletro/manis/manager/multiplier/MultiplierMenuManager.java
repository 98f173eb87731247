/*
 * Builds badge values from the multiplier alone, with no stored state.
 */
package com.briletro.manis.manager.multiplier;

import com.briletro.manis.R;

/**
 * The badge of a brand or store that gives more points per snap: its text, e.g. "2X" for a
 * multiplier of 2, and its background.
 */
public class MultiplierMenuManager {

    /**
     * Every multiplier's badge has the same pink rounded background.
     */
    public static int getDrawble(int multiplier) {
        return R.drawable.bg_btn_rounded_pink_full;
    }

    public static String getText(int multiplier) {
        // The number is written as is, so 0 gives "0X" and -1 gives "-1X".
        return multiplier + "X";
    }
}
