/*
 * Looks up one boolean flag in the application's manifest meta-data and answers with its text
 * form.
 */
package com.briletro.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the SDK's settings from the app manifest's meta-data.
 */
public class ManifestInfo {
    private static final String KEY_USE_NOTIFICATION = "com.briletro.USE_NOTIFICATION";

    private Context context;

    public ManifestInfo(Context context) {
        this.context = context;
    }

    /**
     * Meta-data "com.briletro.USE_NOTIFICATION" as "true" or "false"; "false" when missing.
     */
    public String isUseNotification() {
        boolean useNotification = false;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                // Bundle.getBoolean gives the default false when the key is absent or not stored
                // as a boolean.
                useNotification = ai.metaData.getBoolean(KEY_USE_NOTIFICATION, false);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Returns text, not a boolean: true gives "true", and every other path, including a
        // missing package, gives "false".
        return String.valueOf(useNotification);
    }
}
