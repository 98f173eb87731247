/*
 * Header part of each request in this package; it holds the caller's coordinate by reference, as
 * passed in.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;

public class BaseHeaderRequest {
    public Coordinate coordinate;

    public BaseHeaderRequest(Coordinate coordinate) {
        this.coordinate = coordinate;
    }
}
