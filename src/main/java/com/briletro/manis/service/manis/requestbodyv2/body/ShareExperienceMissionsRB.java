package com.briletro.manis.service.manis.requestbodyv2.body;

/**
 * v2 request body for the mission list.
 */
public class ShareExperienceMissionsRB {
}
