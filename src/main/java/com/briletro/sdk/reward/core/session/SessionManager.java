package com.briletro.sdk.reward.core.session;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.briletro.sdk.reward.core.Config;
import com.briletro.sdk.reward.core.SessionGuard;
import com.briletro.sdk.reward.core.api.request.RegisterRequest;
import com.briletro.sdk.reward.core.interfaces.ApiService;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.core.interfaces.Session;
import com.briletro.sdk.reward.models.SessionData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

/**
 * Handle {@link com.briletro.sdk.reward.models.SessionData} in this {@link com.briletro.sdk.reward.core.interfaces.Session}
 */

public class SessionManager extends SessionGuard implements Session {

    private Context context;
    private ApiService apiService;

    /**
     * Default constructor to initialize the {@link com.briletro.sdk.reward.core.interfaces.Session}
     *
     * @param context: object context to retrieve property etc.
     */
    public SessionManager(Context context) {
        this.context = context;
        apiService = new RetrofitApiService(context);
    }

    /**
     * Update the context if there is changed context.
     *
     * @param context: changed instance of {@link Context}
     */
    @Override
    public void setContext(Context context) {
        // A new api service is built so later requests use the new context; getHttpClient() then
        // returns that service's client.
        this.context = context;
        apiService = new RetrofitApiService(context);
    }

    /**
     * Login process from client.
     * If success returning Session Id otherwise messages.
     *
     * @param userId      : unique user id of the client to register and make transactions.
     * @param userName    : name of client
     * @param userEmail   : email of client
     * @param userCountry : country of client
     * @param userJoin    : date time when client join to system on Unix timestamp.
     * @param callback    : listener of process with {@link SessionData} if success
     */
    @Override
    public void login(final String userId, final String userName, final String userEmail,
                      final String userCountry, final long userJoin, final Callback<SessionData> callback) {
        Calendar cal = GregorianCalendar.getInstance(TimeZone.getDefault());
        // Hours east of UTC for the device's default zone, including daylight saving at this
        // moment. For example, 25200000 ms / 3600000.0 = 7.0, and a half-hour zone gives 5.5.
        double offset = TimeZone.getDefault().getOffset(cal.getTimeInMillis()) / 3600000.0;

        // userJoin is in seconds and Date needs milliseconds, so 1000 becomes 1000000. The
        // no-argument login passes 0, which formats as 1970-01-01 00:00:00.
        long timestampLong = userJoin * 1000L;
        Date date = new Date(timestampLong);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Formatting in UTC makes the join time independent of the device zone. Locale.ENGLISH
        // keeps the digits ASCII whatever the device language.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formatUserJoin = df.format(date);

        RegisterRequest request = new RegisterRequest();
        request.setUserName(userName);
        request.setUserId(userId);
        request.setUserEmail(userEmail);
        request.setApplicationBuild(String.valueOf(1020103));
        request.setApplicationVersion("1.2.1-RC3");
        request.setUserAgent("Android");
        request.setOsName(Build.VERSION.RELEASE);
        request.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        request.setManufacture(Build.MANUFACTURER);
        request.setModel(Build.MODEL);
        // On API 23 and above this and the next two fields are sent as an empty string. Below
        // that, they are "unavailable" when telephony returns nothing.
        request.setMsisdn(getNetworkOperatorName());
        request.setImei(getDeviceId());
        request.setImsi(getSubscriberId());
        request.setUserCountry(userCountry);
        request.setUserTimezone(String.valueOf(offset));
        request.setUserJoin(formatUserJoin);

        // The request is built first, but nothing is sent when callback is null; the exception is
        // thrown synchronously to the caller.
        if (callback == null) {
            throw new IllegalArgumentException("Non-null Callback required.");
        } else {
            apiService.register(getApplicationKey(context), request, new Callback<SessionData>() {
                @Override
                public void onSuccess(SessionData value) {
                    handleSession(value);
                }

                // When the server returns a null value, the caller is notified through onFailure.
                void handleSession(SessionData value) {
                    if (value != null) {
                        // The session id and email are stored before the caller is notified, so
                        // getId() inside onSuccess already returns the new id.
                        Config.getInstance().setSessionId(context, value.getValue());
                        Config.getInstance().setSessionUserEmail(context, value.getUserEmail());
                        callback.onSuccess(value);
                    } else {
                        onFailure("Empty session response");
                    }
                }

                @Override
                public void onFailure(String message) {
                    // The message is logged and then forwarded unchanged.
                    Log.e("LoyaltySdk", message);
                    callback.onFailure(message);
                }
            });
        }
    }

    @Override
    public void login(Callback<SessionData> callback) {
        // Registers with every user field null and a join time of 0.
        login(null, null, null, null, 0, callback);
    }

    /**
     * Retrieve context from {@link SessionManager}
     *
     * @return : instance of {@link Context}
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Logout from current session.
     * It will refresh current session with a new session id
     */
    @Override
    public void logout() {
        // Logout is a fresh registration with no user data. Its outcome is only logged and never
        // reported to the caller.
        login(new Callback<SessionData>() {
            @Override
            public void onSuccess(SessionData value) {
                handleLogout(value);
            }

            void handleLogout(SessionData value) {
                Log.d("LoyaltySdk", "Logout success");
            }

            @Override
            public void onFailure(String message) {
                Log.e("LoyaltySdk", message);
            }
        });
    }

    /**
     * Retrieve Session id of current session..
     *
     * @return : String {@link Session} id of user
     */
    @Override
    public String getId() {
        // Read from Config on every call, so this reflects the last login stored for this context.
        return Config.getInstance().getSessionId(context);
    }

    /**
     * Retrieve network operator name if it's Android SDK < Android Marshmallow
     *
     * @return operator name
     */
    private String getNetworkOperatorName() {
        String msisdn = "";
        // Telephony values are read only below Marshmallow; otherwise the empty string is
        // returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            msisdn = manager.getNetworkOperatorName();
            if (msisdn == null || msisdn.equalsIgnoreCase("")) {
                msisdn = "unavailable";
            }
        }

        return msisdn;
    }

    /**
     * Retrieve device id if it's Android SDK < Android Marshmallow
     *
     * @return device id
     */
    private String getDeviceId() {
        String imei = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
            if (imei == null || imei.equalsIgnoreCase("")) {
                imei = "unavailable";
            }
        }
        return imei;
    }

    /**
     * Retrieve subscriber id if it's Android SDK < Android Marshmallow
     *
     * @return subscriber id
     */
    private String getSubscriberId() {
        String imsi = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = manager.getSubscriberId();
            if (imsi == null || imsi.equalsIgnoreCase("")) {
                imsi = "unavailable";
            }
        }

        return imsi;
    }

    /**
     * provide http client.
     *
     * @return : instance of {@link OkHttpClient}
     */
    @Override
    public OkHttpClient getHttpClient() {
        return apiService.getOkHttpClient();
    }
}
