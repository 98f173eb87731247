// API replacement (stubs/): the server's in-memory state: the JSON tree of stubs/data.json (one
// top-level array or object per kind: members, stores, offers, rewards, vouchers, interests, help,
// legal, snaps, versioning, ...) plus the session tokens issued at sign-in and the files kept from
// uploads (bytes and content type, numbered from 1). Handlers read and change it.
package com.briletro.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiState {

    /** System property that names another data file. */
    public static final String DATA_PROPERTY = "stubs.data";

    private final JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Upload> uploads = new ArrayList<>();

    /** An uploaded file as it was sent. */
    public static final class Upload {
        public final byte[] bytes;
        public final String type;

        Upload(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    public ApiState(JsonObject data) {
        this.data = data;
    }

    /** Reads the file named by -Dstubs.data, else stubs/data.json in the working folder or above it. */
    public static ApiState load() {
        String named = System.getProperty(DATA_PROPERTY);
        File file = named != null ? new File(named) : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/data.json");
            if (candidate.isFile()) {
                file = candidate;
            }
        }
        if (file == null) {
            throw new IllegalStateException("stubs/data.json not found from " + System.getProperty("user.dir"));
        }
        try {
            return new ApiState(JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + file, e);
        }
    }

    /** A top-level array of the data file (created empty when missing). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A top-level object of the data file (created empty when missing). */
    public synchronized JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first object of list(name) whose field equals value (compared as text); null if none. */
    public synchronized JsonObject find(String name, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The highest "id" of list(name) plus one. */
    public synchronized int nextId(String name) {
        int max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsInt());
            }
        }
        return max + 1;
    }

    /** Issues a new session token for the member. */
    public synchronized String issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member.get("id").getAsInt());
        return token;
    }

    /** The member a token belongs to; null for a missing or unknown token. */
    public synchronized JsonObject memberOf(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : find("members", "id", id);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Keeps an uploaded file; returns its number. */
    public synchronized int keepUpload(byte[] bytes, String type) {
        uploads.add(new Upload(bytes, type != null ? type : "application/octet-stream"));
        return uploads.size();
    }

    /** The kept upload with this number (as text); null when there is none. */
    public synchronized Upload upload(String number) {
        int n = number.matches("\\d{1,9}") ? Integer.parseInt(number) : 0;
        return n >= 1 && n <= uploads.size() ? uploads.get(n - 1) : null;
    }
}
