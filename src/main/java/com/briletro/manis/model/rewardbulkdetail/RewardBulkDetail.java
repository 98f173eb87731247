package com.briletro.manis.model.rewardbulkdetail;

/**
 * Gson model for a bulk reward's detail.
 */
public class RewardBulkDetail {
}
