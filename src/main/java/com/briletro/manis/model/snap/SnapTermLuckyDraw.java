package com.briletro.manis.model.snap;

/**
 * Gson model for the lucky draw snap terms.
 */
public class SnapTermLuckyDraw {
}
