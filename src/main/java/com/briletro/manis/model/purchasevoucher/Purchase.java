package com.briletro.manis.model.purchasevoucher;

/**
 * Gson model for a purchase's status.
 */
public class Purchase {
}
