package com.briletro.manis.model;

/**
 * Gson model for the lucky draw winners.
 */
public class LuckyDrawWinnerData {
}
