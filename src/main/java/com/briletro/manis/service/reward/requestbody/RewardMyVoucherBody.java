package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for the member's vouchers.
 */
public class RewardMyVoucherBody {
}
