package com.briletro.manis.model.rewardbulk;

/**
 * Gson model for a page of bulk rewards.
 */
public class Data {
}
