package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for a reward voucher list.
 */
public class RewardGeneralListBody {
}
