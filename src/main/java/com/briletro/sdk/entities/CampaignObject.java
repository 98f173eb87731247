/*
 * Builds an event payload as nested maps: the top-level map holds the event name, a timestamp in
 * seconds and, under "metadata", a second map of MetadataItem entries keyed by attribute name.
 * Attributes enter through the add overloads, the JSON constructor or checkPreDefineMetaData.
 * setUniqueKey stores a MetadataKey wrapper inside that same attribute map. getHashCampaignObject
 * links the attribute map into the top-level map, so attributes added later still show through it.
 */
package com.briletro.sdk.entities;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignObject {
    private static final String KEY_UNIQUE_KEY = "key";
    public static final String KEY_TIMESTAMP = "local_timestamp";
    private static final String KEY_EVENT = "event";
    private static final String KEY_METADATA = "metadata";
    /**
     * Top-level payload map holding the event, timestamp and, once it is read, the attribute map.
     */
    private HashMap<String, Object> hashCampaignObject = new HashMap<>();
    /**
     * Attribute map of MetadataItem values, plus a MetadataKey stored under "metadata" when a
     * unique key is set.
     */
    private HashMap<String, Object> metadata = new HashMap<>();

    public CampaignObject() {
    }

    /**
     * Every top-level JSON field becomes a string attribute through toString, so numbers and
     * booleans arrive as text. If the JSON does not parse, the stack trace is printed and the
     * object keeps only what was added before the failure.
     */
    public CampaignObject(String stringJson) {
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(stringJson);
            Iterator<?> keys = jObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // The value is stored first because setUniqueKey(String) reads it back from the
                // attribute map.
                if (key.equals(KEY_UNIQUE_KEY)) {
                    add(key, jObject.get(key).toString());
                    setUniqueKey(key);
                } else {
                    add(key, jObject.get(key).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setEvent(String activity) {
        hashCampaignObject.put(KEY_EVENT, activity);
    }

    /**
     * Each add overload replaces any existing attribute with the same key and tags it
     * "user_attribute".
     */
    public void add(String key, String value) {
        MetadataItem metadataItem = new MetadataItem();
        metadataItem.setString(value, "user_attribute");
        metadata.put(key, metadataItem);
    }

    public void add(String key, int value) {
        MetadataItem metadataItem = new MetadataItem();
        metadataItem.setInt(value, "user_attribute");
        metadata.put(key, metadataItem);
    }

    public void add(String key, boolean value) {
        MetadataItem metadataItem = new MetadataItem();
        metadataItem.setBoolean(value, "user_attribute");
        metadata.put(key, metadataItem);
    }

    /**
     * Precondition: key must already be in the attribute map, since its value and data type are
     * copied from there. The wrapper goes under "metadata", so an attribute with that name would
     * be overwritten.
     */
    public void setUniqueKey(String key) {
        MetadataItem keyValue = (MetadataItem) metadata.get(key);
        MetadataKey metadataKey = new MetadataKey();
        metadataKey.keys.name = key;
        metadataKey.keys.setObject(keyValue.value,"user_attribute",keyValue.data_type);
        metadata.put(KEY_METADATA, metadataKey);
    }

    /**
     * Unlike the one-argument form, this does not need the attribute to exist, and it does not add
     * the key as a normal attribute.
     */
    public void setUniqueKey(String key , int value){
        MetadataKey metadataKey = new MetadataKey();
        metadataKey.keys.name = key;
        metadataKey.keys.setInt(value,"user_attribute");
        metadata.put(KEY_METADATA, metadataKey);
    }

    public void setUniqueKey(String key , String value){
        MetadataKey metadataKey = new MetadataKey();
        metadataKey.keys.name = key;
        metadataKey.keys.setString(value,"user_attribute");
        metadata.put(KEY_METADATA, metadataKey);
    }

    public void setTimestamp() {
        setTimestamp(System.currentTimeMillis());
    }

    /**
     * Integer division truncates milliseconds to whole seconds, for example 12345 becomes 12.
     */
    public void setTimestamp(long timestamp) {
        hashCampaignObject.put(KEY_TIMESTAMP, timestamp / 1000);
    }

    /**
     * Adds defaults only for listed keys that are absent: false for the two sign-up flags, matched
     * ignoring case, and an empty string otherwise. Existing values are left unchanged.
     */
    public void checkPreDefineMetaData(String[] preDefineKey) {
        for (String aPreDefineKey : preDefineKey) {
            if (metadata.get(aPreDefineKey) == null) {
                if (aPreDefineKey.equalsIgnoreCase("signed_up_using_facebook") ||
                        aPreDefineKey.equalsIgnoreCase("signed_up_using_google")) {
                    add(aPreDefineKey, false);
                } else {
                    add(aPreDefineKey, "");
                }
            }
        }
    }

    /**
     * Returns the live internal map rather than a copy, with the attribute map stored under
     * "metadata".
     */
    public HashMap<String, Object> getHashCampaignObject() {
            hashCampaignObject.put(KEY_METADATA, metadata);

        return hashCampaignObject;
    }

    /**
     * Holds one MetadataItem in a field named keys, which setUniqueKey fills with the key name and
     * value.
     */
    private class MetadataKey{
        MetadataItem keys = new MetadataItem();
    }
}
