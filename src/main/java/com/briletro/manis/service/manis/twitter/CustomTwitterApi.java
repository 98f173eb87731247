package com.briletro.manis.service.manis.twitter;

/**
 * Retrofit interface for the Twitter calls made on the member's Twitter session.
 */
public interface CustomTwitterApi {
}
