package com.briletro.manis.model;

/**
 * Gson model for the lucky draw snapable check.
 */
public class LuckyDrawCheckSnapable {
}
