package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for a purchase status report.
 */
public class RewardPurchaseStatusBody {
}
