/*
 * RequestBody has no fields, so Gson writes it as {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the VoucherTerm call to the Manis Rewards API.
 */
public class VoucherTermPost {

    public static class RequestBody {
    }
}
