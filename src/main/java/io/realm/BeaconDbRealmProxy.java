/*
 * Maps BeaconDb objects onto a Realm table named class_BeaconDb that holds thirteen nullable
 * string columns, with beacon_id as the indexed primary key. Each proxy instance is a live view of
 * one table row. It binds lazily to the realm, row and column positions held in the thread-local
 * BaseRealm.objectContext, and its getters and setters read or write that row after asking the
 * realm to check itself. The static methods build the schema and the table, validate an existing
 * table and return the BeaconDbColumnInfo of column positions, import JSON, copy or update
 * unmanaged objects into the realm, bulk-insert through native table calls, and make unmanaged
 * copies. Any code that constructs a proxy must set the object context first and clear it
 * afterwards, as the lookup paths here do inside try and finally.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.briletro.sdk.entities.BeaconDb;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BeaconDb so a managed object can stand wherever a BeaconDb is expected, while every
 * field access goes to the bound row instead of to Java fields. Identity for equals and hashCode
 * comes from realm path, table name and row index, not from the stored values.
 */
public class BeaconDbRealmProxy extends BeaconDb
        implements RealmObjectProxy, BeaconDbRealmProxyInterface {

    /**
     * Holds the position of each of the thirteen columns in the open table, resolved once by name.
     * Accessors can then index the row directly instead of looking names up on every read or
     * write.
     */
    static final class BeaconDbColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Each index field names a column position, not a value. Proxies read these fields on
         * every access, so updating them in place through copyColumnInfoFrom moves every proxy
         * that shares this object to the new positions.
         */
        public long beacon_idIndex;
        public long beacon_serialIndex;
        public long beacon_hacIndex;
        public long beacon_uuidIndex;
        public long beacon_majorIndex;
        public long beacon_minorIndex;
        public long beacon_latIndex;
        public long beacon_lonIndex;
        public long beacon_proximityIndex;
        public long beacon_daily_limitIndex;
        public long beacon_createdIndex;
        public long beacon_updatedIndex;
        public long beacon_distanceIndex;

        /**
         * Looks up each column by its field name, so the indices stay correct whatever order the
         * columns have in the file. The same positions go both into the typed fields and into the
         * name-keyed map.
         */
        BeaconDbColumnInfo(String path, Table table) {
            // Sized for the thirteen entries put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.beacon_idIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_id");
            indicesMap.put("beacon_id", this.beacon_idIndex);

            this.beacon_serialIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_serial");
            indicesMap.put("beacon_serial", this.beacon_serialIndex);

            this.beacon_hacIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_hac");
            indicesMap.put("beacon_hac", this.beacon_hacIndex);

            this.beacon_uuidIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_uuid");
            indicesMap.put("beacon_uuid", this.beacon_uuidIndex);

            this.beacon_majorIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_major");
            indicesMap.put("beacon_major", this.beacon_majorIndex);

            this.beacon_minorIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_minor");
            indicesMap.put("beacon_minor", this.beacon_minorIndex);

            this.beacon_latIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_lat");
            indicesMap.put("beacon_lat", this.beacon_latIndex);

            this.beacon_lonIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_lon");
            indicesMap.put("beacon_lon", this.beacon_lonIndex);

            this.beacon_proximityIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_proximity");
            indicesMap.put("beacon_proximity", this.beacon_proximityIndex);

            this.beacon_daily_limitIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_daily_limit");
            indicesMap.put("beacon_daily_limit", this.beacon_daily_limitIndex);

            this.beacon_createdIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_created");
            indicesMap.put("beacon_created", this.beacon_createdIndex);

            this.beacon_updatedIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_updated");
            indicesMap.put("beacon_updated", this.beacon_updatedIndex);

            this.beacon_distanceIndex = getValidColumnIndex(path, table, "BeaconDb", "beacon_distance");
            indicesMap.put("beacon_distance", this.beacon_distanceIndex);

            // Called once, after all thirteen entries are in, so the map handed to ColumnInfo is
            // complete.
            setIndicesMap(indicesMap);
        }

        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // Throws ClassCastException when given column info for a different class, since every
            // field is copied by name from a BeaconDbColumnInfo.
            final BeaconDbColumnInfo otherInfo = (BeaconDbColumnInfo) other;
            this.beacon_idIndex = otherInfo.beacon_idIndex;
            this.beacon_serialIndex = otherInfo.beacon_serialIndex;
            this.beacon_hacIndex = otherInfo.beacon_hacIndex;
            this.beacon_uuidIndex = otherInfo.beacon_uuidIndex;
            this.beacon_majorIndex = otherInfo.beacon_majorIndex;
            this.beacon_minorIndex = otherInfo.beacon_minorIndex;
            this.beacon_latIndex = otherInfo.beacon_latIndex;
            this.beacon_lonIndex = otherInfo.beacon_lonIndex;
            this.beacon_proximityIndex = otherInfo.beacon_proximityIndex;
            this.beacon_daily_limitIndex = otherInfo.beacon_daily_limitIndex;
            this.beacon_createdIndex = otherInfo.beacon_createdIndex;
            this.beacon_updatedIndex = otherInfo.beacon_updatedIndex;
            this.beacon_distanceIndex = otherInfo.beacon_distanceIndex;

            // The name-keyed map is taken after the typed fields, so both views describe the same
            // positions once the copy ends.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        @Override
        public final BeaconDbColumnInfo clone() {
            // Narrows the inherited clone so callers receive a BeaconDbColumnInfo without casting.
            // The cast holds only if the inherited clone keeps the runtime class.
            return (BeaconDbColumnInfo) super.clone();
        }

    }
    /**
     * Column positions that every accessor uses. Null until injectObjectContext takes them from
     * the object context.
     */
    private BeaconDbColumnInfo columnInfo;
    /**
     * Null means the proxy is not yet bound. Each accessor tests it and binds on first use.
     */
    private ProxyState<BeaconDb> proxyState;
    /**
     * Lists the field names in the same order as the columns added by initTable and the properties
     * added by createRealmObjectSchema.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("beacon_id");
        fieldNames.add("beacon_serial");
        fieldNames.add("beacon_hac");
        fieldNames.add("beacon_uuid");
        fieldNames.add("beacon_major");
        fieldNames.add("beacon_minor");
        fieldNames.add("beacon_lat");
        fieldNames.add("beacon_lon");
        fieldNames.add("beacon_proximity");
        fieldNames.add("beacon_daily_limit");
        fieldNames.add("beacon_created");
        fieldNames.add("beacon_updated");
        fieldNames.add("beacon_distance");
        // Wrapped as unmodifiable so getFieldNames can return this one shared list without callers
        // being able to change it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    BeaconDbRealmProxy() {
        // proxyState is normally null here. It can already be set if the BeaconDb constructor
        // called one of the accessors this class overrides, because that call binds the proxy
        // before this body runs; the check avoids binding twice.
        if (proxyState == null) {
            injectObjectContext();
        }
        // Ends the construction phase. From here on, setters write through the row after a
        // validity check, and realmSet$beacon_id throws instead of ignoring its argument.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, default-value flag and excluded fields from the thread-local
     * context into this proxy. The context must already hold this row, which is why callers set it
     * just before construction and clear it in a finally block.
     */
    private void injectObjectContext() {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast fails if the context was filled with column info for another class. The context
        // must hold realm.schema.getColumnInfo(BeaconDb.class), as the lookup paths below pass.
        this.columnInfo = (BeaconDbColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BeaconDb>(BeaconDb.class, this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setters called during construction write their values or drop
        // them.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_id() {
        // Binds on first access in case construction has not done so yet, then asks the realm to
        // check itself before the row is read.
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reads the primary key column of the bound row at the position held in
        // columnInfo.beacon_idIndex.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_idIndex);
    }

    public void realmSet$beacon_id(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // While the proxy is being built, the key argument is dropped, because the row was already
        // found or created with its key before the proxy was constructed.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        // After construction every call ends in an exception, either from the validity check or
        // from the RealmException below. This holds even when the new value equals the stored key.
        throw new RealmException("Primary key field 'beacon_id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_serial() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reads the serial column at columnInfo.beacon_serialIndex from the bound row.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_serialIndex);
    }

    /**
     * Has three paths: during construction the value is written only if the context accepted
     * default values; after construction the realm is checked and the row updated. For example, a
     * constructor default of "A1" with the flag false leaves the column untouched, with the flag
     * true it reaches table.setString with a final true, and a later call with null clears the
     * column through row.setNull.
     */
    public void realmSet$beacon_serial(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the Table, with an explicit row index and
            // a final true flag, rather than through the Row setters used after construction.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_serialIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_serialIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a real null. The column accepts it because initTable creates it
        // nullable and validateTable rejects any non-nullable beacon_serial column.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_serialIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_serialIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_hac() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reads columnInfo.beacon_hacIndex on every call, so if copyColumnInfoFrom later changes
        // the positions, this getter follows them without rebinding.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_hacIndex);
    }

    /**
     * Same three-path write as realmSet$beacon_serial, aimed at the beacon_hac column. When
     * acceptDefaultValue is false, a value passed during construction is discarded, not stored.
     */
    public void realmSet$beacon_hac(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_hacIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_hacIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_hacIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_hacIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_uuid() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // The value comes back as the stored text; no format check is done on read or write.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_uuidIndex);
    }

    /**
     * Stores any string or null in beacon_uuid with no format check. Outside construction it
     * checks the realm first and then writes through the bound row.
     */
    public void realmSet$beacon_uuid(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_uuidIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_uuidIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_uuidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_uuidIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_major() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Returned as text because the column is created as a string column; any numeric meaning
        // is left to callers.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_majorIndex);
    }

    /**
     * During construction, writes reach the row only when the context accepted default values.
     * Outside construction, the realm check comes before the null test, so it runs even for a null
     * argument.
     */
    public void realmSet$beacon_major(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_majorIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_majorIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_majorIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_majorIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_minor() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // As in the other getters, binding and the validity check come before the read. The first
        // call on an unbound proxy therefore both binds it and checks the realm.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_minorIndex);
    }

    /**
     * The construction branch returns before the validity check, so values set while the proxy is
     * being built never reach checkIfValid.
     */
    public void realmSet$beacon_minor(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_minorIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_minorIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_minorIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_minorIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_lat() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Coordinates are held as text: a stored "52.5" comes back as the string "52.5", with no
        // rounding or parsing in between.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_latIndex);
    }

    /**
     * Writes the text unchanged to beacon_lat. Null clears the column rather than storing some
     * other value.
     */
    public void realmSet$beacon_lat(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_latIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_latIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_latIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_latIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_lon() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Reads beacon_lon as text. It is written separately from beacon_lat, so one can be null
        // while the other is set.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_lonIndex);
    }

    /**
     * Each set touches one column only, so changing a position means calling this setter and
     * realmSet$beacon_lat separately.
     */
    public void realmSet$beacon_lon(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_lonIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_lonIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_lonIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_lonIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_proximity() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Proximity comes back as whatever text was stored; nothing here maps it onto a fixed set
        // of values.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_proximityIndex);
    }

    /**
     * Outside construction, the setter goes straight to row.setString or row.setNull after the
     * realm check. During construction, the Table write uses the row index taken from the bound
     * row.
     */
    public void realmSet$beacon_proximity(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_proximityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_proximityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_proximityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_proximityIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_daily_limit() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // The limit is held as a string, so comparisons on the returned value are text comparisons
        // unless the caller parses it first; for example, "9" sorts after "10" as text.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_daily_limitIndex);
    }

    /**
     * No range or number check happens here, so a value like "-1" or "abc" is stored as given.
     */
    public void realmSet$beacon_daily_limit(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_daily_limitIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_daily_limitIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_daily_limitIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_daily_limitIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_created() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Returned as the stored text; no date parsing happens in the proxy.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_createdIndex);
    }

    /**
     * Set by JSON import and by copying, like every other non-key field. The proxy does not fill
     * it in on its own.
     */
    public void realmSet$beacon_created(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_createdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_createdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_createdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_createdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_updated() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Returned as stored text, so ordering by this value is a string ordering unless callers
        // parse it.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_updatedIndex);
    }

    /**
     * The proxy never fills this in itself. update, insertOrUpdate and JSON import only copy
     * whatever the source holds.
     */
    public void realmSet$beacon_updated(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_updatedIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_updatedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_updatedIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_updatedIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$beacon_distance() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.getRealm$realm().checkIfValid();
        // Distance is stored as text like the other numeric-looking fields; callers parse it when
        // they need a number.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beacon_distanceIndex);
    }

    /**
     * Last of the twelve writable fields. As with the others, null is accepted both during and
     * after construction.
     */
    public void realmSet$beacon_distance(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beacon_distanceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.beacon_distanceIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beacon_distanceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beacon_distanceIndex, value);
    }

    /**
     * Registers the BeaconDb class in the schema only if it is absent, with thirteen STRING
     * properties in FIELD_NAMES order. beacon_id is the only property with its first two boolean
     * flags set, matching the primary key and search index that initTable gives that column. The
     * third flag is false for all thirteen, matching the nullable columns.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("BeaconDb")) {
            realmObjectSchema = realmSchema.create("BeaconDb");
            realmObjectSchema.add(new Property("beacon_id", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.add(new Property("beacon_serial", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_hac", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_uuid", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_major", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_minor", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_lat", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_lon", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_proximity", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_daily_limit", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_created", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_updated", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.add(new Property("beacon_distance", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        // An existing class is returned as found; its properties are not compared with the list
        // above.
        return realmSchema.get("BeaconDb");
    }

    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        // Creates class_BeaconDb only when the file lacks it. It adds the columns in FIELD_NAMES
        // order, all nullable, then the search index and the primary key on beacon_id.
        if (!sharedRealm.hasTable("class_BeaconDb")) {
            table = sharedRealm.getTable("class_BeaconDb");
            // The final true makes each column nullable, which validateTable later requires of
            // every field.
            table.addColumn(RealmFieldType.STRING, "beacon_id", true);
            table.addColumn(RealmFieldType.STRING, "beacon_serial", true);
            table.addColumn(RealmFieldType.STRING, "beacon_hac", true);
            table.addColumn(RealmFieldType.STRING, "beacon_uuid", true);
            table.addColumn(RealmFieldType.STRING, "beacon_major", true);
            table.addColumn(RealmFieldType.STRING, "beacon_minor", true);
            table.addColumn(RealmFieldType.STRING, "beacon_lat", true);
            table.addColumn(RealmFieldType.STRING, "beacon_lon", true);
            table.addColumn(RealmFieldType.STRING, "beacon_proximity", true);
            table.addColumn(RealmFieldType.STRING, "beacon_daily_limit", true);
            table.addColumn(RealmFieldType.STRING, "beacon_created", true);
            table.addColumn(RealmFieldType.STRING, "beacon_updated", true);
            table.addColumn(RealmFieldType.STRING, "beacon_distance", true);
            // The index is added before the key is set. validateTable checks for both, so leaving
            // out either one here would make a later validation of this file fail.
            table.addSearchIndex(table.getColumnIndex("beacon_id"));
            table.setPrimaryKey("beacon_id");
        } else {
            // An existing table is handed back unchecked; checking its columns is left to
            // validateTable.
            table = sharedRealm.getTable("class_BeaconDb");
        }
        return table;
    }

    /**
     * Checks an existing class_BeaconDb against the expected shape and, if it matches, returns the
     * column positions for the proxies. It stops at the first problem with a
     * RealmMigrationNeededException that names the file path. It checks the column count first,
     * then each field in turn for presence, STRING type and nullability, plus primary key and
     * search index for beacon_id.
     */
    public static BeaconDbColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.hasTable("class_BeaconDb")) {
            Table table = sharedRealm.getTable("class_BeaconDb");
            final long columnCount = table.getColumnCount();
            // A count of 12 fails whatever the flag. A count of 15 passes with a debug log when
            // allowExtraColumns is true and fails otherwise; the extra columns are then ignored,
            // because only the thirteen expected names are checked.
            if (columnCount != 13) {
                if (columnCount < 13) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 13 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.debug("Field count is more than expected - expected 13 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 13 but was " + columnCount);
                }
            }
            // Maps the name of every column, extras included, to its type for the presence and
            // type checks below.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Built before the per-field checks because the nullability checks read the column
            // positions from it.
            final BeaconDbColumnInfo columnInfo = new BeaconDbColumnInfo(sharedRealm.getPath(), table);

            // Checks run field by field, so a file missing both beacon_serial and beacon_hac
            // reports only beacon_serial.
            if (!columnTypes.containsKey("beacon_id")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_id") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_id' in existing Realm file.");
            }
            // The key column must allow null, matching the nullable column initTable creates.
            if (!table.isColumnNullable(columnInfo.beacon_idIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'beacon_id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            }
            // Compares the table's primary key column with the position of beacon_id, so a table
            // keyed on any other column fails here.
            if (table.getPrimaryKey() != table.getColumnIndex("beacon_id")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'beacon_id' in existing Realm file. Add @PrimaryKey.");
            }
            // A primary key without a search index also fails, since initTable adds both when it
            // creates the table.
            if (!table.hasSearchIndex(table.getColumnIndex("beacon_id"))) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'beacon_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("beacon_serial")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_serial' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_serial") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_serial' in existing Realm file.");
            }
            // Every non-key field must be nullable too. A file where beacon_serial was made
            // required fails here, and the same rule repeats for the remaining eleven fields.
            if (!table.isColumnNullable(columnInfo.beacon_serialIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_serial' is required. Either set @Required to field 'beacon_serial' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_hac")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_hac' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_hac") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_hac' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_hacIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_hac' is required. Either set @Required to field 'beacon_hac' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_uuid")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_uuid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_uuid") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_uuid' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_uuidIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_uuid' is required. Either set @Required to field 'beacon_uuid' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_major")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_major' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_major") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_major' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_majorIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_major' is required. Either set @Required to field 'beacon_major' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_minor")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_minor' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_minor") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_minor' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_minorIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_minor' is required. Either set @Required to field 'beacon_minor' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_lat")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_lat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_lat") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_lat' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_latIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_lat' is required. Either set @Required to field 'beacon_lat' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_lon")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_lon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_lon") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_lon' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_lonIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_lon' is required. Either set @Required to field 'beacon_lon' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_proximity")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_proximity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_proximity") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_proximity' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_proximityIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_proximity' is required. Either set @Required to field 'beacon_proximity' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_daily_limit")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_daily_limit' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_daily_limit") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_daily_limit' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_daily_limitIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_daily_limit' is required. Either set @Required to field 'beacon_daily_limit' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_created")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_created' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_created") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_created' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_createdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_created' is required. Either set @Required to field 'beacon_created' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_updated")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_updated") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_updated' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_updatedIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_updated' is required. Either set @Required to field 'beacon_updated' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("beacon_distance")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'beacon_distance' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("beacon_distance") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'beacon_distance' in existing Realm file.");
            }
            if (!table.isColumnNullable(columnInfo.beacon_distanceIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'beacon_distance' is required. Either set @Required to field 'beacon_distance' or migrate using RealmObjectSchema.setNullable().");
            }
            // Reached only when all thirteen fields pass. The column info returned carries the
            // positions read from this file.
            return columnInfo;
        } else {
            // A missing table is an error here; validation never creates it, which is initTable's
            // job.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'BeaconDb' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Same literal that initTable and validateTable use: the class name with a class_ prefix.
     */
    public static String getTableName() {
        return "class_BeaconDb";
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed BeaconDb from a JSONObject. With update true, it first looks for
     * a row whose key matches; a match is bound to a new proxy, and otherwise a new row is created
     * with the JSON key. Each other field is then set only if its name appears in the JSON, so
     * absent names keep the existing value of an updated row.
     */
    @SuppressWarnings("cast")
    public static BeaconDb createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        BeaconDb obj = null;
        if (update) {
            Table table = realm.getTable(BeaconDb.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key. JSON
            // without beacon_id therefore searches for the row with a null key, and if none
            // exists, the code falls through and rejects the JSON below.
            if (json.isNull("beacon_id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("beacon_id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The thread-local context must hold the matching row only while the proxy is
                // constructed. The finally block clears it even if construction throws, so a later
                // proxy on this thread cannot bind to this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false flag means setters called during construction drop their values,
                    // so the found row keeps its data until the JSON fields are applied below.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(BeaconDb.class), false, Collections.<String> emptyList());
                    obj = new io.realm.BeaconDbRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update is false or when no row matched the key.
        if (obj == null) {
            if (json.has("beacon_id")) {
                if (json.isNull("beacon_id")) {
                    obj = (io.realm.BeaconDbRealmProxy) realm.createObjectInternal(BeaconDb.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.BeaconDbRealmProxy) realm.createObjectInternal(BeaconDb.class, json.getString("beacon_id"), true, excludeFields);
                }
            } else {
                // A missing key is rejected even when update is false, since no row can be created
                // here without a key.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'beacon_id'.");
            }
        }
        // For example, {"beacon_id":"B1","beacon_serial":null} sets beacon_serial to null and
        // leaves the other eleven fields untouched on an updated row.
        if (json.has("beacon_serial")) {
            if (json.isNull("beacon_serial")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_serial(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_serial((String) json.getString("beacon_serial"));
            }
        }
        if (json.has("beacon_hac")) {
            if (json.isNull("beacon_hac")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_hac(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_hac((String) json.getString("beacon_hac"));
            }
        }
        if (json.has("beacon_uuid")) {
            if (json.isNull("beacon_uuid")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_uuid(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_uuid((String) json.getString("beacon_uuid"));
            }
        }
        if (json.has("beacon_major")) {
            if (json.isNull("beacon_major")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_major(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_major((String) json.getString("beacon_major"));
            }
        }
        if (json.has("beacon_minor")) {
            if (json.isNull("beacon_minor")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_minor(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_minor((String) json.getString("beacon_minor"));
            }
        }
        // getString coerces a JSON number such as 52.5 to the text "52.5", so numeric coordinates
        // still land in this string column.
        if (json.has("beacon_lat")) {
            if (json.isNull("beacon_lat")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lat(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lat((String) json.getString("beacon_lat"));
            }
        }
        if (json.has("beacon_lon")) {
            if (json.isNull("beacon_lon")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lon(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lon((String) json.getString("beacon_lon"));
            }
        }
        if (json.has("beacon_proximity")) {
            if (json.isNull("beacon_proximity")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_proximity(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_proximity((String) json.getString("beacon_proximity"));
            }
        }
        if (json.has("beacon_daily_limit")) {
            if (json.isNull("beacon_daily_limit")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_daily_limit(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_daily_limit((String) json.getString("beacon_daily_limit"));
            }
        }
        if (json.has("beacon_created")) {
            if (json.isNull("beacon_created")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_created(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_created((String) json.getString("beacon_created"));
            }
        }
        if (json.has("beacon_updated")) {
            if (json.isNull("beacon_updated")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_updated(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_updated((String) json.getString("beacon_updated"));
            }
        }
        if (json.has("beacon_distance")) {
            if (json.isNull("beacon_distance")) {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_distance(null);
            } else {
                ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_distance((String) json.getString("beacon_distance"));
            }
        }
        // Returns the managed object; the setters above wrote straight to its row.
        return obj;
    }

    /**
     * Reads one JSON object from an Android JsonReader into an unmanaged BeaconDb, and copies it
     * into the realm only after the whole object has been read. JsonReader exists from API level
     * 11, hence the TargetApi annotation.
     */
    @TargetApi(11)
    public static BeaconDb createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        BeaconDb obj = new BeaconDb();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("beacon_id")) {
                // A null token must be consumed with skipValue before the setter is called;
                // otherwise the reader would still sit on it when nextName runs for the next
                // field.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_id(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_id((String) reader.nextString());
                }
                // The flag is set even for a null key, so {"beacon_id":null} passes the check
                // below and a null key is passed on.
                jsonHasPrimaryKey = true;
            } else if (name.equals("beacon_serial")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_serial(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_serial((String) reader.nextString());
                }
            } else if (name.equals("beacon_hac")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_hac(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_hac((String) reader.nextString());
                }
            } else if (name.equals("beacon_uuid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_uuid(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_uuid((String) reader.nextString());
                }
            } else if (name.equals("beacon_major")) {
                // nextString also returns a JSON number in its text form, so "beacon_major": 100
                // arrives as "100".
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_major(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_major((String) reader.nextString());
                }
            } else if (name.equals("beacon_minor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_minor(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_minor((String) reader.nextString());
                }
            } else if (name.equals("beacon_lat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lat(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lat((String) reader.nextString());
                }
            } else if (name.equals("beacon_lon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lon(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_lon((String) reader.nextString());
                }
            } else if (name.equals("beacon_proximity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_proximity(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_proximity((String) reader.nextString());
                }
            } else if (name.equals("beacon_daily_limit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_daily_limit(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_daily_limit((String) reader.nextString());
                }
            } else if (name.equals("beacon_created")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_created(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_created((String) reader.nextString());
                }
            } else if (name.equals("beacon_updated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_updated(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_updated((String) reader.nextString());
                }
            } else if (name.equals("beacon_distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_distance(null);
                } else {
                    ((BeaconDbRealmProxyInterface) obj).realmSet$beacon_distance((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped along with their whole value, nested objects and
                // arrays included, so extra JSON fields do not stop the import.
                reader.skipValue();
            }
        }
        // The key check runs only after endObject, so the reader is left past the object even when
        // the JSON is then rejected.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'beacon_id'.");
        }
        // Only now does the data reach the realm; until here, everything lived in an unmanaged
        // object.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed BeaconDb for the given object. It rejects objects from a realm on another
     * thread, returns objects already managed by this realm as they are, and reuses an entry from
     * the cache. Otherwise it either updates the row that has the same key or creates a new row
     * through copy.
     */
    public static BeaconDb copyOrUpdate(Realm realm, BeaconDb object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares the thread ids of the two realms. An unmanaged object has no realm, so it skips
        // this test.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same realm file: the object is already managed here, so nothing is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed results for one copy operation, so the same
        // source met twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BeaconDb) cachedRealmObject;
        } else {
            BeaconDb realmObject = null;
            // canUpdate falls back to false when no row has the key. The object then goes to copy,
            // which creates a row.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(BeaconDb.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((BeaconDbRealmProxyInterface) object).realmGet$beacon_id();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    // A null key is looked up as a null in the key column, matching how null keys
                    // are stored.
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // The context is set with the found row and the false default-value flag,
                        // then cleared in finally, so building the proxy cannot leak this row to
                        // other constructions on the thread.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(BeaconDb.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.BeaconDbRealmProxy();
                        // Cached before update runs, so a second reference to the same source in
                        // this operation resolves to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Overwrites the twelve non-key fields of the found row with the source's values,
                // nulls included.
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's beacon_id and fills the other twelve fields from the
     * source. If the cache already holds an entry for the source, that entry is returned instead,
     * so repeated references share one row.
     */
    public static BeaconDb copy(Realm realm, BeaconDb newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BeaconDb) cachedRealmObject;
        } else {
            // The key goes in at creation because realmSet$beacon_id throws once a proxy has been
            // built.
            BeaconDb realmObject = realm.createObjectInternal(BeaconDb.class, ((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_id(), false, Collections.<String>emptyList());
            // Entered in the cache before the fields are copied, so the entry already exists if
            // this operation reaches the same source again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_serial(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_serial());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_hac(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_hac());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_uuid(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_uuid());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_major(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_major());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_minor(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_minor());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_lat(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_lat());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_lon(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_lon());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_proximity(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_proximity());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_daily_limit(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_daily_limit());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_created(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_created());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_updated(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_updated());
            ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_distance(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_distance());
            return realmObject;
        }
    }

    /**
     * Writes one BeaconDb to a new row without creating a proxy, and returns the row index. An
     * object already managed by this realm returns its own row index. Otherwise the key must not
     * exist yet, and each non-null field is written through native table calls.
     */
    public static long insert(Realm realm, BeaconDb object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(BeaconDb.class);
        // The native pointer is taken once and reused for every lookup and write below.
        long tableNativePtr = table.getNativeTablePointer();
        BeaconDbColumnInfo columnInfo = (BeaconDbColumnInfo) realm.schema.getColumnInfo(BeaconDb.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((BeaconDbRealmProxyInterface) object).realmGet$beacon_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // No row has this key, so one is added with the key already set. For a key such as
            // "B1" that is already present, the else branch reports the duplicate instead.
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            // Hands the clashing key to Table.throwDuplicatePrimaryKeyException. insert does not
            // reuse an existing row the way insertOrUpdate does.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written, mapping the source object to its row index.
        cache.put(object, rowIndex);
        String realmGet$beacon_serial = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_serial();
        // Null fields write nothing, unlike insertOrUpdate, which writes an explicit null. The new
        // row's column keeps whatever addEmptyRowWithPrimaryKey gave it.
        if (realmGet$beacon_serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_serialIndex, rowIndex, realmGet$beacon_serial, false);
        }
        String realmGet$beacon_hac = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_hac();
        if (realmGet$beacon_hac != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_hacIndex, rowIndex, realmGet$beacon_hac, false);
        }
        String realmGet$beacon_uuid = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_uuid();
        if (realmGet$beacon_uuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_uuidIndex, rowIndex, realmGet$beacon_uuid, false);
        }
        String realmGet$beacon_major = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_major();
        if (realmGet$beacon_major != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_majorIndex, rowIndex, realmGet$beacon_major, false);
        }
        String realmGet$beacon_minor = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_minor();
        if (realmGet$beacon_minor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_minorIndex, rowIndex, realmGet$beacon_minor, false);
        }
        String realmGet$beacon_lat = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lat();
        if (realmGet$beacon_lat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_latIndex, rowIndex, realmGet$beacon_lat, false);
        }
        String realmGet$beacon_lon = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lon();
        if (realmGet$beacon_lon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_lonIndex, rowIndex, realmGet$beacon_lon, false);
        }
        String realmGet$beacon_proximity = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_proximity();
        if (realmGet$beacon_proximity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_proximityIndex, rowIndex, realmGet$beacon_proximity, false);
        }
        String realmGet$beacon_daily_limit = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_daily_limit();
        if (realmGet$beacon_daily_limit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_daily_limitIndex, rowIndex, realmGet$beacon_daily_limit, false);
        }
        String realmGet$beacon_created = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_created();
        if (realmGet$beacon_created != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_createdIndex, rowIndex, realmGet$beacon_created, false);
        }
        String realmGet$beacon_updated = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_updated();
        if (realmGet$beacon_updated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_updatedIndex, rowIndex, realmGet$beacon_updated, false);
        }
        String realmGet$beacon_distance = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_distance();
        if (realmGet$beacon_distance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_distanceIndex, rowIndex, realmGet$beacon_distance, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table, pointer, column info and key position are looked up once for the
     * whole batch, then each object goes through the same key check and field writes.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BeaconDb.class);
        long tableNativePtr = table.getNativeTablePointer();
        BeaconDbColumnInfo columnInfo = (BeaconDbColumnInfo) realm.schema.getColumnInfo(BeaconDb.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            BeaconDb object = (BeaconDb) objects.next();
            // Objects already in the cache are skipped, so the same object appearing twice in the
            // iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // An object managed by this realm is only recorded with its row index; nothing
                    // is written for it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((BeaconDbRealmProxyInterface) object).realmGet$beacon_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // Two different objects with the same key in one batch clash here, because the
                    // second finds the row the first has just added.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$beacon_serial = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_serial();
                if (realmGet$beacon_serial != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_serialIndex, rowIndex, realmGet$beacon_serial, false);
                }
                String realmGet$beacon_hac = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_hac();
                if (realmGet$beacon_hac != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_hacIndex, rowIndex, realmGet$beacon_hac, false);
                }
                String realmGet$beacon_uuid = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_uuid();
                if (realmGet$beacon_uuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_uuidIndex, rowIndex, realmGet$beacon_uuid, false);
                }
                String realmGet$beacon_major = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_major();
                if (realmGet$beacon_major != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_majorIndex, rowIndex, realmGet$beacon_major, false);
                }
                String realmGet$beacon_minor = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_minor();
                if (realmGet$beacon_minor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_minorIndex, rowIndex, realmGet$beacon_minor, false);
                }
                String realmGet$beacon_lat = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lat();
                if (realmGet$beacon_lat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_latIndex, rowIndex, realmGet$beacon_lat, false);
                }
                String realmGet$beacon_lon = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lon();
                if (realmGet$beacon_lon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_lonIndex, rowIndex, realmGet$beacon_lon, false);
                }
                String realmGet$beacon_proximity = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_proximity();
                if (realmGet$beacon_proximity != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_proximityIndex, rowIndex, realmGet$beacon_proximity, false);
                }
                String realmGet$beacon_daily_limit = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_daily_limit();
                if (realmGet$beacon_daily_limit != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_daily_limitIndex, rowIndex, realmGet$beacon_daily_limit, false);
                }
                String realmGet$beacon_created = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_created();
                if (realmGet$beacon_created != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_createdIndex, rowIndex, realmGet$beacon_created, false);
                }
                String realmGet$beacon_updated = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_updated();
                if (realmGet$beacon_updated != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_updatedIndex, rowIndex, realmGet$beacon_updated, false);
                }
                String realmGet$beacon_distance = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_distance();
                if (realmGet$beacon_distance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_distanceIndex, rowIndex, realmGet$beacon_distance, false);
                }
            }
        }
    }

    /**
     * Writes one BeaconDb to the row with its key, adding that row if none exists, and returns the
     * row index. Every one of the twelve non-key columns is written, nulls included, so afterwards
     * the row mirrors the object.
     */
    public static long insertOrUpdate(Realm realm, BeaconDb object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(BeaconDb.class);
        long tableNativePtr = table.getNativeTablePointer();
        BeaconDbColumnInfo columnInfo = (BeaconDbColumnInfo) realm.schema.getColumnInfo(BeaconDb.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((BeaconDbRealmProxyInterface) object).realmGet$beacon_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, an existing row with this key is reused rather than reported as a
        // duplicate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, rowIndex);
        String realmGet$beacon_serial = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_serial();
        if (realmGet$beacon_serial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_serialIndex, rowIndex, realmGet$beacon_serial, false);
        } else {
            // A null field clears the column. For example, if the row held beacon_serial "S9" and
            // the object's serial is null, the row ends with null; the insert path would skip that
            // field.
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_serialIndex, rowIndex, false);
        }
        String realmGet$beacon_hac = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_hac();
        if (realmGet$beacon_hac != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_hacIndex, rowIndex, realmGet$beacon_hac, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_hacIndex, rowIndex, false);
        }
        String realmGet$beacon_uuid = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_uuid();
        if (realmGet$beacon_uuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_uuidIndex, rowIndex, realmGet$beacon_uuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_uuidIndex, rowIndex, false);
        }
        String realmGet$beacon_major = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_major();
        if (realmGet$beacon_major != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_majorIndex, rowIndex, realmGet$beacon_major, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_majorIndex, rowIndex, false);
        }
        String realmGet$beacon_minor = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_minor();
        if (realmGet$beacon_minor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_minorIndex, rowIndex, realmGet$beacon_minor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_minorIndex, rowIndex, false);
        }
        String realmGet$beacon_lat = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lat();
        if (realmGet$beacon_lat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_latIndex, rowIndex, realmGet$beacon_lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_latIndex, rowIndex, false);
        }
        String realmGet$beacon_lon = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lon();
        if (realmGet$beacon_lon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_lonIndex, rowIndex, realmGet$beacon_lon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_lonIndex, rowIndex, false);
        }
        String realmGet$beacon_proximity = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_proximity();
        if (realmGet$beacon_proximity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_proximityIndex, rowIndex, realmGet$beacon_proximity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_proximityIndex, rowIndex, false);
        }
        String realmGet$beacon_daily_limit = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_daily_limit();
        if (realmGet$beacon_daily_limit != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_daily_limitIndex, rowIndex, realmGet$beacon_daily_limit, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_daily_limitIndex, rowIndex, false);
        }
        String realmGet$beacon_created = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_created();
        if (realmGet$beacon_created != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_createdIndex, rowIndex, realmGet$beacon_created, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_createdIndex, rowIndex, false);
        }
        String realmGet$beacon_updated = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_updated();
        if (realmGet$beacon_updated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_updatedIndex, rowIndex, realmGet$beacon_updated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_updatedIndex, rowIndex, false);
        }
        String realmGet$beacon_distance = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_distance();
        if (realmGet$beacon_distance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beacon_distanceIndex, rowIndex, realmGet$beacon_distance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beacon_distanceIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. When two different objects in one batch share a key, both map
     * to the same row in the cache and the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BeaconDb.class);
        long tableNativePtr = table.getNativeTablePointer();
        BeaconDbColumnInfo columnInfo = (BeaconDbColumnInfo) realm.schema.getColumnInfo(BeaconDb.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            BeaconDb object = (BeaconDb) objects.next();
            // The cache check lets a repeated object through only once per batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((BeaconDbRealmProxyInterface) object).realmGet$beacon_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Missing rows are added; a row found by key is overwritten field by field below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, rowIndex);
                String realmGet$beacon_serial = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_serial();
                if (realmGet$beacon_serial != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_serialIndex, rowIndex, realmGet$beacon_serial, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_serialIndex, rowIndex, false);
                }
                String realmGet$beacon_hac = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_hac();
                if (realmGet$beacon_hac != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_hacIndex, rowIndex, realmGet$beacon_hac, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_hacIndex, rowIndex, false);
                }
                String realmGet$beacon_uuid = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_uuid();
                if (realmGet$beacon_uuid != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_uuidIndex, rowIndex, realmGet$beacon_uuid, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_uuidIndex, rowIndex, false);
                }
                String realmGet$beacon_major = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_major();
                if (realmGet$beacon_major != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_majorIndex, rowIndex, realmGet$beacon_major, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_majorIndex, rowIndex, false);
                }
                String realmGet$beacon_minor = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_minor();
                if (realmGet$beacon_minor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_minorIndex, rowIndex, realmGet$beacon_minor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_minorIndex, rowIndex, false);
                }
                String realmGet$beacon_lat = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lat();
                if (realmGet$beacon_lat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_latIndex, rowIndex, realmGet$beacon_lat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_latIndex, rowIndex, false);
                }
                String realmGet$beacon_lon = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_lon();
                if (realmGet$beacon_lon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_lonIndex, rowIndex, realmGet$beacon_lon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_lonIndex, rowIndex, false);
                }
                String realmGet$beacon_proximity = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_proximity();
                if (realmGet$beacon_proximity != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_proximityIndex, rowIndex, realmGet$beacon_proximity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_proximityIndex, rowIndex, false);
                }
                String realmGet$beacon_daily_limit = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_daily_limit();
                if (realmGet$beacon_daily_limit != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_daily_limitIndex, rowIndex, realmGet$beacon_daily_limit, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_daily_limitIndex, rowIndex, false);
                }
                String realmGet$beacon_created = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_created();
                if (realmGet$beacon_created != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_createdIndex, rowIndex, realmGet$beacon_created, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_createdIndex, rowIndex, false);
                }
                String realmGet$beacon_updated = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_updated();
                if (realmGet$beacon_updated != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_updatedIndex, rowIndex, realmGet$beacon_updated, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_updatedIndex, rowIndex, false);
                }
                String realmGet$beacon_distance = ((BeaconDbRealmProxyInterface)object).realmGet$beacon_distance();
                if (realmGet$beacon_distance != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beacon_distanceIndex, rowIndex, realmGet$beacon_distance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beacon_distanceIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged BeaconDb holding the managed object's thirteen values. It returns null
     * when realmObject is null or currentDepth exceeds maxDepth, and uses the cache so each
     * managed object maps to one unmanaged copy.
     */
    public static BeaconDb createDetachedCopy(BeaconDb realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        BeaconDb unmanagedObject;
        // For example, with maxDepth 0, a call at depth 0 copies and a call at depth 1 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A cached copy made at the same or a shallower depth is returned as it is.
                return (BeaconDb)cachedObject.object;
            }
            // The object was seen before, but at a deeper level, so the same unmanaged object is
            // refilled and its recorded depth lowered. For example, a copy first made at depth 2
            // and met again at depth 1 has its fields copied again, and minDepth becomes 1.
            unmanagedObject = (BeaconDb)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new BeaconDb();
            // Cached before the fields are filled, recording the depth at which the copy was made.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_id(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_id());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_serial(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_serial());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_hac(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_hac());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_uuid(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_uuid());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_major(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_major());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_minor(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_minor());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_lat(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_lat());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_lon(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_lon());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_proximity(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_proximity());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_daily_limit(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_daily_limit());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_created(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_created());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_updated(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_updated());
        ((BeaconDbRealmProxyInterface) unmanagedObject).realmSet$beacon_distance(((BeaconDbRealmProxyInterface) realmObject).realmGet$beacon_distance());
        // The key is copied too, since the target is a plain BeaconDb and not a proxy whose key
        // setter throws.
        return unmanagedObject;
    }

    /**
     * Copies the twelve non-key fields from newObject into the managed realmObject through the
     * proxy setters, so each write checks the realm and nulls clear columns. The key is left out
     * because the managed setter for beacon_id throws.
     */
    static BeaconDb update(Realm realm, BeaconDb realmObject, BeaconDb newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_serial(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_serial());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_hac(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_hac());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_uuid(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_uuid());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_major(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_major());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_minor(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_minor());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_lat(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_lat());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_lon(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_lon());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_proximity(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_proximity());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_daily_limit(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_daily_limit());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_created(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_created());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_updated(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_updated());
        ((BeaconDbRealmProxyInterface) realmObject).realmSet$beacon_distance(((BeaconDbRealmProxyInterface) newObject).realmGet$beacon_distance());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first because every getter below runs a realm validity check of its own.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Builds text like BeaconDb =
        // [{beacon_id:B1},{beacon_serial:null},...,{beacon_distance:3}], writing the word null for
        // null values. Each getter is called twice per field: once for the null test and once for
        // the value.
        StringBuilder stringBuilder = new StringBuilder("BeaconDb = [");
        stringBuilder.append("{beacon_id:");
        stringBuilder.append(realmGet$beacon_id() != null ? realmGet$beacon_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_serial:");
        stringBuilder.append(realmGet$beacon_serial() != null ? realmGet$beacon_serial() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_hac:");
        stringBuilder.append(realmGet$beacon_hac() != null ? realmGet$beacon_hac() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_uuid:");
        stringBuilder.append(realmGet$beacon_uuid() != null ? realmGet$beacon_uuid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_major:");
        stringBuilder.append(realmGet$beacon_major() != null ? realmGet$beacon_major() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_minor:");
        stringBuilder.append(realmGet$beacon_minor() != null ? realmGet$beacon_minor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_lat:");
        stringBuilder.append(realmGet$beacon_lat() != null ? realmGet$beacon_lat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_lon:");
        stringBuilder.append(realmGet$beacon_lon() != null ? realmGet$beacon_lon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_proximity:");
        stringBuilder.append(realmGet$beacon_proximity() != null ? realmGet$beacon_proximity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_daily_limit:");
        stringBuilder.append(realmGet$beacon_daily_limit() != null ? realmGet$beacon_daily_limit() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_created:");
        stringBuilder.append(realmGet$beacon_created() != null ? realmGet$beacon_created() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_updated:");
        stringBuilder.append(realmGet$beacon_updated() != null ? realmGet$beacon_updated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beacon_distance:");
        stringBuilder.append(realmGet$beacon_distance() != null ? realmGet$beacon_distance() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Gives static helpers such as copyOrUpdate and insert access to this object's realm and
        // row.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the row's location, not its values. Starting from 17, each step multiplies by 31
        // and adds the next part, and a null path or table name adds 0. The long row index is
        // folded to an int by XOR of its high and low halves, so row 5 contributes 5.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same realm
     * file, even if they are different instances or their values have changed since.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a proxy never equals an unmanaged BeaconDb, even one
        // with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        BeaconDbRealmProxy aBeaconDb = (BeaconDbRealmProxy)o;

        // The realm path separates equal row indices in different files; the table name separates
        // rows of different classes.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBeaconDb.proxyState.getRealm$realm().getPath();
        // Paths are compared null-aware, so two null paths count as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBeaconDb.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aBeaconDb.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
