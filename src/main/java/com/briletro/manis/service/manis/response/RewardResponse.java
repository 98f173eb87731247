package com.briletro.manis.service.manis.response;

import com.briletro.manis.service.reward.response.ResponseRewardApi;

/**
 * Base of the reward list answered at the reward API's "api" path.
 */
public class RewardResponse extends ResponseRewardApi {
}
