/*
 * Crash report body: a metadata wrapper holding a list of LogCrashMetadata entries, created empty
 * so callers can append at once.
 */
package com.briletro.sdk.entities;

import java.util.ArrayList;
import java.util.List;

public class LogCrashData {

    public class Metadata {

        public List<LogCrashMetadata> error = new ArrayList<>();

    }

    public Metadata metadata = new Metadata();

}
