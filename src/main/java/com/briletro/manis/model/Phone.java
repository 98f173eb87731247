package com.briletro.manis.model;

/**
 * Gson model for a phone sign-in's number.
 */
public class Phone {
}
