package com.briletro.manis.model.snap;

/**
 * Gson model for the snap store suggestions.
 */
public class SnapStoreSuggest {
}
