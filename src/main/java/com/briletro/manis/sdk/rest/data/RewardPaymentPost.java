/*
 * Its empty RequestBody goes out from Gson as {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the RewardPayment call to the Manis Rewards API.
 */
public class RewardPaymentPost {

    public static class RequestBody {
    }
}
