package com.briletro.manis.model;

/**
 * Gson model for an interest.
 */
public class Interest {
}
