/*
 * Response body whose token field holds the token returned by a refresh call.
 */
package com.briletro.sdk.entities;

public class RefreshTokenRespondData {
    public String token;
}
