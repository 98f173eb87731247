/*
 * RequestBody declares nothing, so the body Gson sends is {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the RewardCancelPayment call to the Manis Rewards API.
 */
public class RewardCancelPaymentPost {

    public static class RequestBody {
    }
}
