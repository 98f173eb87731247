package com.briletro.manis.model.snap;

/**
 * Gson model for a snapped receipt.
 */
public class SnapData {
}
