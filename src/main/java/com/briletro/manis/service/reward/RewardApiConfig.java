/*
 * Holds only constants: three error texts and, in two nested classes, the module and action names.
 */
package com.briletro.manis.service.reward;

/**
 * Reward API constants: the module and action names a request body carries, and the error
 * messages that end a reward session.
 */
public class RewardApiConfig {

    /**
     * Verbatim texts, apostrophe and quotes included; a comparison with equals needs every
     * character to match.
     */
    public static final String ERROR_EMPTY_TOKEN = "Token is required";
    public static final String ERROR_SESSION_IS_REQUIRED = "Field 'session' is required, can't be empty";
    public static final String ERROR_USER_IS_LOGGED_OUT = "You have been logged out, please sign in again";

    /**
     * The values are case-sensitive strings; "session" would not equal SESSION.
     */
    public static class Module {
        public static final String SESSION = "Session";
        public static final String VOUCHER = "Voucher";
    }

    public static class Action {
        public static final String GET_SESSION = "getSession";
        public static final String CANCEL_PAYMENT = "cancelPayment";
        public static final String ORDER_DETAIL = "orderDetail";
        public static final String COMBO_DEALS = "comboDeals";
    }
}
