/*
 * Reads Settings.Secure.ANDROID_ID through the caller's content resolver and returns it as is,
 * with nothing cached or generated here.
 */
package com.briletro.manis.helper;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id that the API headers carry.
 */
public class DeviceUtils {

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
