package com.briletro.manis.model.missionspost;

/**
 * Gson model for a mission post's incentive.
 */
public class Incentive {
}
