package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for a reward session registration.
 */
public class RewardRegisterBody {
}
