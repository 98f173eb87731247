/*
 * Supplies the app's RSA keys as unwrapped Base64 strings. Keys stored in KeySession are
 * preferred; otherwise the keys come from the shared RSACrypto instance. One process-wide instance
 * is built from the first context passed in.
 */
package com.briletro.manis.service.manis.key;

import android.content.Context;
import android.util.Base64;

import com.briletro.manis.preference.KeySession;

public class ManisKeyGenerator {
    private static ManisKeyGenerator instance;
    private KeySession keySession;
    private RSACrypto rsaCrypto;

    public static ManisKeyGenerator getInstance(Context context) {
        if (instance == null)
            instance = new ManisKeyGenerator(context);
        return instance;
    }

    public ManisKeyGenerator(Context context) {
        keySession = new KeySession(context);
    }

    public String getPublicKeyApi(){
        String publicKey = "";
        if(keySession.haveKey()) {
            publicKey = keySession.getPublicKey();
        } else {
            // RSACrypto.getInstance makes a new pair on each call, so the reference is cached;
            // generated keys are not saved to KeySession here.
            if (rsaCrypto == null)
                rsaCrypto = RSACrypto.getInstance();
            publicKey = Base64.encodeToString(rsaCrypto.getPublicKey().getEncoded(), Base64.NO_WRAP);
        }
        return publicKey;
    }

    public String getPrivateKeyApi(){
        String privateKey = "";
        if(keySession.haveKey()) {
            privateKey = keySession.getPrivateKey();
        } else {
            if (rsaCrypto == null)
                rsaCrypto = RSACrypto.getInstance();
            privateKey = Base64.encodeToString(rsaCrypto.getPrivateKey().getEncoded(), Base64.NO_WRAP);
        }
        return privateKey;
    }

}
