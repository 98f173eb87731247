package com.briletro.manis.model;

/**
 * Gson model for a page of redemption history.
 */
public class RedemptionHistoryData {
}
