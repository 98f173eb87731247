/*
 * Holds the user and device details sent as the data of a Session register request built by
 * RetrofitApiService.register. It is a plain bean: each private field has a getter and a setter.
 * Gson serializes the fields by their @SerializedName keys, so the wire names stay fixed even if a
 * Java field is renamed.
 */
package com.briletro.sdk.reward.core.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * The Data of the {@link RequestEnvelope} for register/login  related API requests. <em>An abstraction
 * Rest API.</em>. It consist of all information needed for login request.
 */

public class RegisterRequest {
    /**
     * The JSON key is the annotation value, not the field name, so changing the annotation changes
     * what the server receives.
     */
    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;

    @SerializedName("userEmail")
    private String userEmail;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("osName")
    private String osName;

    @SerializedName("osVersion")
    private String osVersion;

    @SerializedName("applicationBuild")
    private String applicationBuild;

    @SerializedName("applicationVersion")
    private String applicationVersion;

    /**
     * Every field is a String, including the version, build and join values, so callers must
     * format numbers or times as text before setting them.
     */
    @SerializedName("manufacture")
    private String manufacture;

    @SerializedName("model")
    private String model;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("imei")
    private String imei;

    @SerializedName("imsi")
    private String imsi;

    /**
     * The converter's default Gson leaves any field that is still null out of the request body, so
     * unset user or device details are absent rather than null.
     */
    @SerializedName("userCountry")
    private String userCountry;

    @SerializedName("userTimezone")
    private String userTimezone;

    /**
     * userJoin is passed through as given; nothing here parses or checks its format.
     */
    @SerializedName("userJoin")
    private String userJoin;

    /**
     * Each getter returns the field exactly as set, with no defaults or validation, so anything
     * never set comes back as null.
     */
    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserTimezone() {
        return userTimezone;
    }

    public void setUserTimezone(String userTimezone) {
        this.userTimezone = userTimezone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getApplicationBuild() {
        return applicationBuild;
    }

    public void setApplicationBuild(String applicationBuild) {
        this.applicationBuild = applicationBuild;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getUserJoin() {
        return userJoin;
    }

    public void setUserJoin(String userJoin) {
        this.userJoin = userJoin;
    }
}
