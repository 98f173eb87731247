package com.briletro.manis.service.manis.requestbodyv2.body;

/**
 * v2 request body for a share-experience post.
 */
public class ShareExperiencePostRB {
}
