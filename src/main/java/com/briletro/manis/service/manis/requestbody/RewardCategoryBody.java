package com.briletro.manis.service.manis.requestbody;

/**
 * Request body for a reward category list.
 */
public class RewardCategoryBody {
}
