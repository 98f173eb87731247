// Realm replacement (stubs/): a small working in-memory object store with the calls the SDK's Model
// makes. Each configuration name has one store for the process: a list of objects per class. A write
// transaction works on a copy of the tables and puts it in place only when the transaction ends
// without an exception; the field values of the stored objects are restored too, so a failed
// transaction changes nothing. Objects are stored as themselves.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Realm> REALMS = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static boolean initialized;

    private Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private Map<Class<?>, List<RealmObject>> committed;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        // Without setDefaultConfiguration this throws; Realm's own init sets a default
        // configuration, so there getDefaultInstance works right after init.
        if (!initialized || defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = REALMS.get(defaultConfiguration.getRealmFileName());
        if (realm == null) {
            realm = new Realm();
            REALMS.put(defaultConfiguration.getRealmFileName(), realm);
        }
        return realm;
    }

    public synchronized void executeTransaction(Transaction transaction) {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        committed = tables;
        tables = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : committed.entrySet()) {
            tables.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        Map<RealmObject, Object[]> values = new IdentityHashMap<>();
        for (List<RealmObject> table : committed.values()) {
            for (RealmObject object : table) {
                values.put(object, fieldValues(object, null));
            }
        }
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            tables = committed;
            for (Map.Entry<RealmObject, Object[]> e2 : values.entrySet()) {
                fieldValues(e2.getKey(), e2.getValue());
            }
            throw e;
        } finally {
            committed = null;
        }
    }

    public boolean isInTransaction() {
        return committed != null;
    }

    /** Nothing to release for an in-memory store. */
    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key != null && find(object.getClass(), key, RealmQuery.read(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + RealmQuery.read(key, object));
        }
        table(object.getClass()).add(object);
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealm(object));
        }
        return copies;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        List<RealmObject> table = table(object.getClass());
        RealmObject stored = find(object.getClass(), key, RealmQuery.read(key, object));
        if (stored == null) {
            table.add(object);
        } else if (stored != object) {
            // The old instance is swapped out, not updated, so references to it no longer follow
            // the store; in Realm an update writes into the existing row, and its managed objects
            // then show the new values.
            table.set(table.indexOf(stored), object);
        }
        return object;
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyToRealmOrUpdate(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        table(clazz).clear();
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private RealmObject find(Class<?> clazz, Field key, Object value) {
        for (RealmObject stored : table(clazz)) {
            Object storedValue = RealmQuery.read(key, stored);
            if (storedValue == null ? value == null : storedValue.equals(value)) {
                return stored;
            }
        }
        return null;
    }

    /** Reads the object's fields, or writes them back from values when given. */
    private static Object[] fieldValues(RealmObject object, Object[] values) {
        List<Field> fields = new ArrayList<>();
        for (Field field : object.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        Object[] read = new Object[fields.size()];
        try {
            for (int i = 0; i < read.length; i++) {
                fields.get(i).setAccessible(true);
                if (values == null) {
                    read[i] = fields.get(i).get(object);
                } else {
                    fields.get(i).set(object, values[i]);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return read;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }
}
