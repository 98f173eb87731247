package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for the reward category list.
 */
public class RewardCategoryListBody {
}
