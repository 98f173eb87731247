package com.briletro.manis.service.reward.requestbody;

/**
 * Reward API request body for a PIN validation.
 */
public class PinValidationBody {
}
