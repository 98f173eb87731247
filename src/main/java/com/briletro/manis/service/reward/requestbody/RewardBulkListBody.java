package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for a bulk reward list.
 */
public class RewardBulkListBody {
}
