/*
 * RSA helper kept as one process-wide instance whose key fields are shared by every caller. It
 * holds a generated key pair and decrypts chunked ciphertext with a given key. It encrypts text in
 * chunks under a public key embedded as Base64 X.509 data, and turns a query string into quoted
 * JSON text. encrypt and decrypt share one format: each chunk is PKCS#1 v1.5 ciphertext in
 * unwrapped Base64, and chunks are joined by the literal separator |manis|.
 */
package com.briletro.manis.service.manis.key;

import android.util.Base64;
import android.util.Log;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import javax.crypto.Cipher;

public class RSACrypto {
    public static final String TAG = "AsymmetricAlgorithmRSA";
    private static RSACrypto instance;
    private Key publicKey = null;
    private Key privateKey = null;

    /**
     * Generates a new 1024-bit pair on every call and replaces the shared instance's keys, so
     * holders of the old pair no longer match; use getInstanceNoKey to leave the keys alone. If
     * RSA is unavailable, the previous keys remain, and they are null if none were ever made.
     */
    public static RSACrypto getInstance() {
        if (instance == null)
            instance = new RSACrypto();
        try {
            KeyPairGenerator kpg;

            //Get the generator of RSA keys
            kpg = KeyPairGenerator.getInstance("RSA");
            //initializing the key generator
            kpg.initialize(1024);
            //Generating keys
            KeyPair kp = kpg.genKeyPair();
            instance.privateKey = kp.getPrivate();
            instance.publicKey = kp.getPublic();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static RSACrypto getInstanceNoKey() {
        if (instance == null)
            instance = new RSACrypto();
        return instance;
    }

    public String decrypt(String bytesString, Key key) {
        String deStr = "";
        // The regex matches the literal separator that encrypt places between chunks; input
        // without it is decrypted as a single chunk.
        String plEncodedByteStrings[] = bytesString.split("\\|manis\\|");
        for (int i = 0; i < plEncodedByteStrings.length; i++) {
            byte[] decodeBytes = Base64.decode(plEncodedByteStrings[i].getBytes(), Base64.NO_WRAP);
            byte[] decryptBytes = null;

            try {
                // Get a Cipher; fully specify transform details for Android
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                //init that Cipher, for DECRYPT_MODE and using the given key
                cipher.init(Cipher.DECRYPT_MODE, key);

                // A cipher is set up afresh for each chunk, and each chunk's plaintext is turned
                // into text with the platform default charset before being appended.
                decryptBytes = cipher.doFinal(decodeBytes);
                if (decryptBytes == null) {
                    Log.d(TAG, "[DECODED]: failed ");
                    break;
                }
                //decrypted bytes to string
                deStr = deStr + new String(decryptBytes);
            } catch (Exception e) {
                Log.e(TAG, "RSA decryption error " + e.getMessage());
                // On the first failing chunk, the text from the earlier chunks is returned instead
                // of an exception, so the caller may get only a prefix.
                return deStr;
            }
        }
        return deStr;
    }

    public Key getPrivateKey() {
        return privateKey;
    }

    public Key getPublicKey() {

        return publicKey;
    }

    /**
     * Wraps key=value pairs in a JSON object that is itself quoted, with no escaping. For example,
     * a=1&b gives {"{"a":"1","b":""}"}, and a key with no = gets an empty value.
     */
    public String ConvertParamsToJson(String params) {

        String[] splitan1 = params.split("&");

        StringBuilder json_builder = new StringBuilder();
        json_builder.append('{');
        json_builder.append('"');
        json_builder.append('{');
        for (String string : splitan1) {

            // The opening prefix is three characters long, so a comma goes before every pair
            // except the first.
            if (json_builder.length() > 3) {
                json_builder.append(",");
            }

            StringBuilder json_detail_builder = new StringBuilder();
            String[] splitan2 = string.split("=");

            for (String str : splitan2) {
                if (json_detail_builder.length() > 0) {
                    json_detail_builder.append(":");
                }
                json_detail_builder.append('"');
                json_detail_builder.append(str);
                json_detail_builder.append('"');

                if (splitan2.length == 1) {
                    json_detail_builder.append(':');
                    json_detail_builder.append('"');
                    json_detail_builder.append('"');
                }
            }
            json_builder.append(json_detail_builder.toString());

        }
        json_builder.append('}');
        json_builder.append('"');
        json_builder.append('}');

        return json_builder.toString();
    }

    public String encrypt(String pPlaintext) {
        String pContent = pPlaintext;
        //prepare cipher string
        ArrayList<String> contentChiperList_tmp = new ArrayList<String>();

        // Plaintext is cut into 100-character pieces, with the last piece taking the rest. For
        // example, 250 characters gives ceil(2.5)=3 chunks of 100, 100 and 50, while empty text
        // gives no chunks and an empty result.
        int stringContentLength = 100;
        //number of chunks to encrypt
        int loopEncode = (int) Math.ceil((double) pContent.length() / stringContentLength);

        for (int i = 0; i < loopEncode; i++) {

            System.out.println(i);

            if (i == loopEncode - 1) {
                //if this loop is the final loop
                contentChiperList_tmp.add(pContent);
            } else {
                //get string from index of first char until 99th char
                contentChiperList_tmp.add(pContent.substring(0, stringContentLength));
                //strip the string after 99th char
                pContent = pContent.substring(stringContentLength);
            }

        }

        StringBuilder plEncodedByteStringsStringbuilder = new StringBuilder();
        try {
            // Get a Cipher; fully specify transform details for Android
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            X509EncodedKeySpec publicKeySpec = null;
            KeyFactory keyFactory = null;
            byte[] byteKey = Base64.decode("MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA8fCtwbVpJWApWxGSWfzpk36egc5rn4mGHvw0c+6m7DWG3LUbHlKxz3/MmQMBINM/nhdJLzwMtwAQl9SNsYSBHqsWtqt1CWjnAVynyuKx2dMCCtnxsdaAcbCcxyqHlVPtT9XKWz0gg8zKbRaPXSqyjkBgtvEGRxGfFruvR27asawVTxZAT/afAGpNCxnER1VfJMA48C7/ap2FSPsnVD4oX1ECOjoVxHsxHmAufbtcFrVoQvQM/FRZwlON+R05ljEq31oIv3TW+p65Bgxoo1W+U05i0ugco6M/sQ+jl9mTLG0ocd+z//LGyyJJ3RgbOl2G+vPp4csegIRdc4uPBXnXPGoAa16aKNv29Qi0ll/yhVWPuIg6oc46TqWayYtZqSeYHic9CKNvYs3N2d4B44i2GVHzECDfbsKWkZxiwlt9s08PPKuh2kKc3aAKavJd1e+5wfvW/Fk1j2435rSvhwNn1reMjDIZlQFzEBO2oJzSD5oDEfNNURk+UMU7y9lRfYfRiWbjokqtdlHcsM/etYCTnzgDaE+41NW1NZ7Ve0DrOh8d3xRS5upsrDiirCq8TtwZm5Dom79GrTFwH8Vgk+dZUnLK2Lo7yhl+TgXBdwdWxzEKKvJFYzLaUTETFQxuabpwo/yocCAFl5XL8WHuVdxICRWEg38tHnbp93Co3vcZAGsCAwEAAQ==", Base64.DEFAULT);
            publicKeySpec = new X509EncodedKeySpec(byteKey);
            keyFactory = KeyFactory.getInstance("RSA");
            // Overwrites the instance's publicKey field with the embedded key, so getPublicKey
            // returns this key after any encrypt call.
            publicKey = keyFactory.generatePublic(publicKeySpec);

            for (String s : contentChiperList_tmp) {

                // The builder is non-empty once the first chunk is written, so the separator only
                // ever falls between chunks.
                if (plEncodedByteStringsStringbuilder.length() > 1) {
                    plEncodedByteStringsStringbuilder.append("|manis|");
                }

                //init that Cipher, for ENCRYPT_MODE and using a pubKey
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                byte[] plainBytes = s.getBytes();

                plEncodedByteStringsStringbuilder.append(Base64.encodeToString(cipher.doFinal(plainBytes), Base64.NO_WRAP));
            }
        } catch (Exception e) {
            // Any failure, even on a later chunk, ends the loop, and the chunks already encoded
            // are returned without an exception.
            Log.e("AsymmetricAlgorithmRSA", "RSA encryption error");
        }
        return plEncodedByteStringsStringbuilder.toString();
    }

}
