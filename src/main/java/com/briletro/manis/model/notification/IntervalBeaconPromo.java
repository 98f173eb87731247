package com.briletro.manis.model.notification;

/**
 * Gson model for the beacon promo interval.
 */
public class IntervalBeaconPromo {
}
