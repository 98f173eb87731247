package com.briletro.manis.model.purchasevoucher;

/**
 * Gson model for a shopping cart.
 */
public class ShoppingCart {
}
