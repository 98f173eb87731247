package com.briletro.manis.model.snap;

/**
 * Gson model for a receipt photo.
 */
public class Photo {
}
