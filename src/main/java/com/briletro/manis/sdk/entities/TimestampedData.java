package com.briletro.manis.sdk.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One inbox entry: a BeaconPromo or a DeeplinkNotification kept as JSON with its type tag, when
 * it came, and whether it was seen, read or deleted. getData rebuilds the payload by the tag.
 */
public class TimestampedData {

    public enum Type {
        BEACON_PROMO, NOTIFICATION_SILENT
    }

    @Expose
    @SerializedName("isDeleted")
    private boolean isDeleted;
    @Expose
    @SerializedName("isSeen")
    private boolean isSeen;
    @Expose
    @SerializedName("timestamp")
    private long timestamp;
    @Expose
    @SerializedName("jsonData")
    private String jsonData;
    @Expose
    @SerializedName("type")
    private Type type;
    @Expose
    @SerializedName("isRead")
    private boolean isRead;

    public TimestampedData() {
    }

    public <D> TimestampedData(Type type, long timestamp, D data) {
        this.type = type;
        this.timestamp = timestamp;
        setData(data);
    }

    public Type getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    /**
     * The payload as the class its type tag names; null when there is no tag.
     */
    @SuppressWarnings("unchecked")
    public <D> D getData() {
        if (type == Type.BEACON_PROMO) {
            return (D) new Gson().fromJson(jsonData, BeaconPromo.class);
        } else if (type == Type.NOTIFICATION_SILENT) {
            return (D) new Gson().fromJson(jsonData, DeeplinkNotification.class);
        }
        return null;
    }

    public <D> void setData(D data) {
        jsonData = new Gson().toJson(data, data.getClass());
    }
}
