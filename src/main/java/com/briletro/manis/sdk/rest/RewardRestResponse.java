package com.briletro.manis.sdk.rest;

import com.briletro.manis.sdk.rest.data.RestResponse;

/**
 * Envelope of the Manis Rewards API answers: the same "message" and "data" as every Manis answer.
 */
public class RewardRestResponse<T> extends RestResponse<T> {
}
