/*
 * RequestBody has no fields, and Gson renders it as {}.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the RewardSession call to the Manis Rewards API.
 */
public class RewardSessionPost {

    public static class RequestBody {
    }
}
