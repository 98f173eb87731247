/*
 * Static helpers with no shared state but two lookup tables filled when the class loads: CODE128
 * for createBarCode and PHONE_CODES for getPhoneCode. The time helpers chain, with
 * getTimeAgoMiddle falling back to getTimeAgo, and both pass every time through toMillis first.
 * The two Briletro methods only build a CampaignObject and hand it to sendEvent, which does the
 * sending.
 */
package com.briletro.manis.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.briletro.manis.R;
import com.briletro.sdk.Briletro;
import com.briletro.sdk.entities.CampaignObject;
import com.briletro.sdk.entities.CustomEvent;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers the screens share: dialogs, formatting of money, numbers, dates and store names, the
 * keyboard, the network, barcodes, route decoding and the Briletro campaign events.
 */
public class UtilManis {

    /**
     * Thresholds for getTimeAgo; DAY_MILLIS comes to 86400000.
     */
    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Code 128 symbols 0 to 105, each as the widths of bar, space, bar, space, bar, space.
     */
    private static final String[] CODE128 = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232"};
    /**
     * Index of the Start B symbol in CODE128; the same value also seeds the checksum.
     */
    private static final int CODE128_START_B = 104;
    /**
     * Seven widths rather than six, so it is kept apart from CODE128; with an odd count it ends on
     * a bar and closes the pattern.
     */
    private static final String CODE128_STOP = "2331112";

    /**
     * Country calling codes of the countries the app serves, by ISO country code.
     */
    private static final Map<String, String> PHONE_CODES = new HashMap<>();

    static {
        // Keys are upper case; getPhoneCode upper-cases the country before the lookup, since
        // TelephonyManager reports it in lower case.
        PHONE_CODES.put("ID", "+62");
        PHONE_CODES.put("MY", "+60");
        PHONE_CODES.put("SG", "+65");
        PHONE_CODES.put("PH", "+63");
        PHONE_CODES.put("TH", "+66");
        PHONE_CODES.put("VN", "+84");
    }

    // Dialogs ---------------------------------------------------------------------------------

    /**
     * A message with an OK button that only closes it.
     */
    public static void info(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.text_ok), null)
                .show();
    }

    /**
     * A message that can't be dismissed except by its OK button, which runs the listener.
     */
    public static void infoFix(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.text_ok), listener)
                .show();
    }

    /**
     * A question with two answers; a null listener only closes the dialog.
     */
    public static void selection(Context context, String title, String message, String positive, String negative,
                                 DialogInterface.OnClickListener positiveListener,
                                 DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }

    // Text ------------------------------------------------------------------------------------

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // A null text gives an empty Spanned instead of an exception.
        if (html == null) {
            html = "";
        }
        // FROM_HTML_MODE_LEGACY gives the same result as the one-argument call used before Android
        // N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Money in whole units with '.' between thousands: 1500000 gives "1.500.000".
     */
    public static String formatMoney(long amount) {
        // Locale.US symbols with the grouping mark swapped for '.'; the pattern has no decimals,
        // so the '.' decimal mark never appears beside it.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator('.');
        DecimalFormat format = new DecimalFormat("#,##0", symbols);
        return format.format(amount);
    }

    /**
     * Money with cents, as a plain number: 12.6 gives "12.6", 1500.25 gives "1500.25".
     */
    public static String formatMoney(double amount) {
        // At most two decimals, none when the amount is whole, and no grouping: 3.0 gives "3" and
        // 1500.257 gives "1500.26".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    /**
     * Money in a currency: "RM" amounts as the plain number, others as formatMoney(long).
     */
    public static String formatMoney(String currency, Long money) {
        // The check trims and ignores case, so " rm " counts. For RM, 1500000 gives "1500000" and
        // any other currency gives "1.500.000". A null money becomes "null" for RM and throws
        // NullPointerException on unboxing otherwise.
        if (currency != null && currency.trim().equalsIgnoreCase("RM")) {
            return String.valueOf(money);
        }
        return formatMoney(money.longValue());
    }

    /**
     * A count in the device's number format, e.g. "1,500" in English.
     */
    public static String longToLocaleNumberFormat(long number) {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(number);
    }

    public static boolean isValidEmail(CharSequence email) {
        // isEmpty runs first, so null or "" gives false without reaching the matcher.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A store's name is "Brand @ Place": the part before '@'.
     */
    public static String getStoreName(String name) {
        if (name == null) {
            return "";
        }
        // A name without '@' comes back whole and trimmed; "Kopi @ Mall" gives "Kopi", and "@Mall"
        // gives "" because split's first part is empty.
        return name.split("@")[0].trim();
    }

    /**
     * The part of "Brand @ Place" after '@', or the address when the name has no place.
     */
    public static String getStoreLocation(String name, String address) {
        if (name != null && name.contains("@")) {
            // Only the first '@' splits: "A @ B @ C" gives "B @ C".
            return name.substring(name.indexOf('@') + 1).trim();
        }
        return address != null ? address : "";
    }

    /**
     * Rewrites a "dd-MM-yyyy" date (or "yyyy-MM-dd") into the pattern given; a text that is no
     * such date is returned as it is.
     */
    public static String getDateInSpecificFormat(String pattern, String date) {
        String[] inputs = {"dd-MM-yyyy", "yyyy-MM-dd"};
        for (String input : inputs) {
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat(input, Locale.getDefault());
                // Strict parsing makes a yyyy-MM-dd text fail the first pattern instead of being
                // read with its year as the day, so it reaches the second pattern.
                inputFormat.setLenient(false);
                Date parsed = inputFormat.parse(date);
                // Month names in the output follow the device's locale.
                return new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
            } catch (ParseException e) {
                // try the next input pattern
            }
        }
        // When neither pattern fits, the caller gets its own text back, so no ParseException
        // leaves this method.
        return date;
    }

    // Time ago --------------------------------------------------------------------------------

    /**
     * How long ago a time was: "just now", "5 minutes ago", "2 hours ago", "yesterday", "3 days
     * ago". The time is in seconds or milliseconds since 1970; 0 gives "".
     */
    public static String getTimeAgo(long time, Context context) {
        if (time <= 0) {
            return "";
        }
        // A time in the future gives a negative diff and so falls into "just now".
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE_MILLIS) {
            return context.getString(R.string.time_just_now);
        } else if (diff < 2 * MINUTE_MILLIS) {
            return context.getString(R.string.time_minute_ago);
        } else if (diff < HOUR_MILLIS) {
            // Integer division rounds down: a diff of 59 minutes 59 seconds gives 59.
            return context.getString(R.string.time_minutes_ago, diff / MINUTE_MILLIS);
        } else if (diff < 2 * HOUR_MILLIS) {
            return context.getString(R.string.time_hour_ago);
        } else if (diff < DAY_MILLIS) {
            // Three and a half hours gives 3.
            return context.getString(R.string.time_hours_ago, diff / HOUR_MILLIS);
        } else if (diff < 2 * DAY_MILLIS) {
            // Covers 24 to 48 hours; 50 hours falls through to 2 days.
            return context.getString(R.string.time_yesterday);
        } else {
            return context.getString(R.string.time_days_ago, diff / DAY_MILLIS);
        }
    }

    /**
     * Like getTimeAgo within the last week; older times show their date, e.g. "05 Mar 2017".
     */
    public static String getTimeAgoMiddle(long time, Context context) {
        // Seven days or more shows the date; a time of 0 or less skips this and gets getTimeAgo's
        // "".
        if (time > 0 && System.currentTimeMillis() - toMillis(time) >= 7 * DAY_MILLIS) {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(toMillis(time)));
        }
        return getTimeAgo(time, context);
    }

    /**
     * The server sends seconds, the local cache keeps milliseconds; anything below 10^12 is
     * taken as seconds.
     */
    private static long toMillis(long time) {
        // A value of 1500000000 seconds becomes 1500000000000 ms; a value at or above 10^12 is
        // left as it is.
        return time < 1000000000000L ? time * 1000 : time;
    }

    // Device ----------------------------------------------------------------------------------

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still gives a window token, so the keyboard can
            // be hidden.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // Uses the system's display metrics, so no Context is needed: 16 dp at density 3 gives 48
        // px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager and no active network both count as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The calling code ("+62") of the member's country: from the SIM's network, else from where
     * the member is, else from the device's locale. "" when the country is not one of the app's.
     */
    public static String getPhoneCode(Context context, double latitude, double longitude) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country can be empty; then the next source is tried.
        if (tm != null && !TextUtils.isEmpty(tm.getNetworkCountryIso())) {
            country = tm.getNetworkCountryIso();
        }
        // A position of 0, 0 is taken as unknown, which is what GPSTracker's getters give before a
        // fix.
        if (country == null && (latitude != 0 || longitude != 0) && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    country = addresses.get(0).getCountryCode();
                }
            } catch (Exception e) {
                // A failed lookup only leaves country null, so the locale decides.
                e.printStackTrace();
            }
        }
        if (country == null) {
            // Can be "", which finds no code and so gives "" below.
            country = Locale.getDefault().getCountry();
        }
        String code = PHONE_CODES.get(country.toUpperCase(Locale.US));
        return code != null ? code : "";
    }

    /**
     * A campaign link opens in the app: http://any.host/offer?id=42 becomes manis://offer?id=42,
     * which the offer, voucher and snap screens take.
     */
    public static Uri replaceUriHost(Uri uri) {
        List<String> segments = uri.getPathSegments();
        Uri.Builder builder = uri.buildUpon().scheme("manis");
        if (segments.isEmpty()) {
            return builder.build();
        }
        builder.authority(segments.get(0)).path(null);
        for (int i = 1; i < segments.size(); i++) {
            builder.appendPath(segments.get(i));
        }
        return builder.build();
    }

    // Barcode and route -----------------------------------------------------------------------

    /**
     * Draws the code as a Code 128 (set B) barcode into the ImageView; characters outside
     * printable ASCII become '?'.
     */
    public static void createBarCode(String code, ImageView imageView) {
        if (code == null) {
            code = "";
        }
        // The pattern opens with Start B; each character then adds one symbol, then come the check
        // symbol and last the stop pattern.
        StringBuilder widths = new StringBuilder(CODE128[CODE128_START_B]);
        int checksum = CODE128_START_B;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // In set B a value is the ASCII code minus 32, so 'A' is 33; anything outside 32 to
            // 127 is encoded as '?'.
            int value = (c >= 32 && c <= 127) ? c - 32 : '?' - 32;
            widths.append(CODE128[value]);
            // Each value is weighted by its position from 1: "AB" gives 104 + 33·1 + 34·2 = 205,
            // and 205 % 103 = 102 picks the check symbol.
            checksum += value * (i + 1);
        }
        widths.append(CODE128[checksum % 103]);
        widths.append(CODE128_STOP);

        // All sizes are in pixels: each module is 3 px wide, with a blank margin of 10 modules on
        // both sides.
        int quiet = 10, moduleWidth = 3, height = 120;
        int modules = 0;
        for (int i = 0; i < widths.length(); i++) {
            modules += widths.charAt(i) - '0';
        }
        // The digit sum is the pattern's length in modules, and the margins add 20.
        int width = (modules + 2 * quiet) * moduleWidth;
        int[] row = new int[width];
        int x = quiet * moduleWidth;
        java.util.Arrays.fill(row, Color.WHITE);
        // Starting on a bar works because every symbol has six widths, an even count, so bars and
        // spaces keep alternating from one symbol to the next.
        for (int i = 0; i < widths.length(); i++) {
            int w = (widths.charAt(i) - '0') * moduleWidth;
            // Even positions are bars, odd positions spaces.
            if (i % 2 == 0) {
                java.util.Arrays.fill(row, x, x + w, Color.BLACK);
            }
            x += w;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The row is built once and copied into each of the 120 pixel rows.
        for (int y = 0; y < height; y++) {
            bitmap.setPixels(row, 0, width, 0, y, width, 1);
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Decodes a Google encoded polyline into its points.
     */
    public static List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;

        // A text that ends inside a value runs charAt past its end and throws
        // StringIndexOutOfBoundsException.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Each character carries 5 bits once 63 is subtracted; the 0x20 bit says another
                // chunk follows, and chunks come low bits first.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit marks a negative value, stored inverted; the result is a change added
            // to the previous point, not an absolute position.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            // Worked through, "A@" gives 'A' − 63 = 2, which is +1, and '@' − 63 = 1, which is ~0
            // = −1, so the point is (0.00001, −0.00001).
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    // Briletro campaign events ---------------------------------------------------------------

    /**
     * An item event (click, impression...) for the Briletro campaign log: its type ("store",
     * "offer", "reward", "voucher") and id.
     */
    public static void briletroTrackEvent(Context context, String event, String type, String id) {
        CampaignObject object = new CampaignObject();
        object.setEvent(event);
        object.add("item_type", type);
        object.add(UtilStatic.MANIS_KEY_ITEM_ID, id);
        sendEvent(context, object);
    }

    /**
     * An event with its own values for the Briletro campaign log.
     */
    public static void briletroTrackCustomEvent(Context context, String event, HashMap<String, String> data) {
        CampaignObject object = new CampaignObject();
        object.setEvent(event);
        // data must not be null: its entrySet() is read before sendEvent's try, so a null throws
        // to the caller.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            object.add(entry.getKey(), entry.getValue());
        }
        sendEvent(context, object);
    }

    private static void sendEvent(Context context, CampaignObject object) {
        try {
            // Called for its effect before the event is built; the instance it returns is not
            // kept.
            Briletro.getInstance(context);
            CustomEvent customEvent = new CustomEvent();
            customEvent.addEvent(object);
            // Any exception from building or sending goes to Briletro's logger and is not
            // rethrown.
            customEvent.send();
        } catch (Exception e) {
            // The campaign log must never stop a screen.
            Briletro.getLogger().e("UtilManis", "event not logged", e);
        }
    }
}
