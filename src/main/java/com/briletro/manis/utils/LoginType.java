/*
 * Lists the three sign-in methods a login can use.
 */
package com.briletro.manis.utils;

public enum LoginType {
    FACEBOOK, GOOGLE, PHONE
}
