/*
 * Its RequestBody has no fields, so Gson serializes it as {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the MyVoucher call to the Manis Rewards API.
 */
public class MyVoucherPost {

    public static class RequestBody {
    }
}
