/*
 * With no fields in RequestBody, the JSON body Gson sends is {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the PurchaseStatus call to the Manis Rewards API.
 */
public class PurchaseStatusPost {

    public static class RequestBody {
    }
}
