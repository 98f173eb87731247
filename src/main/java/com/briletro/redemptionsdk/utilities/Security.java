/*
 * Holds one shared Security object and turns request text into the form value for "r". getInstance
 * creates the object lazily under the class lock. encrypt performs the encoding.
 */
package com.briletro.redemptionsdk.utilities;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Prepares the serialised request for the form field "r": the partner API takes it as Base64 text
 * (UTF-8 JSON, no line breaks). No cipher key ships with the SDK, so this is a transport encoding
 * only.
 */
public class Security {
    private static Security instance;

    private Security() {}

    public synchronized static Security getInstance() {
        if (instance == null)
            instance = new Security();
        return instance;
    }

    /**
     * Always true. No key or setup has to happen before encrypt.
     */
    public boolean isReady() {
        return true;
    }

    public String encrypt(String plain) throws Exception {
        // Encodes the UTF-8 bytes, so "hi" becomes "aGk=". A null plain throws before any
        // encoding.
        return Base64.encodeToString(plain.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
