package com.briletro.manis.model.rewardredeem;

/**
 * Gson model for a reward redeem result.
 */
public class RewardRedeem {
}
