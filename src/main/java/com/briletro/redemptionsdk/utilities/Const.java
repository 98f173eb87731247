package com.briletro.redemptionsdk.utilities;

/**
 * EndPoint.getDomain compares these case-insensitively. PRODUCTION is never compared, because any
 * unmatched value already selects production.
 */
public class Const {
    // API Environment Production
    public static final String  API_ENV_PRODUCTION       = "PRODUCTION";
    // API Environment Development
    public static final String  API_ENV_DEVELOPMENT      = "DEVELOPMENT";
    // API Environment Staging
    public static final String  API_ENV_STAGING          = "STAGING";
}
