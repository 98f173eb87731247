package com.briletro.manis.model;

/**
 * Gson model for a lucky draw upload result.
 */
public class LuckyDrawUpload {
}
