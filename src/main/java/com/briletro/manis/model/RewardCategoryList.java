package com.briletro.manis.model;

/**
 * Gson model for the reward categories.
 */
public class RewardCategoryList {
}
