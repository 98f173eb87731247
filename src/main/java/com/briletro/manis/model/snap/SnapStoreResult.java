package com.briletro.manis.model.snap;

/**
 * Gson model for a page of snap stores.
 */
public class SnapStoreResult {
}
