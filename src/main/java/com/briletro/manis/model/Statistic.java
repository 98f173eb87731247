package com.briletro.manis.model;

/**
 * Gson model for a snap statistic.
 */
public class Statistic {
}
