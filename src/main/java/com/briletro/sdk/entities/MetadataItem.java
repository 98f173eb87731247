/*
 * One typed value in a posted metadata map. Each setter fills value, group and data_type together,
 * so the type label always matches the last value set. None of the setters fills name.
 */
package com.briletro.sdk.entities;

public class MetadataItem {

    public String name;
    public Object value;
    public String group;
    public String data_type;

    public void setString(String value, String group) {
        this.value = value;
        this.group = group;
        // Tags the value as "string"; a null value is stored as given.
        this.data_type = "string";
    }

    public void setInt(int value, String group) {
        this.value = value;
        this.group = group;
        // Integers and doubles share the "number" label, so a reader cannot tell them apart by
        // data_type: setInt(3, g) and setDouble(3.0, g) both give "number".
        this.data_type = "number";
    }

    public void setBoolean(boolean value, String group) {
        this.value = value;
        this.group = group;
        this.data_type = "boolean";
    }

    public void setDouble(double value, String group) {
        this.value = value;
        this.group = group;
        this.data_type = "number";
    }

    /**
     * The only setter that takes the type label from the caller rather than fixing it.
     */
    public void setObject(Object value, String group, String data_type) {
        this.value = value;
        this.group = group;
        this.data_type = data_type;
    }

}
