/*
 * No fields in RequestBody, so it serializes to an empty JSON object.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Body shape of the RewardLoginSession call to the Manis Rewards API.
 */
public class RewardLoginSessionPost {

    public static class RequestBody {
    }
}
