package com.briletro.manis.model.shareexpeeriencecheckavailability;

/**
 * Gson model for a mission's availability.
 */
public class ShareExperienceCheckAvalaibility {
}
