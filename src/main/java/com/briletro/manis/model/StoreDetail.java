package com.briletro.manis.model;

/**
 * Gson model for a store's detail.
 */
public class StoreDetail {
}
