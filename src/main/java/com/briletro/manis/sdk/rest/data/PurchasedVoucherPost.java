/*
 * An empty RequestBody, which Gson serializes as the object {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the PurchasedVoucher call to the Manis Rewards API.
 */
public class PurchasedVoucherPost {

    public static class RequestBody {
    }
}
