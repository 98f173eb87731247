package com.briletro.manis.model;

/**
 * Gson model for the invite terms.
 */
public class InviteTerm {
}
