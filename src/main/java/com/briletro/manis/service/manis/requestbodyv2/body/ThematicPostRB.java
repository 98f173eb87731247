package com.briletro.manis.service.manis.requestbodyv2.body;

/**
 * v2 request body for a thematic mission post.
 */
public class ThematicPostRB {
}
