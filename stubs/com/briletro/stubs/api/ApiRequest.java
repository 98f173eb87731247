// API replacement (stubs/): one HTTP request as the handlers see it: method, path, headers, query,
// form fields, multipart parts (with their file names and content types) and the raw body, decoded the way the app's Retrofit calls encode them.
package com.briletro.stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiRequest {

    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, byte[]> parts = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final Map<String, String> partTypes = new LinkedHashMap<>();
    public final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public ApiRequest(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.body = body;
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                this.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
        }
        parseUrlEncoded(rawQuery, query);
        String type = header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    /** A header by name, case-insensitive; null when absent. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The "data" value (form field, multipart part or query parameter) as JSON; an empty object when absent. */
    public JsonObject data() {
        String data = form.get("data");
        if (data == null && parts.containsKey("data")) {
            data = new String(parts.get("data"), StandardCharsets.UTF_8);
        }
        if (data == null) {
            data = query.get("data");
        }
        return parseObject(data);
    }

    /** The body as JSON, for calls that send a JSON body. */
    public JsonObject json() {
        return parseObject(new String(body, StandardCharsets.UTF_8));
    }

    /** The "coordinate" header as {lat, lon}; null when absent or unreadable. Takes JSON or "lat,lon". */
    public double[] coordinate() {
        String value = header("coordinate");
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            value = value.trim();
            if (value.startsWith("{")) {
                JsonObject o = JsonParser.parseString(value).getAsJsonObject();
                return new double[]{number(o, "lat", "latitude"), number(o, "lon", "lng", "longitude")};
            }
            String[] p = value.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double number(JsonObject o, String... names) {
        for (String n : names) {
            if (o.has(n) && !o.get(n).isJsonNull()) {
                return o.get(n).getAsDouble();
            }
        }
        throw new IllegalArgumentException("no " + names[0]);
    }

    private static JsonObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.writeBytes(content.getBytes(StandardCharsets.ISO_8859_1));
                parts.put(name, out.toByteArray());
                String fileName = attribute(head, "filename");
                if (fileName != null) {
                    fileNames.put(name, fileName);
                }
                java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$").matcher(head);
                if (type.find()) {
                    partTypes.put(name, type.group(1));
                }
            }
        }
    }

    private static String attribute(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
