package com.briletro.manis.model.snap;

/**
 * Gson model for the snap terms.
 */
public class SnapTerm {
}
