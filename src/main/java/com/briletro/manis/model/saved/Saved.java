package com.briletro.manis.model.saved;

/**
 * Gson model for the saved items.
 */
public class Saved {
}
