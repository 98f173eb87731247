/*
 * Generic response envelope with a message, an int status, a typed data payload and a tracked_at
 * string.
 */
package com.briletro.sdk.entities;

public class RespondData<T>{
    public String message;
    public int status;
    public T data;
    public String tracked_at;
}
