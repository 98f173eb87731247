/*
 * Its Response has no fields, so Gson keeps nothing from the reply.
 */
package com.briletro.manis.sdk.rest.data;

/**
 * Reply shape of the MiscAnnouncement call.
 */
public class MiscAnnouncement {

    public static class Response {
    }
}
