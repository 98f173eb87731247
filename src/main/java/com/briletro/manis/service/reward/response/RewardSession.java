package com.briletro.manis.service.reward.response;

/**
 * Gson holder for a registered reward session.
 */
public class RewardSession {
}
