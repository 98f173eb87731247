/*
 * Wraps the LocalData key-value store with typed save, load and "updated today" checks for cached
 * login, store, terms and beacon-interval data. It also keeps one persisted list of
 * TimestampedData entries (beacon promos and silent deeplink notifications) and one list of
 * voucher redemption checks. Every list operation reads the whole list from LocalData, changes it
 * in memory and writes the whole list back under its key. The stored value is therefore the only
 * shared state, and each call sees what the previous call saved. Beacon promos are soft-deleted by
 * a flag and only purged by clearByInterval once they are older than the stored beacon interval.
 */
package com.briletro.manis.sdk;

import android.util.Log;

import com.briletro.manis.sdk.database.LocalData;
import com.briletro.manis.sdk.entities.BeaconPromo;
import com.briletro.manis.sdk.entities.DeeplinkNotification;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.sdk.entities.SnapData;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.sdk.entities.StoreDetail;
import com.briletro.manis.sdk.entities.StoreInterestsItem;
import com.briletro.manis.sdk.entities.TimestampedData;
import com.briletro.manis.sdk.entities.VoucherRedeemValidate;
import com.briletro.manis.sdk.rest.data.AccountInviteTerms;
import com.briletro.manis.sdk.rest.data.BeaconInterval;
import com.briletro.manis.sdk.rest.data.SnapTerms;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ManisLocalData {

    /**
     * Millisecond units used by isAlreadyDoItToday and clearByInterval; DAY works out to
     * 86,400,000.
     */
    private static long SECOND = 1000;
    private static long MINUTE = 60 * SECOND;
    private static long HOUR = 60 * MINUTE;
    private static long DAY = 24 * HOUR;

    /**
     * Compared with the stored beacon interval type in clearByInterval. Only the hour value is
     * tested there, so any other type string is read as a count of days.
     */
    public static final String BEACON_TYPE_HOUR = "hour";
    public static final String BEACON_TYPE_DAY = "day";

    /**
     * Saved with the LoginData type token rather than the runtime class of the argument, and
     * getLoginData reads it back as plain LoginData. saveAccountPoint and saveProfilePicture
     * rewrite this same entry.
     */
    public static <T extends LoginData> boolean saveLoginData(T response) {

        return LocalData.saveLocalData("LOGIN_DATA", response, new TypeToken<LoginData>() {
        }.getType());
    }

    public static LoginData getLoginData() {

        // Returns whatever LocalData yields for the key; saveAccountPoint, saveProfilePicture and
        // getAccountPoint treat a null result as "no login stored".
        return LocalData.getLocalData("LOGIN_DATA", LoginData.class);
    }

    /**
     * Each isXxxToday method follows this pattern: it asks LocalData for the timestamp kept with
     * the key and reports whether that falls on the current day, so callers can skip a refetch.
     */
    public static boolean isLoginDataUpdatedToday() {

        final long timestamp = LocalData.getLocalDataTimestamp("LOGIN_DATA");
        return isAlreadyDoItToday(timestamp);
    }

    /**
     * Lists are saved without a type but read back with a TypeToken. Generic element types are
     * erased at runtime, and Gson needs the full ArrayList<SnapData> type to rebuild the elements.
     */
    public static boolean saveSnapHistory(ArrayList<SnapData> response) {

        return LocalData.saveLocalData("SNAP_HISTORY", response);
    }

    public static boolean saveBeaconInterval(BeaconInterval.Response response) {

        return LocalData.saveLocalData("BEACON_INTERVAL", response);
    }

    public static BeaconInterval.Response getBeaconInterval() {

        return LocalData.getLocalData("BEACON_INTERVAL", BeaconInterval.Response.class);
    }

    public static boolean isBeaconIntervalToday() {

        final long timestamp = LocalData.getLocalDataTimestamp("BEACON_INTERVAL");
        return isAlreadyDoItToday(timestamp);
    }

    public static ArrayList<SnapData> getSnapHistory() {

        return LocalData.getLocalData("SNAP_HISTORY", new TypeToken<ArrayList<SnapData>>() {
        }.getType());
    }

    public static boolean isSnapHistoryUpdatedToday() {

        final long timestamp = LocalData.getLocalDataTimestamp("SNAP_HISTORY");
        return isAlreadyDoItToday(timestamp);
    }

    public static boolean saveSnapStoresNearby(ArrayList<StoreData> response) {

        return LocalData.saveLocalData("SNAP_STORE_NEARBY", response);
    }

    public static ArrayList<StoreData> getSnapStoresNearby() {

        return LocalData.getLocalData("SNAP_STORE_NEARBY", new TypeToken<ArrayList<StoreData>>() {
        }.getType());
    }

    public static boolean isSnapStoresNearbyToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("SNAP_STORE_NEARBY");
        return isAlreadyDoItToday(timestamp);
    }

    public static boolean saveSnapStoresPinned(ArrayList<StoreData> response) {

        return LocalData.saveLocalData("SNAP_STORE_PINNED", response);
    }

    public static ArrayList<StoreData> getSnapStorePinned() {

        return LocalData.getLocalData("SNAP_STORE_PINNED", new TypeToken<ArrayList<StoreData>>() {
        }.getType());
    }

    /**
     * This checks the SNAP_STORE_PINNED key, the one written by saveSnapStoresPinned.
     */
    public static boolean isSnapStoreToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("SNAP_STORE_PINNED");
        return isAlreadyDoItToday(timestamp);
    }

    public static boolean saveSnapStoresRecent(ArrayList<StoreData> response) {

        return LocalData.saveLocalData("SNAP_STORE_RECENT", response);
    }

    public static ArrayList<StoreData> getSnapStoresRecent() {

        return LocalData.getLocalData("SNAP_STORE_RECENT", new TypeToken<ArrayList<StoreData>>() {
        }.getType());
    }

    public static boolean isSnapStoresRecentToday() {

        long timestamp = LocalData.getLocalDataTimestamp("SNAP_STORE_RECENT");
        return isAlreadyDoItToday(timestamp);
    }


    public static boolean saveStoresNearby(ArrayList<StoreData> response) {

        return LocalData.saveLocalData("STORE_NEARBY", response);
    }

    public static ArrayList<StoreData> getStoreNearby() {

        return LocalData.getLocalData("STORE_NEARBY", new TypeToken<ArrayList<StoreData>>() {
        }.getType());
    }

    public static boolean isStoreNearbyToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("STORE_NEARBY");
        return isAlreadyDoItToday(timestamp);
    }

    public static boolean saveSnapTerms(SnapTerms.Response response) {

        return LocalData.saveLocalData("SNAP_TERMS", response);
    }

    public static SnapTerms.Response getSnapTerms() {

        return LocalData.getLocalData("SNAP_TERMS", new TypeToken<SnapTerms.Response>() {
        }.getType());
    }

    public static boolean isSnapTermsToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("SNAP_TERMS");
        return isAlreadyDoItToday(timestamp);
    }

    /**
     * Lucky-draw terms reuse the SnapTerms.Response shape but live under their own key, so they
     * never overwrite the snap terms.
     */
    public static boolean saveLuckyDrawTerms(SnapTerms.Response response) {

        return LocalData.saveLocalData("LUCKYDRAW_TERMS", response);
    }

    public static SnapTerms.Response getLuckyDrawTerms() {

        return LocalData.getLocalData("LUCKYDRAW_TERMS", new TypeToken<SnapTerms.Response>() {
        }.getType());
    }

    public static boolean isLuckyDrawTermsToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("LUCKYDRAW_TERMS");
        return isAlreadyDoItToday(timestamp);
    }

    public static boolean saveAccountInviteTerms(AccountInviteTerms.Response response) {

        return LocalData.saveLocalData("ACCOUNT_INVITE_TERMS", response);
    }

    public static AccountInviteTerms.Response getAccountInviteTerms() {

        return LocalData.getLocalData("ACCOUNT_INVITE_TERMS", new TypeToken<AccountInviteTerms.Response>() {
        }.getType());
    }

    public static boolean isAccountInviteTermsToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("ACCOUNT_INVITE_TERMS");
        return isAlreadyDoItToday(timestamp);
    }


    /**
     * The store category is stored under its own "STORE_CATEGORY" key.
     */
    public static boolean saveStoresCategory(ArrayList<StoreData> response) {

        return LocalData.saveLocalData("STORE_CATEGORY", response);
    }

    public static ArrayList<StoreData> getStoreCategory() {

        return LocalData.getLocalData("STORE_CATEGORY", new TypeToken<ArrayList<StoreData>>() {
        }.getType());
    }

    /**
     * This checks the timestamp of the store category list.
     */
    public static boolean isStoreCategoryToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("STORE_CATEGORY");
        return isAlreadyDoItToday(timestamp);
    }







    public static boolean saveStoresDetail(ArrayList<StoreDetail> response) {

        return LocalData.saveLocalData("STORE_DETAIL", response);
    }

    public static ArrayList<StoreDetail> getStoreDetail() {

        return LocalData.getLocalData("STORE_DETAIL", new TypeToken<ArrayList<StoreDetail>>() {
        }.getType());
    }

    public static boolean isStoreDetailToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("STORE_DETAIL");
        return isAlreadyDoItToday(timestamp);
    }

    /**
     * STORE_INTEREST (StoreData) and STORE_INTERESTS (StoreInterestsItem) are separate keys with
     * different element types. Pairing the save of one with the get of the other would read the
     * wrong shape.
     */
    public static boolean saveStoresInterest(ArrayList<StoreData> response) {

        return LocalData.saveLocalData("STORE_INTEREST", response);
    }

    public static ArrayList<StoreData> getStoreInterest() {

        return LocalData.getLocalData("STORE_INTEREST", new TypeToken<ArrayList<StoreData>>() {
        }.getType());
    }

    public static boolean isStoreInterestToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("STORE_INTEREST");
        return isAlreadyDoItToday(timestamp);
    }

    public static boolean saveStoresInterests(ArrayList<StoreInterestsItem> response) {

        return LocalData.saveLocalData("STORE_INTERESTS", response);
    }

    public static ArrayList<StoreInterestsItem> getStoreInterests() {

        return LocalData.getLocalData("STORE_INTERESTS", new TypeToken<ArrayList<StoreInterestsItem>>() {
        }.getType());
    }

    public static boolean isStoreInterestsToday()
    {
        final long timestamp = LocalData.getLocalDataTimestamp("STORE_INTERESTS");
        return isAlreadyDoItToday(timestamp);
    }

    /**
     * Stores the given timestamp, boxed as a Long, under REVIEW_POST_TODAY; any day comparison is
     * left to the caller.
     */
    public static boolean saveReviewPostedToday(long timestamp)
    {
        return LocalData.saveLocalData("REVIEW_POST_TODAY", Long.valueOf(timestamp));
    }


    /**
     * Converts both epoch-millisecond values to whole days since the epoch with integer division
     * and compares them, so day boundaries fall at UTC midnight, not local midnight. Example: now
     * = 1,700,000,000,000 gives day 19675. A timestamp of 1,699,930,000,000 is also day 19675 and
     * returns true, while 1,699,900,000,000 is day 19674 and returns false. A timestamp later than
     * now also returns true.
     */
    private static boolean isAlreadyDoItToday(long timestamp)
    {
        long currentDate = (long) Math.floor(System.currentTimeMillis() / DAY);
        long lastUpdate = (long) Math.floor(timestamp / DAY);
        return currentDate <= lastUpdate;
    }


    /**
     * Read-modify-write on the stored login data. It returns false without saving when no login
     * data exists, so a point value alone never creates a login entry.
     */
    public static boolean saveAccountPoint(long accountPoint)
    {
        LoginData loginData = getLoginData();
        if(loginData != null)
        {
            loginData.point = accountPoint;
            return saveLoginData(loginData);
        }
        return false;
    }

    /**
     * Same read-modify-write as saveAccountPoint, applied to the photo field.
     */
    public static boolean saveProfilePicture(String url)
    {
        LoginData loginData = getLoginData();
        if(loginData == null)
        {
            return false;
        }
        loginData.accPhoto = url;
        return saveLoginData(loginData);
    }


    /**
     * Returns 0 when no login data is stored, the same value as a stored account with zero points.
     */
    public static long getAccountPoint()
    {
        LoginData loginData = getLoginData();
        return loginData != null ? loginData.point : 0;
    }


    /**
     * Inserts one TimestampedData into the persisted list after clearing any matching older entry
     * and any expired deleted beacons. It returns the result of the final save.
     */
    public static boolean addDataWithTimestamp(TimestampedData dataWithTimestamp, boolean expired)
    {
        // Silent notifications whose app is neither "manis" nor "campaign" skip the removal and
        // cleanup. An older stored copy with the same URI then stays, and the duplicate check
        // below refuses the new one.
        if(dataWithTimestamp.getType() == TimestampedData.Type.NOTIFICATION_SILENT)
        {
            DeeplinkNotification deeplinkNotification = (DeeplinkNotification) dataWithTimestamp.getData();
            if(deeplinkNotification.getApp().equalsIgnoreCase("manis") || deeplinkNotification.getApp().equalsIgnoreCase("campaign"))
            {
                // removeDataWithTimestamp and clearByInterval each save their own result before
                // the list is read again below.
                removeDataWithTimestamp(dataWithTimestamp, expired);
                clearByInterval();
            }
        }
        else
        {
            removeDataWithTimestamp(dataWithTimestamp, expired);
            clearByInterval();
        }



        //Add new data to the list
        ArrayList<TimestampedData> timestampedDataArrayList;
        // getAllDataWithTimestamp reads storage on each call, so this list already reflects what
        // the removal and cleanup above saved.
        timestampedDataArrayList = getAllDataWithTimestamp() != null ? getAllDataWithTimestamp() : new ArrayList<TimestampedData>();


        // An empty list takes the new entry without any duplicate check.
        if(timestampedDataArrayList.isEmpty())
        {
            timestampedDataArrayList.add(dataWithTimestamp);
        }
        else
        {
            // A beacon promo is added only when no entry with its serial is stored. After a
            // non-expired removal the old entry is still present, only flagged deleted, so the new
            // one is not added. After an expired removal the old entry is gone and the new one is
            // appended.
            if(dataWithTimestamp.getType() == TimestampedData.Type.BEACON_PROMO)
            {
                BeaconPromo beaconPromo = (BeaconPromo) dataWithTimestamp.getData();
                TimestampedData timestampedData = getBeaconPromo(beaconPromo.getSn());
                if(timestampedData == null)
                {
                    timestampedDataArrayList.add(dataWithTimestamp);
                }
            }
            else
            {
                // Every non-beacon entry is cast to DeeplinkNotification. With a URI, it is added
                // only if no stored silent notification has exactly the same URI; this check is
                // case-sensitive, unlike the case-insensitive match used when removing. Without a
                // URI it is always appended.
                DeeplinkNotification deeplinkNotification = (DeeplinkNotification) dataWithTimestamp.getData();
                if(deeplinkNotification.getUri() != null)
                {
                    if(getNotifSilentByUri(deeplinkNotification.getUri()) == null)
                    {
                        timestampedDataArrayList.add(dataWithTimestamp);
                    }
                }
                else
                {
                    timestampedDataArrayList.add(dataWithTimestamp);
                }

            }
        }

        return LocalData.saveLocalData("TIMESTAMPED_DATA", timestampedDataArrayList);
    }

    /**
     * Marks the first stored entry matching the given one as seen, then saves the whole list. Both
     * entries must have the same type. Beacons match by serial ignoring case; notifications match
     * by URI when the stored one has a URI, otherwise by equal timestamp. If nothing matches, the
     * list is saved unchanged.
     */
    public static boolean updateSeenDataWithTimestamp(TimestampedData dataWithTimestamp) {


        ArrayList<TimestampedData> allDataWithTimestamp;
        allDataWithTimestamp = getAllDataWithTimestamp() != null ? getAllDataWithTimestamp() : new ArrayList<TimestampedData>();


        for (TimestampedData timestampedData : allDataWithTimestamp) {

            // A failed cast or null field on one entry is logged, and the scan moves on to the
            // next entry instead of abandoning the save.
            try {


                if (timestampedData.getType() == TimestampedData.Type.BEACON_PROMO
                        && dataWithTimestamp.getType() == TimestampedData.Type.BEACON_PROMO) {
                    BeaconPromo savedBeaconPromo = (BeaconPromo) dataWithTimestamp.getData();
                    BeaconPromo actualBeaconPromo = (BeaconPromo) timestampedData.getData();
                    if (actualBeaconPromo.getSn().equalsIgnoreCase(savedBeaconPromo.getSn())) {
                        timestampedData.setSeen(true);
                        break;
                    }

                } else if (timestampedData.getType() == TimestampedData.Type.NOTIFICATION_SILENT
                        && dataWithTimestamp.getType() == TimestampedData.Type.NOTIFICATION_SILENT) {
                    DeeplinkNotification savedNotification = (DeeplinkNotification) dataWithTimestamp.getData();
                    DeeplinkNotification actualNotification = (DeeplinkNotification) timestampedData.getData();
                    if(actualNotification.getUri() != null)
                    {
                        if(actualNotification.getUri().equalsIgnoreCase(savedNotification.getUri()))
                        {
                            timestampedData.setSeen(true);
                            break;
                        }
                    }
                    else
                    {
                        if(timestampedData.getTimestamp() == dataWithTimestamp.getTimestamp())
                        {
                            timestampedData.setSeen(true);
                            break;
                        }
                    }

                }


            } catch (Exception e) {
                Log.e("ManisLocalData", "Failed to convert data");
            }
        }

        return LocalData.saveLocalData("TIMESTAMPED_DATA", allDataWithTimestamp);
    }

    /**
     * Same matching as updateSeenDataWithTimestamp, but it sets the read flag and has no
     * try/catch. An exception on any entry therefore propagates, and the stored list is left
     * untouched.
     */
    public static boolean updateReadDataWithTimestamp(TimestampedData dataWithTimestamp) {

        ArrayList<TimestampedData> allDataWithTimestamp;
        allDataWithTimestamp = getAllDataWithTimestamp() != null ? getAllDataWithTimestamp() : new ArrayList<TimestampedData>();


        for (TimestampedData timestampedData : allDataWithTimestamp) {

            if (timestampedData.getType() == TimestampedData.Type.BEACON_PROMO
                    && dataWithTimestamp.getType() == TimestampedData.Type.BEACON_PROMO) {
                BeaconPromo savedBeaconPromo = (BeaconPromo) dataWithTimestamp.getData();
                BeaconPromo actualBeaconPromo = (BeaconPromo) timestampedData.getData();
                if (actualBeaconPromo.getSn().equalsIgnoreCase(savedBeaconPromo.getSn())) {
                    timestampedData.setRead(true);
                    break;
                }

            } else if (timestampedData.getType() == TimestampedData.Type.NOTIFICATION_SILENT
                    && dataWithTimestamp.getType() == TimestampedData.Type.NOTIFICATION_SILENT) {
                DeeplinkNotification savedNotification = (DeeplinkNotification) dataWithTimestamp.getData();
                DeeplinkNotification actualNotification = (DeeplinkNotification) timestampedData.getData();
                if(actualNotification.getUri() != null)
                {
                    if(actualNotification.getUri().equalsIgnoreCase(savedNotification.getUri()))
                    {
                        timestampedData.setRead(true);
                        break;
                    }
                }
                else
                {
                    if(timestampedData.getTimestamp() == dataWithTimestamp.getTimestamp())
                    {
                        timestampedData.setRead(true);
                        break;
                    }
                }

            }

        }

        return LocalData.saveLocalData("TIMESTAMPED_DATA", allDataWithTimestamp);
    }

    /**
     * Acts only on the first matching entry. A matching beacon is removed outright when expired is
     * true; otherwise it is flagged deleted and kept, so getBeaconPromo still finds it. A matching
     * notification is always removed. The list is saved even when nothing matched.
     */
    public static boolean removeDataWithTimestamp(TimestampedData dataWithTimestamp, boolean expired) {
        ArrayList<TimestampedData> allDataWithTimestamp;
        allDataWithTimestamp = getAllDataWithTimestamp() != null ? getAllDataWithTimestamp() : new ArrayList<TimestampedData>();


        if(!allDataWithTimestamp.isEmpty())
        {

            // The loop breaks right after each remove, so the for-each iterator is never advanced
            // after the list shrinks. Advancing it would throw ConcurrentModificationException.
            for (TimestampedData timestampedData : allDataWithTimestamp) {

                if (timestampedData.getType() == TimestampedData.Type.BEACON_PROMO
                        && dataWithTimestamp.getType() == TimestampedData.Type.BEACON_PROMO) {
                    BeaconPromo savedBeaconPromo = (BeaconPromo) dataWithTimestamp.getData();
                    BeaconPromo actualBeaconPromo = (BeaconPromo) timestampedData.getData();
                    if (actualBeaconPromo.getSn().equalsIgnoreCase(savedBeaconPromo.getSn())) {

                        if(expired)
                        {
                            allDataWithTimestamp.remove(timestampedData);
                            Log.i("BeaconRemoved", "Beacon " + savedBeaconPromo.getSn() + "Removed because expired");

                        }
                        else
                        {
                            timestampedData.setDeleted(true);
                            Log.i("BeaconRemoved", "Beacon " + savedBeaconPromo.getSn() + "Removed Temporary");
                        }


                        break;
                    }
                }
                else if(timestampedData.getType() == TimestampedData.Type.NOTIFICATION_SILENT
                        && dataWithTimestamp.getType() == TimestampedData.Type.NOTIFICATION_SILENT) {
                    DeeplinkNotification savedNotification = (DeeplinkNotification) dataWithTimestamp.getData();
                    DeeplinkNotification actualNotification = (DeeplinkNotification) timestampedData.getData();
                    if(actualNotification.getUri() != null)
                    {
                        if(actualNotification.getUri().equalsIgnoreCase(savedNotification.getUri()))
                        {
                            allDataWithTimestamp.remove(timestampedData);
                            break;
                        }
                    }
                    else
                    {
                        if(timestampedData.getTimestamp() == dataWithTimestamp.getTimestamp())
                        {
                            allDataWithTimestamp.remove(timestampedData);
                            break;
                        }
                    }

                }
            }
        }

        return LocalData.saveLocalData("TIMESTAMPED_DATA", allDataWithTimestamp);

    }

    /**
     * Copies the stored list into a new one and returns an empty list when nothing is stored, so
     * the result is never null. Soft-deleted entries are included;
     * getAllDataWithTimestampNotDeleted is the filtered form.
     */
    public static ArrayList<TimestampedData> getAllDataWithTimestamp()
    {
        ArrayList<TimestampedData> timestampedDataArrayList = new ArrayList<>();
        ArrayList<TimestampedData> timestampedDataList = LocalData.getLocalData("TIMESTAMPED_DATA", new TypeToken<ArrayList<TimestampedData>>() {
        }.getType());
        if(timestampedDataList != null)
        {
            for(TimestampedData timestampedData : timestampedDataList)
            {
                timestampedDataArrayList.add(timestampedData);
            }
        }

        return timestampedDataArrayList;
    }

    /**
     * Same read, but it leaves out entries flagged deleted by removeDataWithTimestamp or
     * clearTimestampedDataList.
     */
    public static ArrayList<TimestampedData> getAllDataWithTimestampNotDeleted()
    {
        ArrayList<TimestampedData> timestampedDataArrayList = new ArrayList<>();
        ArrayList<TimestampedData> timestampedDataList = LocalData.getLocalData("TIMESTAMPED_DATA", new TypeToken<ArrayList<TimestampedData>>() {
        }.getType());
        if(timestampedDataList != null)
        {
            for(TimestampedData timestampedData : timestampedDataList)
            {
                if(!timestampedData.isDeleted())
                {
                    timestampedDataArrayList.add(timestampedData);
                }
            }
        }

        return timestampedDataArrayList;

    }

    /**
     * Counts entries that are neither seen nor flagged deleted. Example: [unseen, seen, unseen and
     * deleted] gives 1.
     */
    public static int getCountDataIsNotSeen() {
        int count = 0;
        ArrayList<TimestampedData> timestampedDataArrayList = getAllDataWithTimestamp();
        if (timestampedDataArrayList != null) {
            for (TimestampedData timestampedData : timestampedDataArrayList) {
                if (!timestampedData.isSeen()) {
                    if(!timestampedData.isDeleted())
                        count++;

                }
            }
        }
        return count;
    }

    /**
     * Returns the first beacon entry whose serial matches ignoring case, soft-deleted ones
     * included, or null. addDataWithTimestamp uses it as its duplicate check, and
     * updateBeaconPromo uses it to find the promo to edit.
     */
    public static TimestampedData getBeaconPromo(String sn) {
        TimestampedData promo = null;

        ArrayList<TimestampedData> allDataWithTimestamp = getAllDataWithTimestamp() != null ? getAllDataWithTimestamp() : new ArrayList<TimestampedData>();

        for (TimestampedData timestampedData : allDataWithTimestamp) {
            if (timestampedData.getType() == TimestampedData.Type.BEACON_PROMO) {
                BeaconPromo beaconPromo  = (BeaconPromo) timestampedData.getData();
                if (beaconPromo.getSn().equalsIgnoreCase(sn)) {
                    promo = timestampedData;
                    break;
                }
            }

        }

        return promo;
    }

    /**
     * Same lookup as getBeaconPromo, keyed on the promo id instead of the serial.
     */
    public static TimestampedData getBeaconPromoById(String id) {
        TimestampedData promo = null;

        ArrayList<TimestampedData> allDataWithTimestamp = getAllDataWithTimestamp() != null ? getAllDataWithTimestamp() : new ArrayList<TimestampedData>();

        for (TimestampedData timestampedData : allDataWithTimestamp) {
            if (timestampedData.getType() == TimestampedData.Type.BEACON_PROMO) {
                BeaconPromo beaconPromo  = (BeaconPromo) timestampedData.getData();
                if (beaconPromo.getId().equalsIgnoreCase(id)) {
                    promo = timestampedData;
                    break;
                }
            }

        }

        return promo;
    }

    /**
     * Matches the URI exactly and case-sensitively, skipping notifications without a URI; returns
     * null when none match.
     */
    public static TimestampedData getNotifSilentByUri(String uri) {
        TimestampedData timestampedData = null;

        ArrayList<TimestampedData> allDataWithTimestamp = getAllDataWithTimestamp() != null ? getAllDataWithTimestamp() : new ArrayList<TimestampedData>();

        for (TimestampedData item : allDataWithTimestamp) {
            if (item.getType() == TimestampedData.Type.NOTIFICATION_SILENT) {
                DeeplinkNotification deeplinkNotification  = (DeeplinkNotification) item.getData();
                if (deeplinkNotification.getUri() != null && deeplinkNotification.getUri().equals(uri)) {
                    timestampedData = item;
                    break;
                }
            }

        }

        return timestampedData;
    }

    /**
     * Removes the first entry with the same voucher id (ignoring case), then appends the new one,
     * so a replaced voucher moves to the end of the list. The removal and the append are two
     * separate saves.
     */
    public static boolean addVoucherRedeemValidate(VoucherRedeemValidate voucherRedeemValidate)
    {
        removeVoucherRedeemValidate(voucherRedeemValidate);

        //Add new data to the list
        ArrayList<VoucherRedeemValidate> voucherRedeemValidateArrayList;
        // Read again after removeVoucherRedeemValidate has saved, so the old entry is already
        // gone.
        voucherRedeemValidateArrayList = getAllVoucherRedeemValidate() != null ? getAllVoucherRedeemValidate() : new ArrayList<VoucherRedeemValidate>();
        voucherRedeemValidateArrayList.add(voucherRedeemValidate);

        return LocalData.saveLocalData("VOUCHER_REDEEM_VALIDATE", voucherRedeemValidateArrayList);
    }

    public static boolean removeVoucherRedeemValidate(VoucherRedeemValidate voucherRedeemValidate)
    {
        ArrayList<VoucherRedeemValidate> voucherRedeemValidateArrayList;
        voucherRedeemValidateArrayList = getAllVoucherRedeemValidate() != null ? getAllVoucherRedeemValidate() : new ArrayList<VoucherRedeemValidate>();


        for(VoucherRedeemValidate validate : voucherRedeemValidateArrayList)
        {
            if(validate.getVoucherId().equalsIgnoreCase(voucherRedeemValidate.getVoucherId()))
            {
                voucherRedeemValidateArrayList.remove(validate);
                break;
            }
        }

        return LocalData.saveLocalData("VOUCHER_REDEEM_VALIDATE", voucherRedeemValidateArrayList);
    }

    /**
     * Returns the first entry whose voucher id matches ignoring case, or null.
     */
    public static VoucherRedeemValidate getVoucherRedeemValidate(String voucherId) {
        VoucherRedeemValidate voucherRedeemValidate = null;

        ArrayList<VoucherRedeemValidate> allDataWithTimestamp = getAllVoucherRedeemValidate() != null ? getAllVoucherRedeemValidate() : new ArrayList<VoucherRedeemValidate>();

        for (VoucherRedeemValidate validate : allDataWithTimestamp) {

                if (validate.getVoucherId().equalsIgnoreCase(voucherId)) {
                    voucherRedeemValidate = validate;
                    break;
                }


        }

        return voucherRedeemValidate;
    }

    /**
     * Returns whatever LocalData yields for the key, with no fallback, which is why the callers
     * above substitute an empty list for null.
     */
    public static ArrayList<VoucherRedeemValidate> getAllVoucherRedeemValidate()
    {
        return  LocalData.getLocalData("VOUCHER_REDEEM_VALIDATE", new TypeToken<ArrayList<VoucherRedeemValidate>>() {
        }.getType());
    }

    /**
     * Does nothing when no beacon with this serial is stored. Otherwise it stamps the promo with
     * the redeem time, code and formatted date, marks it redeemed, and writes it back into the
     * stored list.
     */
    public static void updateBeaconPromo(String sn, String code)
    {
        if(getBeaconPromo(sn) != null)
        {
            TimestampedData timestampedData = getBeaconPromo(sn);

            Calendar now = Calendar.getInstance();
            Date date = new Date();
            String timeFormat = "yyyy-MM-dd HH:mm:ss";
            // SimpleDateFormat uses the device's default time zone, so datetime holds local
            // wall-clock time while redeemed below is zone-free.
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            String time = sdf.format(date);

            BeaconPromo beaconPromo = (BeaconPromo) timestampedData.getData();
            // Epoch seconds, like the redeemed time of the server's claims.
            beaconPromo.setRedeemed((int) (now.getTimeInMillis() / 1000L));
            beaconPromo.setCode(code);
            beaconPromo.setDatetime(time);
            beaconPromo.setAlreadyRedeemed(true);
            timestampedData.setData(beaconPromo);


            // The edited promo is written into a freshly read list. Each entry with the same
            // timestamp is removed and the promo inserted at the same index, so size and order
            // stay the same. Matching is by timestamp only, so any entry sharing that timestamp is
            // replaced too.
            ArrayList<TimestampedData> timestampedDataArrayLists = getAllDataWithTimestamp();
            for(int j=0;j<timestampedDataArrayLists.size();j++)
            {
                TimestampedData timestampedDataList = timestampedDataArrayLists.get(j);
                if(timestampedDataList.getTimestamp() == timestampedData.getTimestamp())
                {
                    Log.i("BeaconRewardsUpdated","Beacon " + beaconPromo.getSn());
                    timestampedDataArrayLists.remove(timestampedDataList);
                    timestampedDataArrayLists.add(j, timestampedData);
                }
            }
            LocalData.saveLocalData("TIMESTAMPED_DATA", timestampedDataArrayLists);
        }
    }

    /**
     * Keeps only beacon promos, each flagged deleted, and saves just those, so every non-beacon
     * entry is dropped from storage. Example: [beacon A, notification B] is saved as [A flagged
     * deleted]. The beacons stay findable by getBeaconPromo until clearByInterval purges them.
     */
    public static boolean clearTimestampedDataList() {
        ArrayList<TimestampedData> timestampedDataArrayLists = getAllDataWithTimestamp();
        ArrayList<TimestampedData> removedTimestampedDataArrayList = new ArrayList<>();


        if(!timestampedDataArrayLists.isEmpty())
        {
            for(int j=0;j<timestampedDataArrayLists.size();j++)
            {
                TimestampedData timestampedData = timestampedDataArrayLists.get(j);
                if(timestampedData.getType() == TimestampedData.Type.BEACON_PROMO)
                {
                    timestampedData.setDeleted(true);
                    removedTimestampedDataArrayList.add(timestampedData);
                    Log.i("BeaconCleared","Beacon " + ((BeaconPromo) timestampedData.getData()).getSn());
                }

            }


        }

        return LocalData.saveLocalData("TIMESTAMPED_DATA", removedTimestampedDataArrayList);
    }

    /**
     * Purges beacon promos that are both flagged deleted and at least one beacon interval old;
     * every other entry is kept. Removals go to a copy, so the index loop over the original list
     * is not disturbed.
     */
    public static boolean clearByInterval()
    {
        ArrayList<TimestampedData> timestampedDataArrayLists = getAllDataWithTimestamp();
        ArrayList<TimestampedData> removedTimestampedDataArrayList = new ArrayList<>(timestampedDataArrayLists);



        if(!timestampedDataArrayLists.isEmpty())
        {
            for(int j=0;j<timestampedDataArrayLists.size();j++)
            {
                TimestampedData timestampedData = timestampedDataArrayLists.get(j);
                if(timestampedData.getType() == TimestampedData.Type.BEACON_PROMO) {

                    long beaconTimestamp = timestampedData.getTimestamp();
                    // The interval comes from the stored BeaconInterval: type "hour" multiplies
                    // its interval by HOUR, and any other type multiplies it by DAY. With no
                    // stored interval, one day is used. Example: type hour with interval 6 gives
                    // 21,600,000 ms, so a deleted beacon stored 7 hours ago is purged while one
                    // stored 5 hours ago stays.
                    long timeIntervalRemoval = getBeaconInterval() != null ? (getBeaconInterval().getType().equals(BEACON_TYPE_HOUR)? getBeaconInterval().getInterval() * HOUR :
                            getBeaconInterval().getInterval() * DAY) : DAY;


                    if((System.currentTimeMillis() - beaconTimestamp) >= timeIntervalRemoval)
                    {
                        // Non-deleted beacons are kept however old they are; only the deleted flag
                        // makes an entry eligible for purging.
                        if(timestampedData.isDeleted())
                        {
                            removedTimestampedDataArrayList.remove(timestampedData);
                            Log.i("BeaconCleared","Beacon " + ((BeaconPromo) timestampedData.getData()).getSn());
                        }

                    }



                }

            }


        }

        return LocalData.saveLocalData("TIMESTAMPED_DATA", removedTimestampedDataArrayList);
    }


    /**
     * Delegates to LocalData, which decides what the full clear covers.
     */
    public static void clearAllCache() {
        LocalData.clearAllCache();
    }


    /**
     * Delegates the clear of one key, such as "TIMESTAMPED_DATA", to LocalData.
     */
    public static void clearCache(String KEY) {
        LocalData.clearCache(KEY);
    }


}
