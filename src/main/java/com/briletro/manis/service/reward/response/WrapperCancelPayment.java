/*
 * Response for the cancel-payment call, carrying only the fields inherited from ResponseRewardApi
 * and no data payload.
 */
package com.briletro.manis.service.reward.response;

public class WrapperCancelPayment extends ResponseRewardApi {
}
