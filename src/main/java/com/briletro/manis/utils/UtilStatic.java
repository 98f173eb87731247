/*
 * Groups app-wide constants: language codes, broadcast action names, SharedPreferences file names,
 * screen and extra keys, activity request and result codes, paging settings, and analytics event
 * names with their parameter keys and values. Fields of an interface are implicitly public, static
 * and final, so classes can read them directly or by implementing the interface.
 */
package com.briletro.manis.utils;

public interface UtilStatic {

    String EN = "en";
    String IN = "in";
    /**
     * Action strings are prefixed with the app package, which keeps them distinct from other apps'
     * actions.
     */
    String GOT_NOTIF = "com.briletro.manis.GOT_NOTIFICATION";
    String REFRESH_SNAP = "com.briletro.manis.REFRESH_SNAP";
    String EXPIRED_TOKEN = "com.briletro.manis.TOKEN_EXPIRED";
    /**
     * Names of SharedPreferences files. Each names a distinct file, so calling clear() on one
     * leaves the others intact.
     */
    String FIRSTIN_PREF = "com.briletro.manis.firstin";
    String KEY_PREF = "com.briletro.manis.key";
    String SIGNIN_PREF = "com.briletro.manis.signin";
    String NOTIFICATION_PREF = "com.briletro.manis.notification";
    String STORE = "store";
    String STORE_DETAIL = "store_detail";
    int REQUEST_SAVED = 400;
    int REQUEST_PROPIC = 401;
    int RESULT_SAVED_STORES = 401;
    int RESULT_SAVED_REWARD = 402;
    int REQUEST_STORES_CATEGORIES = 600;
    String CASHVOUCHER = "cashvoucher";
    String CASHVOUCHER_DETAIL = "cashvoucher_detail";
    String OFFER = "offer";
    String OFFER_DETAIL = "offer_detail";
    /**
     * API_LIMIT is a page-size value, and the LOAD_TYPE values 1 to 3 are distinct, so they can be
     * used in a switch.
     */
    int API_LIMIT = 20;
    int LOAD_TYPE_FIRSTTIME = 1;
    int LOAD_TYPE_NEW = 2;
    int LOAD_TYPE_MORE = 3;
    String BEACON_TYPE_OFFER = "offer";
    String BEACON_TYPE_REWARD = "reward";
    /**
     * Event names share the manisv3_ prefix. The MANIS_KEY_ constants are parameter names, and the
     * MANIS_TYPE_ constants are their type values.
     */
    String MANIS_EVENT_CLICK = "manisv3_add_click";
    String MANIS_KEY_AMOUNT = "amount";
    String MANIS_KEY_ITEM_ID = "item_id";
    String MANIS_KEY_POINT = "point";
    String MANIS_KEY_RECEIPT_DATE = "receipt_date";
    String MANIS_KEY_SN = "sn";
    String MANIS_EVENT_IMPRESSION = "manisv3_add_impression";
    String MANIS_EVENT_REDEEMED = "manisv3_add_redeemed";
    String MANIS_EVENT_SNAP_APPROVED = "manisv3_snap_approved";
    String MANIS_EVENT_SNAP_UPLOAD = "manisv3_snap_upload";
    String MANIS_EVENT_STORE_FOLLOW = "manisv3_store_follow";
    String MANIS_EVENT_STORE_UNFOLLOW = "manisv3_store_unfollow";
    String MANIS_EVENT_VOUCHER_SCANNED = "manisv3_voucher_scanned";
    String MANIS_KEY_SNAP_ID = "snap_id";
    String MANIS_KEY_STORE_CATEGORY = "store_category";
    String MANIS_KEY_STORE_CATEGORY_ID = "store_category_id";
    String MANIS_KEY_STORE_ID = "store_id";
    String MANIS_KEY_STORE_NAME = "store_name";
    String MANIS_KEY_TIMESTAMP = "timestamp";
    String MANIS_KEY_TYPE = "type";
    String MANIS_KEY_UPLOAD_DATE = "upload_date";
    String MANIS_KEY_VOUCHER_ID = "voucher_id";
    String MANIS_KEY_VOUCHER_NAME = "voucher_name";
    String MANIS_KEY_VOUCHER_VALID_DATE = "voucher_valid_date";
    String MANIS_TYPE_OFFER = "offer";
    String MANIS_TYPE_REWARD = "reward";
    String MANIS_TYPE_STORE = "store";
    String MANIS_TYPE_VOUCHER = "voucher";


    String MANIS_GA_ACTION_CLICK = "Click";
    String MANIS_KEY_EVENT = "event";

    String MANIS_BRILETRO_STORE_NAME = "Manis @ Briletro";
    /**
     * The store id and category id are kept as strings, not ints.
     */
    String MANIS_BRILETRO_STORE_ID = "160";
    String MANIS_BRILETRO_STORE_CATEGORY = "Service";
    String MANIS_BRILETRO_STORE_CATEGORY_ID = "6";

    /**
     * INTERCOM API KEY
     */
    String INTERCOM_APIID_STAGING = "YOUR_INTERCOM_APP_ID_STAGING";
    /**
     * Intercom app ids and API keys, with one pair each for staging and production.
     */
    String INTERCOM_APIID_PRODUCTION = "YOUR_INTERCOM_APP_ID_PRODUCTION";
    String INTERCOM_APIKEY_STAGING = "YOUR_INTERCOM_API_KEY_STAGING";
    String INTERCOM_APIKEY_PRODUCTION = "YOUR_INTERCOM_API_KEY_PRODUCTION";

}
