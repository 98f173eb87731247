package com.briletro.manis.model;

/**
 * Gson model for the legal help texts.
 */
public class LegalHelp {
}
