package com.briletro.manis.service.reward.response;

/**
 * Gson holder for a newer session registration.
 */
public class RegisterRewardSessionNew {
}
