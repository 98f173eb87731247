/*
 * Gson request-header model filled once from device and session state when constructed. It carries
 * the stored coordinate and the session token, which is set only when logged in. It also carries
 * the public key from ManisKeyGenerator, the device id, a fixed app version and build, and the
 * default locale. The values are snapshots, so a later session or location change needs a new
 * Header.
 */
package com.briletro.manis.service.manis.headerv2;

import android.content.Context;

import com.briletro.manis.helper.DeviceUtils;
import com.briletro.manis.preference.LocationSession;
import com.briletro.manis.preference.ManisSession;
import com.briletro.manis.service.manis.key.ManisKeyGenerator;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class Header {
    @SerializedName("coordinate")
    private String coordinate;
    @SerializedName("token")
    private String token;
    @SerializedName("pubkey")
    private String pubkey;
    @SerializedName("device")
    private String device;
    @SerializedName("manis-version")
    private String manisVersion;
    @SerializedName("manis-build")
    private String manisBuild;
    @SerializedName("lang")
    private String language;

    public Header(Context context) {
        this.coordinate = LocationSession.getInstance(context).getLatLong();
        ManisSession manisSession = ManisSession.getInstance(context);
        if (manisSession.isLoggedIn()) {
            this.token = manisSession.getTokenSession();
        }
        this.pubkey = ManisKeyGenerator.getInstance(context).getPublicKeyApi();
        this.device = DeviceUtils.getDeviceID(context);
        this.manisVersion = "3.8.0";
        this.manisBuild = String.valueOf(262);
        this.language = Locale.getDefault().toString();
    }

    /**
     * Nulls the token; Gson skips null fields by default, so the serialized header then has no
     * token entry at all.
     */
    public void discardHeaderToken() {
        this.token = null;
    }
}
