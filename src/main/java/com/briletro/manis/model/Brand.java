package com.briletro.manis.model;

/**
 * Gson model for a featured brand.
 */
public class Brand {
}
