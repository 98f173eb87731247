package com.briletro.manis.model.rewardvoucher;

/**
 * Gson model for a page of reward vouchers.
 */
public class Data {
}
