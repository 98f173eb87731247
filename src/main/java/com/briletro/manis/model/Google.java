package com.briletro.manis.model;

/**
 * Gson model for a Google sign-in's account.
 */
public class Google {
}
