package com.briletro.manis.service.manis.requestbody;

/**
 * Reward API request body for the purchase history.
 */
public class PurchaseHistoryBody {
}
