/*
 * One crash entry whose time, log text and context are all plain strings.
 */
package com.briletro.sdk.entities;

public class LogCrashMetadata {

    public String time;
    public String log;
    public String context;


}
