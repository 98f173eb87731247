package com.briletro.manis.model;

/**
 * Gson model for a claimed offer.
 */
public class Redeem {
}
