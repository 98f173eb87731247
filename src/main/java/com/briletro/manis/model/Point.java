package com.briletro.manis.model;

/**
 * Gson model for the member's point balance.
 */
public class Point {
}
