package com.briletro.redemptionsdk.rest;

import com.briletro.redemptionsdk.utilities.Const;
import com.briletro.redemptionsdk.utilities.Session;

public class EndPoint {
    private static final String DEVELOPMENT_DOMAIN = "https://apix.briletro.com/";
    private static final String STAGING_DOMAIN = "https://apis.briletro.com/";
    private static final String PRODUCTION_DOMAIN = "https://api.briletro.com/";
    private static final String VERSION = "v2/";

    public static final String partnerRewards = "partner/rewards";
    public static final String partnerRedeem = "partner/redeem";
    public static final String partnerHistory = "partner/history";

    /**
     * Matches the stored ACTIVE_ENV case-insensitively. An ACTIVE_ENV that is itself an address
     * ending in "/" (e.g. a local API replacement) is the domain. Any other value, including ""
     * when no context is set, selects production.
     */
    public static String getDomain() {
        if (Session.getSession(Session.SessionName.ACTIVE_ENV).matches("https?://.*/"))
            return Session.getSession(Session.SessionName.ACTIVE_ENV);
        else if (Session.getSession(Session.SessionName.ACTIVE_ENV).compareToIgnoreCase(Const.API_ENV_DEVELOPMENT) == 0)
            return DEVELOPMENT_DOMAIN;
        else if (Session.getSession(Session.SessionName.ACTIVE_ENV).compareToIgnoreCase(Const.API_ENV_STAGING) == 0)
            return STAGING_DOMAIN;
        else
            return PRODUCTION_DOMAIN;
    }

    public static String getApiBaseUri() {
        return getDomain() + VERSION;
    }
}
