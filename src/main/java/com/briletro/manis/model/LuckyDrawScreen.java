package com.briletro.manis.model;

/**
 * Gson model for the lucky draw screen.
 */
public class LuckyDrawScreen {
}
