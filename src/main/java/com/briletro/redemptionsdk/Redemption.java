/*
 * Keeps one shared instance that sends the SDK's three partner calls: rewards list, redeem and
 * history. Each call puts its payload in a Request with the app's signing-certificate hash and the
 * current token. It serializes that Request to JSON with Gson, encrypts it when Security is ready,
 * and posts the string through the RestConnect obtained from RestService. Session also reads its
 * preferences through the context held here, so that context must be set before the hash key or
 * the stored environment can be read.
 */
package com.briletro.redemptionsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.briletro.redemptionsdk.rest.Callback;
import com.briletro.redemptionsdk.rest.RestConnect;
import com.briletro.redemptionsdk.rest.RestService;
import com.briletro.redemptionsdk.rest.data.Histories;
import com.briletro.redemptionsdk.rest.data.Redeem;
import com.briletro.redemptionsdk.rest.data.Rewards;
import com.briletro.redemptionsdk.rest.data.commons.Request;
import com.briletro.redemptionsdk.rest.data.commons.RestResponse;
import com.briletro.redemptionsdk.utilities.Security;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;

import retrofit2.Call;

public class Redemption {
    /**
     * Whichever getInstance variant runs first creates this; setInstance can replace it.
     */
    private static Redemption instance;

    private Context context;
    /**
     * Sent as the "t" field of every request and null until setToken is called.
     */
    private String token;

    private Redemption(Context context) {
        this.context = context;
    }
    private Redemption() {}

    /**
     * The context is used only when no instance exists yet. A later call with another context
     * returns the existing instance unchanged, so setContext is the way to change it.
     */
    public synchronized static Redemption getInstance(Context context){
        if(instance==null)
            instance = new Redemption(context);
        return instance;
    }

    /**
     * Creates an instance without a context when none exists, which is how Session reaches it. The
     * hash key then comes out empty, and Session reads and writes nothing until setContext is
     * called.
     */
    public synchronized static Redemption getInstance() {
        if (instance == null) {
            instance = new Redemption();
            instance.setContext(null);
        }
        return instance;
    }

    public static void setInstance(Redemption instance) {
        Redemption.instance = instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Get Rewards Method
     * getting rewards
     * */
    public void getRewardsList(com.briletro.redemptionsdk.rest.data.Rewards.Request rewards, Callback<RestResponse<com.briletro.redemptionsdk.rest.data.Rewards.Response>> callback) {
        Request<com.briletro.redemptionsdk.rest.data.Rewards.Request> requst = new Request<>();
        requst.setData(rewards);
        requst.setHashKey(getHashKey());
        requst.setToken(getToken());

        RestConnect rest = RestService.getInstance().getConnections();

        Gson gson = new Gson();
        // The TypeToken gives Gson the full parameterized type of the wrapper, which the erased
        // class of requst cannot supply.
        String aJsonString = gson.toJson(requst, new TypeToken<Request<com.briletro.redemptionsdk.rest.data.Rewards.Request>>() {}.getType());

        Security security = Security.getInstance();
        String sData = aJsonString;
        try {
            // Only when Security reports ready does the encrypted text replace the JSON as the
            // value posted in field "r".
            if (security.isReady()) {
                sData = security.encrypt(aJsonString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Call<RestResponse<com.briletro.redemptionsdk.rest.data.Rewards.Response>> call = rest.partnerRewards(sData);
        // enqueue runs the request asynchronously and reports the result through the callback, so
        // this method returns before any response arrives.
        call.enqueue(callback);
    }

    /**
     * Redeem Method
     * redeeming a reward
     * */
    public void getRedeem(Redeem.Request redeem, Callback<RestResponse<Redeem.Response>> callback) {
        Request<Redeem.Request> requst = new Request<>();
        requst.setData(redeem);
        requst.setHashKey(getHashKey());
        requst.setToken(getToken());

        RestConnect rest = RestService.getInstance().getConnections();

        Gson gson = new Gson();
        String aJsonString = gson.toJson(requst, new TypeToken<Request<Redeem.Request>>() {}.getType());

        Security security = Security.getInstance();
        String sData = aJsonString;
        try {
            if (security.isReady()) {
                sData = security.encrypt(aJsonString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Call<RestResponse<Redeem.Response>> call = rest.partnerRedeem(sData);
        call.enqueue(callback);
    }

    /**
     * Get History Method
     * getting redemption history
     * */
    public void getHistory(Histories.Request histories, Callback<RestResponse<Histories.Response>> callback) {
        // Built the same way as the other two calls, so a change to the envelope has to be made in
        // all three methods.
        Request<Histories.Request> requst = new Request<>();
        requst.setData(histories);
        requst.setHashKey(getHashKey());
        requst.setToken(getToken());

        RestConnect rest = RestService.getInstance().getConnections();

        Gson gson = new Gson();
        String aJsonString = gson.toJson(requst, new TypeToken<Request<Histories.Request>>() {}.getType());

        Security security = Security.getInstance();
        String sData = aJsonString;
        try {
            if (security.isReady()) {
                sData = security.encrypt(aJsonString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Call<RestResponse<Histories.Response>> call = rest.partnerHistory(sData);
        call.enqueue(callback);
    }

    /**
     * Getting Hash Key
     * SHA digest of the app's first signing signature, empty on failure
     * */
    private String getHashKey() {
        String key = "";
        try {
            // This reads the host app's own package; with no context set it throws, and the catch
            // leaves key empty.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                // "SHA" resolves to SHA-1, so the digest is 20 bytes.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends its output with a newline, and trim removes it, so a 20-byte
                // digest becomes one 28-character string.
                key = Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();
            }
        } catch (Exception ex) {}
        return key;
    }
}
