package com.briletro.manis.service.reward.response;

/**
 * Gson holder for the session that getSession returns.
 */
public class RewardGetSessionNew {
}
