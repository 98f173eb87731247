/*
 * Persisted log row in Realm. The helper below turns rows back into the maps that are sent to the
 * API.
 */
package com.briletro.sdk.entities;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Realm-stored log waiting to be sent. value holds the log's map as Gson JSON; status is "unsent"
 * until a batch takes it ("in_send"), then "sent" or "unsent" again.
 */
public class Log extends RealmObject {

    /**
     * Realm indexes rows by this key, so each log needs its own id.
     */
    @PrimaryKey
    private long id;
    private String type;
    private String value;
    /**
     * New rows start as unsent.
     */
    private String status = "unsent";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Turns each stored log back into the map it was saved from, in list order.
     */
    public static List<HashMap<String, Object>> convertToCampaignHashObject(List<Log> logs) {
        // An empty input gives an empty list, never null.
        List<HashMap<String, Object>> list = new ArrayList<>();
        Gson gson = new Gson();
        for (Log log : logs) {
            // Gson parses the JSON into generic values, so a stored number such as 3 comes back as
            // the Double 3.0.
            HashMap<String, Object> map = gson.fromJson(log.value, new TypeToken<HashMap<String, Object>>() {}.getType());
            list.add(map);
        }
        return list;
    }
}
