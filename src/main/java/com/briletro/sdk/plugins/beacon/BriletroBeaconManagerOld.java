/*
 * Sets up AltBeacon scanning and region monitoring, then turns each region entry and exit into a
 * logged event and a broadcast. initialize configures the shared BeaconManager, registers the
 * bootstrap notifier and binds the consumer. The monitored set is filled afterwards by
 * addMonitoringBeacon, which replaces it, or by addMoreMonitoringBeacon, which extends it. On
 * entry a new random id is made for the region's serial, and on exit the record stored under that
 * serial supplies the same id and the start time for the dwell time.
 */
package com.briletro.sdk.plugins.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.briletro.sdk.Briletro;
import com.briletro.sdk.BriletroAppManager;
import com.briletro.sdk.controller.LogBeaconController;
import com.briletro.sdk.entities.LogBeaconDb;
import com.briletro.sdk.utils.ManifestInfo;
import com.briletro.sdk.utils.Model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;

public class BriletroBeaconManagerOld {

    private static final String TAG = "Briletro.EBNManager";

    /**
     * Keys of the broadcast extras, so receivers of ACTION_BEACON_DETECTION can tell enter from
     * exit and see which region it was.
     */
    private static final String KEY_ACTION = "action";
    private static final String KEY_SERIAL = "serial";

    /**
     * Values stored under KEY_ACTION; both travel on the single broadcast action
     * ACTION_BEACON_DETECTION rather than on separate actions.
     */
    private static final String ACTION_BEACON_ON_REGION_ENTERED = "com.briletro.ebn.ACTION_ON_REGION_ENTERED";
    private static final String ACTION_BEACON_ON_REGION_EXITED = "com.briletro.ebn.ACTION_ON_REGION_EXITED";
    private static final String ACTION_BEACON_DETECTION = "com.briletro.sdk.BEACON_DETECTION";

    /**
     * Event names handed to LogBeaconController to mark the kind of transition.
     */
    private static final String EVENT_BEACON_ENTER_REGION = "beacon-enter-region";
    private static final String EVENT_BEACON_EXIT_REGION = "beacon-exit-region";

    /**
     * AltBeacon layout expressions, added to the manager's parser list in initialize so beacons in
     * these frame formats are decoded.
     */
    private static final String BEACON_LAYOUT_KONTAKT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25";
    private static final String BEACON_LAYOUT_SENSORO = "s:0-1=feaa,m:2-2=30,p:3-3:-41,i:4-11";

    /**
     * Created on the first getInstance call and kept afterwards, so later calls ignore their
     * context argument and reuse the first one.
     */
    private static BriletroBeaconManagerOld instance;

    private Context context;
    private BeaconManager beaconManager;
    private RegionBootstrap regionBootstrap;

    public static BriletroBeaconManagerOld getInstance(Context context){
        if (instance==null){
            instance = new BriletroBeaconManagerOld(context);
        }
        return instance;
    }

    public BriletroBeaconManagerOld(Context context) {
        this.context = context;
    }

    /**
     * Receives region entry and exit from the RegionBootstrap built in initialize; its
     * getApplicationContext hands the library the stored context.
     */
    BootstrapNotifier bootstrapNotifier = new BootstrapNotifier() {
        @Override
        public void didEnterRegion(Region region) {

            Briletro.getLogger().d(TAG, "Got a didEnterRegion call");

            ManifestInfo manifestInfo = new ManifestInfo(getApplicationContext());
            String event = EVENT_BEACON_ENTER_REGION;
            // The region's unique id serves as the serial; didExitRegion later looks up the stored
            // log by this same value.
            String serial = region.getUniqueId();
            // A fresh id for every entry; the exit event reuses the id stored for this serial, so
            // an enter and exit pair share one id.
            String UUID = java.util.UUID.randomUUID().toString();
            // Whole seconds: 12,345 ms gives 12.
            long timestamp = System.currentTimeMillis() / 1000;
            int dwelltime = 0;

            LogBeaconController logBeaconController = new LogBeaconController(event, serial, UUID, timestamp, dwelltime, manifestInfo.isUseNotification());
            logBeaconController.execute();

            // Receivers filter on ACTION_BEACON_DETECTION and branch on the KEY_ACTION value to
            // tell entry from exit.
            Bundle bundle = new Bundle();
            bundle.putString(KEY_ACTION, ACTION_BEACON_ON_REGION_ENTERED);
            bundle.putString(KEY_SERIAL, region.getUniqueId());

            Intent intent = new Intent();
            intent.setAction(ACTION_BEACON_DETECTION);
            intent.putExtras(bundle);
            getApplicationContext().sendBroadcast(intent);
        }

        @Override
        public void didExitRegion(Region region) {

            Briletro.getLogger().d(TAG, "Got a didExitRegion call");

            ManifestInfo manifestInfo = new ManifestInfo(getApplicationContext());
            String event = EVENT_BEACON_EXIT_REGION;
            String serial = region.getUniqueId();
            String UUID;
            long timestamp = System.currentTimeMillis() / 1000;
            int dwelltime;

            // Relies on a record stored for this serial when the region was entered; its id and
            // timestamp are read below.
            LogBeaconDb logBeaconDb = Model.getInstance().getLogBeaconBySerial(region.getUniqueId());
            // Current milliseconds minus the stored timestamp, cast to int: with now 5,000 and
            // stored 2,000 the dwell time is 3,000.
            dwelltime = (int) (System.currentTimeMillis() - logBeaconDb.getTimestamp());
            UUID = logBeaconDb.getUUID();

            LogBeaconController logBeaconController = new LogBeaconController(event, serial, UUID, timestamp, dwelltime, manifestInfo.isUseNotification());
            logBeaconController.execute();

            Bundle bundle = new Bundle();
            bundle.putString(KEY_ACTION, ACTION_BEACON_ON_REGION_EXITED);
            bundle.putString(KEY_SERIAL, region.getUniqueId());

            Intent intent = new Intent();
            intent.setAction(ACTION_BEACON_DETECTION);
            intent.putExtras(bundle);
            getApplicationContext().sendBroadcast(intent);

        }

        // State changes are ignored; only entry and exit lead to logging and broadcasts.
        @Override
        public void didDetermineStateForRegion(int i, Region region) {

        }

        @Override
        public Context getApplicationContext() {
            return context;
        }

    };

    /**
     * Ranging only logs the region id; the collection of detected beacons is not read.
     */
    private RangeNotifier beaconRangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
            Briletro.getLogger().d("Detected Beacon : ", region.getUniqueId());
        }
    };

    /**
     * The bootstrap starts with an empty region list, so no region is monitored until
     * addMonitoringBeacon or addMoreMonitoringBeacon is called.
     */
    public void initialize() {
        List<Region> regionList = new ArrayList<>();
        beaconManager = BeaconManager.getInstanceForApplication(context);
        regionBootstrap = new RegionBootstrap(bootstrapNotifier, regionList);
        new BriletroAppManager(context);

        // Background scans run for 1,100 ms with a 1,100 ms wait between them.
        beaconManager.setBackgroundScanPeriod(1100);
        beaconManager.setBackgroundBetweenScanPeriod(1100);
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(BEACON_LAYOUT_KONTAKT));
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(BEACON_LAYOUT_SENSORO));
        beaconManager.setRangeNotifier(beaconRangeNotifier);
        beaconManager.bind(beaconConsumer);
    }

    /**
     * Hands the library the stored context and only logs when the beacon service connects.
     */
    private BeaconConsumer beaconConsumer = new BeaconConsumer() {
        @Override
        public void onBeaconServiceConnect() {
            Briletro.getLogger().i(TAG, "service connected");
        }

        @Override
        public Context getApplicationContext() {
            return context;
        }

        @Override
        public void unbindService(ServiceConnection serviceConnection) {

        }

        @Override
        public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
            return false;
        }
    };

    /**
     * Stops every currently monitored region, then starts each region in the new list, so only
     * that list stays monitored. The class-level lock keeps it from interleaving with
     * addMoreMonitoringBeacon. A RemoteException is printed and the remaining regions are not
     * started.
     */
    public void addMonitoringBeacon(ArrayList<Region> newRegionList, Context context) {

        synchronized (BriletroBeaconManagerOld.class) {

            try {

                beaconManager = BeaconManager.getInstanceForApplication(context);

                for (Region beacons : beaconManager.getMonitoredRegions()){
                    beaconManager.stopMonitoringBeaconsInRegion(beacons);
                }

                for (Region regionResp : newRegionList) {
                    beaconManager.startMonitoringBeaconsInRegion(regionResp);
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the given regions on top of those already monitored, under the same class-level lock
     * as addMonitoringBeacon.
     */
    public void addMoreMonitoringBeacon(ArrayList<Region> newRegionList, Context context) {

        synchronized (BriletroBeaconManagerOld.class) {

            try {

                beaconManager = BeaconManager.getInstanceForApplication(context);

                for (Region regionResp : newRegionList) {
                    beaconManager.startMonitoringBeaconsInRegion(regionResp);
                }

            } catch (
                    RemoteException e)
            {
                e.printStackTrace();
            }


        }

    }
}
