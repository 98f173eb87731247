/*
 * Stores and reads the SDK's local data in one Realm database: settings, the installation record,
 * beacon and geofence lists, beacon and geofence event logs, queued activity logs and advertising
 * and GCM identifiers. One shared instance lives in a static field. Every method opens
 * Realm.getDefaultInstance(), and only the Context constructor sets the default configuration, so
 * getInstance(Context) has to run before the others. Writers put their work inside
 * executeTransaction; readers query directly and return objects or results tied to that Realm.
 * Activity logs go through a cycle: saveLog and saveLogs append rows with rising ids, getLogs and
 * getLogCount select a type's rows whose status is "unsent", updateLogStatus changes their status,
 * and deleteSentLog removes those marked "sent".
 */
package com.briletro.sdk.utils;

import android.content.Context;

import com.briletro.sdk.controller.LogCrashController;
import com.briletro.sdk.entities.ActivityLogData;
import com.briletro.sdk.entities.BeaconDb;
import com.briletro.sdk.entities.BeaconUuidDb;
import com.briletro.sdk.entities.GeofenceData;
import com.briletro.sdk.entities.GeofenceDb;
import com.briletro.sdk.entities.Installation;
import com.briletro.sdk.entities.Log;
import com.briletro.sdk.entities.LogBeaconDb;
import com.briletro.sdk.entities.LogGeofenceDb;
import com.briletro.sdk.entities.SettingData;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Model {

    /**
     * Shared by both getInstance overloads. Whichever overload runs first creates it, and later
     * calls never replace it.
     */
    private static Model instance;
    public static final long SEND_LOG_COUNT = 25;
    private static final int SCHEMA_VERSION = 4;// must increase everytime realm dbs have migration

    /**
     * Builds the instance and the Realm configuration on the first call only. A later call with a
     * different Context returns the existing instance and repeats no Realm setup.
     */
    public static Model getInstance(Context context) {
        if (instance == null) {
            instance = new Model(context);
        }
        return instance;
    }

    /**
     * Returns the shared instance. If none exists yet, it builds one without the Realm
     * configuration, so callers depend on getInstance(Context) having run earlier in the process.
     */
    public static Model getInstance() {
        if (instance == null) {
            instance = new Model();
        }
        return instance;
    }

    /**
     * Realm.init must run before the configuration is built. Setting it as default makes every
     * Realm.getDefaultInstance() call in this class open "Briletro.realm".
     */
    private Model(Context context) {
        Realm.init(context);
        // deleteRealmIfMigrationNeeded makes Realm delete and recreate the file when the stored
        // schema does not match, rather than migrating it. Settings, the installation record and
        // queued logs written under the old schema are then gone.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .name("Briletro.realm")
                .schemaVersion(SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfig);
    }
    /**
     * Instance Model
     */
    private Model() {
    }

    /**
     * Replaces any stored setting, so getSetting returns the one saved last.
     */
    public void addSetting(final SettingData settingData) {
        Realm defaultRealm = Realm.getDefaultInstance();
        try {
            defaultRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The delete and the copy run in one transaction. If copyToRealm throws, the
                    // transaction is cancelled and the previous setting is still stored.
                    realm.delete(SettingData.class);
                    realm.copyToRealm(settingData);
                }
            });
        } finally {
            // Closes the Realm opened above, including when the transaction throws.
            defaultRealm.close();
        }
    }

    /**
     * Returns null when no setting has been stored. Otherwise it returns a live object read from
     * the default Realm.
     */
    public SettingData getSetting() {
        RealmQuery<SettingData> query =
                Realm.getDefaultInstance().where(SettingData.class);
        SettingData settingData = query.findFirst();
        return settingData;
    }

    public void updateInstallationData(final Installation installation) {
        // Forcing the id to 0 makes every call hand copyToRealmOrUpdate the same id. Each call
        // therefore targets one installation row rather than adding a new one.
        installation.setIdInstallation(0);
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(installation);
            }
        });
    }

    public void saveInitData(final String appSecretEbn,
                             final int beaconScanPeriod,
                             final int beaconBgBetweenScanPeriod,
                             final int locationDisplacement,
                             final int locationInterval,
                             final String token,
                             final boolean isSdkInstalled,
                             final String device) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // getCurrentInstallation gives either the stored row or a fresh default. All init
                // fields are overwritten and then upserted in a single transaction, so they are
                // written together or not at all.
                Installation installation = getCurrentInstallation();
                installation.setAppSecretEbn(appSecretEbn);
                installation.setBeaconScanPeriod(beaconScanPeriod);
                installation.setBeaconBgBetweenScanPeriod(beaconBgBetweenScanPeriod);
                installation.setLocationDisplacement(locationDisplacement);
                installation.setLocationInterval(locationInterval);
                installation.setToken(token);
                installation.setSdkInstalled(isSdkInstalled);
                installation.setEbnDevice(device);
                realm.copyToRealmOrUpdate(installation);
            }
        });
    }

    public void setToken(final String token) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Same read, modify and upsert pattern as saveInitData, changing only the token;
                // the other stored fields keep their values.
                Installation installation = getCurrentInstallation();
                installation.setToken(token);
                realm.copyToRealmOrUpdate(installation);
            }
        });
    }

    public void saveEbnDevice(final String deviceToken) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Changes only the device field; everything else in the installation row is
                // written back unchanged.
                Installation installation = getCurrentInstallation();
                installation.setEbnDevice(deviceToken);
                realm.copyToRealmOrUpdate(installation);
            }
        });

    }

    public void saveStatusPlayService(final int status) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Same pattern, changing only the play-service status.
                Installation installation = getCurrentInstallation();
                installation.setPlayServiceStatus(status);
                realm.copyToRealmOrUpdate(installation);
            }
        });
    }

    public int getStatusPlayService() {
        // When no installation is stored, this reads the default built by getCurrentInstallation,
        // so the result is 0.
        Installation installation = getCurrentInstallation();
        return installation.getPlayServiceStatus();
    }

    public Installation getCurrentInstallation() {
        RealmQuery<Installation> query =
                Realm.getDefaultInstance().where(Installation.class);

        // When the table is empty, this returns an Installation that is not stored, with an empty
        // token, sdkInstalled false and status 0. Callers that want it kept must upsert it, as the
        // setters above do inside their transactions.
        Installation installation = null;
        if (query.findFirst() == null) {
            installation = new Installation();
            installation.setToken("");
            installation.setSdkInstalled(false);
            installation.setPlayServiceStatus(0);
            if (Realm.getDefaultInstance().isInTransaction()) {
                Realm.getDefaultInstance().close();
            }
        } else {
            installation = query.findFirst();
        }
        return installation;
    }

    public void logBeacon(final String serial, final String event, final String uuid) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Each call builds a new row stamped with the current time in milliseconds.
                // copyToRealmOrUpdate replaces any stored row that has the same primary key
                // instead of adding a second one.
                LogBeaconDb logBeaconDb = new LogBeaconDb();
                logBeaconDb.setSerial(serial);
                logBeaconDb.setEvent(event);
                logBeaconDb.setTimestamp(System.currentTimeMillis());
                logBeaconDb.setUUID(uuid);
                realm.copyToRealmOrUpdate(logBeaconDb);

            }
        });
    }

    public LogBeaconDb getLogBeaconBySerial(String serial) {
        RealmQuery<LogBeaconDb> query =
                Realm.getDefaultInstance().where(LogBeaconDb.class)
                        .equalTo("serial", serial);
        // First row whose serial matches exactly, or null when there is none.
        LogBeaconDb logBeaconDb = query.findFirst();
        return logBeaconDb;
    }

    public void logGeofence(final String serial, final String event, final String uuid) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Mirrors logBeacon for geofence events, with the same timestamp and upsert rule.
                LogGeofenceDb logGeofenceDb = new LogGeofenceDb();
                logGeofenceDb.setSerial(serial);
                logGeofenceDb.setEvent(event);
                logGeofenceDb.setTimestamp(System.currentTimeMillis());
                logGeofenceDb.setUUID(uuid);
                realm.copyToRealmOrUpdate(logGeofenceDb);
            }
        });
    }

    public LogGeofenceDb getLogGeofenceBySerial(String serial) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<LogGeofenceDb> query = realm.where(LogGeofenceDb.class)
                .equalTo("serial", serial);
        // First geofence log with this serial, or null.
        LogGeofenceDb logGeofence = query.findFirst();
        return logGeofence;
    }

    public void saveBeaconList(final List<BeaconDb> beaconList) {
        try {
            // The whole list is upserted in one transaction. On any exception it is rolled back,
            // none of the list is stored, and a crash report goes out through LogCrashController
            // instead of the exception reaching the caller.
            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(beaconList);
                }
            });
        } catch (Exception e) {
            new LogCrashController("Save Subscribed Beacon List to Realm", "").execute();
        }
    }

    /**
     * This Method Returns beacon serial from the database
     *
     * @param uuid
     * @param major
     * @param minor
     * @return
     */
    public String getBeaconSerial(String uuid, String major, String minor) {
        // All three of uuid, major and minor must match exactly, as strings.
        RealmQuery<BeaconDb> query =
                Realm.getDefaultInstance().where(BeaconDb.class)
                        .equalTo("beacon_uuid", uuid)
                        .equalTo("beacon_major", major)
                        .equalTo("beacon_minor", minor);
        // Stays "" when nothing matches, so callers test for an empty string rather than null.
        String beaconSerial = "";
        if (query.findFirst() != null) {
            beaconSerial = query.findFirst().getBeacon_serial();
        }
        if (Realm.getDefaultInstance().isInTransaction()) {
            Realm.getDefaultInstance().close();
        }
        return beaconSerial;
    }

    public Map<String, String> getBeaconsInRegion(String uuid) {
        // Keys join uuid, major and minor with no separator. For example, uuid "U", major "1" and
        // minor "2" give key "U12" mapped to that beacon's serial. A later row with the same key
        // replaces the earlier serial.
        Map<String, String> beaconsInRegion = new HashMap<>();
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<BeaconDb> query = realm.where(BeaconDb.class)
                .equalTo("beacon_uuid", uuid);
        List<BeaconDb> list = query.findAll();
        for (BeaconDb i : list) {
            beaconsInRegion.put(i.getBeacon_uuid() + i.getBeacon_major() + i.getBeacon_minor(),
                    i.getBeacon_serial());
        }
        if (Realm.getDefaultInstance().isInTransaction()) {
            Realm.getDefaultInstance().close();
        }
        return beaconsInRegion;
    }

    /**
     * Clear All Beacon Data in Local Storage
     */
    public void clearBeaconData() {
        // Both tables are emptied in one transaction, so a failure leaves both as they were.
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<BeaconUuidDb> query = realm.where(BeaconUuidDb.class);
                query.findAll().deleteAllFromRealm();

                RealmQuery<BeaconDb> queryBeacon = realm.where(BeaconDb.class);
                queryBeacon.findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Saves the beacon uuid into realm db
     * @param uuid
     */
    public void saveBeaconUuid(final String uuid) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // One BeaconUuidDb per call, written with copyToRealmOrUpdate.
                BeaconUuidDb beaconUuidDb = new BeaconUuidDb();
                beaconUuidDb.setUUID(uuid);
                realm.copyToRealmOrUpdate(beaconUuidDb);
            }
        });
    }

    /**
     * Gets the beacon uuid list from realm db
     * @return
     */
    public List<String> getBeaconUuid() {
        RealmQuery<BeaconUuidDb> query = Realm.getDefaultInstance().where(BeaconUuidDb.class);
        String queryItem = "";
        // Uuid strings are copied out of the live results into a plain ArrayList, in result order.
        // An empty table gives an empty list.
        List<String> listUuid = new ArrayList<>();
        RealmResults<BeaconUuidDb> beaconUuidDbList = query.findAll();
        for (BeaconUuidDb beaconUuidDb : beaconUuidDbList) {
            queryItem = beaconUuidDb.getUUID();
            listUuid.add(queryItem);
        }
        if (Realm.getDefaultInstance().isInTransaction()) {
            Realm.getDefaultInstance().close();
        }
        return listUuid;
    }

    /**
     * Saves geofence list into realm db
     * @param geofenceDataList
     */
    public void saveGeofenceList(final List<GeofenceData> geofenceDataList) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Each GeofenceData is copied field by field into a new GeofenceDb. copyToRealm
                // adds rows rather than upserting, so clearGeofenceList is how an earlier set is
                // dropped before a new one is saved.
                List<GeofenceDb> geofenceDbs = new ArrayList<>();
                GeofenceDb geofenceDb;

                // Loop through the geofence list to extract all the data
                for (GeofenceData geofenceData : geofenceDataList){
                    geofenceDb = new GeofenceDb();
                    geofenceDb.setLocation_id(geofenceData.getLocationId());
                    geofenceDb.setName(geofenceData.getName());
                    geofenceDb.setDistance(geofenceData.getDistance());
                    geofenceDb.setSpatial_data(geofenceData.getSpatialData());
                    geofenceDb.setDescription(geofenceData.getDescription());
                    geofenceDbs.add(geofenceDb);
                }
                realm.copyToRealm(geofenceDbs);
            }
        });
    }

    /**
     * Clear geofences existing in the Local db
     */
    public void clearGeofenceList() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(GeofenceDb.class);
            }
        });
    }

    /**
     * Get All Geofence List Located in the Local Database
     * @return
     */
    public List<GeofenceDb> getGeofenceList() {
        // Returns live RealmResults typed as a List. They belong to the default Realm and can only
        // be read while it is open.
        RealmQuery<GeofenceDb> query = Realm.getDefaultInstance()
                .where(GeofenceDb.class);

        return query.findAll();
    }

    /**
     * Saves activity log list to realm db
     * @param logData
     * @param type
     */
    public void saveLogs(final List<HashMap<String, Object>> logData, final String type) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<Log> logList = new ArrayList<>();
                Gson gson = new Gson();

                // Ids continue from the current maximum. For example, with max id 7 and three
                // maps, the rows get 8, 9 and 10. When there are no Log rows, max returns null and
                // numbering starts at 1. Reading the max and inserting in the same write
                // transaction keeps another writer from taking the same ids.
                Number maxId = realm.where(Log.class).max("id");
                int nextId;
                if (maxId == null) {
                    nextId = 1;
                } else {
                    nextId = maxId.intValue() + 1;
                }
                Log log;
                for (HashMap<String, Object> data : logData) {

                    // Each map is stored as its Gson JSON text, tagged with the given type. The
                    // status field is not set here.
                    final String json = gson.toJson(data);
                    log = new Log();
                    log.setId(nextId);
                    log.setType(type);
                    log.setValue(json);
                    logList.add(log);
                    realm.copyToRealm(log);
                    nextId++;
                }
            }
        });
    }

    /**
     * Saves activity log to realm db
     * @param data
     * @param type
     */
    public void saveLog(final HashMap<String, Object> data, final String type) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Gson gson = new Gson();

                // Same id rule as saveLogs for a single map; for example, max id 7 gives this row
                // id 8.
                Number maxId = realm.where(Log.class).max("id");
                int nextId;
                if (maxId == null) {
                    nextId = 1;
                } else {
                    nextId = maxId.intValue() + 1;
                }
                Log log;

                final String json = gson.toJson(data);
                log = new Log();
                log.setId(nextId);
                log.setType(type);
                log.setValue(json);
                realm.copyToRealm(log);
            }
        });
    }

    /**
     * Gets the total array length of activity logs
     * @param type
     * @return
     */
    public long getLogCount(String type) {
        Realm realm = Realm.getDefaultInstance();
        // Counts only rows of this type whose status equals "unsent"; rows with any other status
        // are not counted.
        RealmQuery<Log> logQuery = realm.where(Log.class)
                .equalTo("type", type)
                .equalTo("status", "unsent");
        return logQuery.count();
    }

    /**
     * Get activity logs from realm db
     * @param type
     * @return
     */
    public List<Log> getLogs(String type) {
        Realm realm = Realm.getDefaultInstance();
        // Same filter as getLogCount, returned as live results. Pass them to getLogIds to get the
        // ids that updateLogStatus takes.
        RealmQuery<Log> logQuery = realm.where(Log.class)
                .equalTo("type", type)
                .equalTo("status", "unsent");
        return logQuery.findAll();
    }

    /**
     * Change activity log status
     * @param logIds
     * @param status
     */
    public void updateLogStatus(final List<Long> logIds, final String status) {
        try {
            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Each id is looked up and its status set, all in one transaction. If any id
                    // has no row, setStatus is called on null and the exception rolls back every
                    // change in the batch, so no status changes. A crash report is then sent.
                    for (Long id : logIds) {
                        Log updateLog = realm.where(Log.class)
                                .equalTo("id", id)
                                .findFirst();
                        updateLog.setStatus(status);
                    }
                }
            });
        } catch (Exception e) {
            new LogCrashController("Log Activity Start " + Model.class.getName(), "").execute();
        }
    }

    /**
     * Delete sent log
     * @param type
     */
    public void deleteSentLog(final String type) {
        try {
            Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes only rows of this type whose status is "sent"; rows still "unsent",
                    // or with any other status, stay. A failure is rolled back and reported
                    // through LogCrashController.
                    RealmQuery<Log> queryLog = realm.where(Log.class)
                            .equalTo("type", type)
                            .equalTo("status", "sent");
                    queryLog.findAll().deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            new LogCrashController("Log Activity Start " + type, "").execute();
        }
    }

    /**
     * Get the list of id for activity logs
     * @param data
     * @return
     */
    public List<Long> getLogIds(List<Log> data) {
        // Keeps the input order; an empty list gives an empty id list.
        List<Long> ids = new ArrayList<>();
        for (Log log : data) {
            ids.add(log.getId());
        }
        return ids;
    }

    public void saveAdvertisingId(final String advertId) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Reads the stored record, or a new one with id 0, sets the advertising id and
                // upserts it. The GCM token keeps its stored value.
                ActivityLogData activityLogData = getCurrentActivityLogData();
                activityLogData.setAdvertisingId(advertId);
                realm.copyToRealmOrUpdate(activityLogData);
            }
        });
    }

    public void saveGcmToken(final String gcmToken) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Same as saveAdvertisingId, changing only the GCM token.
                ActivityLogData activityLogData = getCurrentActivityLogData();
                activityLogData.setGcmToken(gcmToken);
                realm.copyToRealmOrUpdate(activityLogData);
            }
        });

    }

    public ActivityLogData getCurrentActivityLogData() {
        RealmQuery<ActivityLogData> query = Realm.getDefaultInstance().where(ActivityLogData.class);
        // Returns the stored record, or an unsaved default with id 0, an empty advertising id and
        // an empty GCM token.
        ActivityLogData activityLogData = query.findFirst();
        if (activityLogData == null) {
            activityLogData = new ActivityLogData();
            activityLogData.setId(0);
            activityLogData.setAdvertisingId("");
            activityLogData.setGcmToken("");
        }
        return activityLogData;
    }
}
