package com.briletro.manis.model;

/**
 * Gson model for a help topic.
 */
public class Faq {
}
