package com.briletro.manis.model.tracker;

/**
 * Gson model for a tracker entry.
 */
public class ManisTracker {
}
