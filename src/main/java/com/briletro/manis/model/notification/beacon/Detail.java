package com.briletro.manis.model.notification.beacon;

/**
 * Gson model for a beacon promo's detail.
 */
public class Detail {
}
