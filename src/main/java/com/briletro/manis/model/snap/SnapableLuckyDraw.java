package com.briletro.manis.model.snap;

/**
 * Gson model for the snapable check.
 */
public class SnapableLuckyDraw {
}
