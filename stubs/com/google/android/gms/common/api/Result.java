// Google Play services stand-in (stubs/): the result of a Play services call, carrying its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
