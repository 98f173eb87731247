package com.briletro.manis.model;

/**
 * Gson model for a page of stores.
 */
public class StoreResults {
}
