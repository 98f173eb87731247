/*
 * Number formatting is fixed to Locale.US, so the grouping separator is a comma whatever the
 * device's locale.
 */
package com.briletro.manis.helper;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formatting helpers of the newer screens.
 */
public class UtilManis {

    /**
     * The amount with thousands separators, e.g. 1250000 as "1,250,000".
     */
    public static String formatMoney(String currency, Long money) {
        return NumberFormat.getNumberInstance(Locale.US).format(money);
    }
}
