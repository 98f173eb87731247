package com.briletro.manis.model;

/**
 * Gson model for the stores grouped by interest.
 */
public class InterestsStore {
}
