package com.briletro.manis.service.manis.requestbodyv2.body;

/**
 * v2 request body for a mission's availability check.
 */
public class ShareExperienceCheckAvalaibilityRB {
}
