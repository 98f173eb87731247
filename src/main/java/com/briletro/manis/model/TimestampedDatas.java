/*
 * Stores one payload as a JSON string together with a timestamp, a type and read, seen and deleted
 * flags, and turns that string back into an object on demand. The constructor and setData
 * serialize any object with Gson using its runtime class. getData chooses the target class from
 * the type field, so type must be set before getData is called.
 */
package com.briletro.manis.model;

import com.briletro.manis.sdk.entities.BeaconPromo;
import com.briletro.manis.sdk.entities.DeeplinkNotification;
import com.briletro.manis.sdk.entities.TimestampedData;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

public class TimestampedDatas {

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
    private TimestampedData.Type type;
    @Expose
    @SerializedName("isRead")
    private boolean isRead;

    /**
     * Serializes data by its runtime class, so a null data throws NullPointerException; isSeen and
     * isDeleted keep their default of false.
     */
    public <D> TimestampedDatas(long timestamp, D data, TimestampedData.Type type, boolean isRead) {
        Gson gson = new Gson();
        this.timestamp = timestamp;
        this.jsonData = gson.toJson(data, data.getClass());
        this.type = type;
        this.isRead = isRead;
    }

    /**
     * Leaves every field at its default, for Gson or for callers that fill the object through the
     * setters.
     */
    public TimestampedDatas() {

    }

    public TimestampedData.Type getType() {
        return type;
    }

    public void setType(TimestampedData.Type type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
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

    // Falls back to an empty instance when the stored JSON cannot be parsed
    public <D> D getData() {
        // Stays null for any type other than the two handled below, and also when jsonData is
        // null, since Gson returns null for a null string.
        D t = null;
        Gson gson = new Gson();
        try {
            // The result is cast unchecked to the caller's D, so a mismatched D fails with
            // ClassCastException where the caller uses the value, not inside this method.
            if (type == TimestampedData.Type.BEACON_PROMO) {
                java.lang.reflect.Type beaconListType = new TypeToken<BeaconPromo>() {
                }.getType();
                t = gson.fromJson(jsonData, beaconListType);
            } else if (type == TimestampedData.Type.NOTIFICATION_SILENT) {
                java.lang.reflect.Type beaconListType = new TypeToken<DeeplinkNotification>() {
                }.getType();
                t = gson.fromJson(jsonData, beaconListType);
            }
        } catch (Exception e) {
            // Picks the same class as the matching parsing branch, so the caller still receives a
            // non-null object of the expected kind.
            if (type == TimestampedData.Type.BEACON_PROMO) {
                t = (D) new BeaconPromo();
            } else if (type == TimestampedData.Type.NOTIFICATION_SILENT) {
                t = (D) new DeeplinkNotification();
            }
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Replaces jsonData only and leaves type unchanged, so type must match t's class for getData
     * to read the value back.
     */
    public <D> void setData(D t) {
        Gson gson = new Gson();
        jsonData = gson.toJson(t, t.getClass());
    }

    public enum Type {
        BEACON_PROMO, NOTIFICATION_SILENT
    }

}
