/*
 * Request body that carries a device token under the field name device_token.
 */
package com.briletro.sdk.entities;

public class RefreshTokenData {

    public String device_token;
}
