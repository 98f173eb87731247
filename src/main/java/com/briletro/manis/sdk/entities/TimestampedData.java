/*
 * Exposes the inbox entry in this package with its own Type tags. Any storage or payload behaviour
 * comes from the parent.
 */
package com.briletro.manis.sdk.entities;

import com.briletro.manis.model.TimestampedDatas;

/**
 * One inbox entry: a BeaconPromo or a DeeplinkNotification kept as JSON with its type tag, when
 * it came, and whether it was seen, read or deleted. The record itself is the newer
 * TimestampedDatas, which rebuilds the payload by the tag.
 */
public class TimestampedData extends TimestampedDatas {

    public enum Type {
        BEACON_PROMO, NOTIFICATION_SILENT
    }

    public TimestampedData() {
    }

    /**
     * Reorders the arguments into the parent's (timestamp, data, type) order and always passes
     * false as the fourth argument.
     */
    public <D> TimestampedData(Type type, long timestamp, D data) {
        super(timestamp, data, type, false);
    }
}
