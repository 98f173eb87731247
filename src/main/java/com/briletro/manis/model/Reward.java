package com.briletro.manis.model;

/**
 * Gson model for a reward in the member's voucher list.
 */
public class Reward {
}
