/*
 * Realm get/set pairs for a log record: a long id plus String type, value and status fields.
 */
package io.realm;

public interface LogRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
}
