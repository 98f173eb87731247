package com.briletro.manis.model;

/**
 * Gson model for a page of snap history.
 */
public class ViewHistoryResult {
}
