package com.briletro.manis.model.redeempinvalidation;

/**
 * Gson model for a PIN validation result.
 */
public class RedeemPinValidation {
}
