package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for the brand terms of a PIN redeem.
 */
public class RedeemPinTncBody {
}
