package com.briletro.manis.model;

/**
 * Gson model for the lucky draw terms.
 */
public class LuckyDrawTerm {
}
