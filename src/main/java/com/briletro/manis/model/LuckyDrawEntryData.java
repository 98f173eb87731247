package com.briletro.manis.model;

/**
 * Gson model for the lucky draw entries.
 */
public class LuckyDrawEntryData {
}
