/*
 * A beacon promo as parsed by Gson: each field is filled from the JSON key in its @SerializedName,
 * and its getter returns it unchanged. Only code, redeemed, datetime and alreadyRedeemed have
 * setters, so those four are the only fields that can change after parsing.
 */
package com.briletro.manis.sdk.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promo sent by a nearby beacon and kept in the inbox: the reward it gives, its serial number,
 * and, once redeemed, the code and the redeem time.
 */
public class BeaconPromo {

    @Expose @SerializedName("id")
    private String id;

    @Expose @SerializedName("sequence")
    private int sequence;

    @Expose @SerializedName("company_id")
    private String companyId;

    @Expose @SerializedName("company_name")
    private String companyName;

    /**
     * When a key is missing, the primitive fields keep their defaults: 0 for the numbers and false
     * for the booleans, never null.
     */
    @Expose @SerializedName("timestamp")
    private long timestamp;

    @Expose @SerializedName("name")
    private String name;

    @Expose @SerializedName("description")
    private String description;

    @Expose @SerializedName("logo")
    private String logo;

    @Expose @SerializedName("picture")
    private String picture;

    @Expose @SerializedName("logo_small")
    private String logoSmall;

    @Expose @SerializedName("picture_small")
    private String pictureSmall;

    @Expose @SerializedName("stock_left")
    private int stockLeft;

    /**
     * Kept as the text the server sends; nothing in this class turns it into a date.
     */
    @Expose @SerializedName("expired")
    private String expired;

    @Expose @SerializedName("value")
    private int value;

    @Expose @SerializedName("reward_type")
    private int rewardType;

    /**
     * Arrays stay null, not empty, when their key is absent. The getters return the same array, so
     * changing its elements changes this promo.
     */
    @Expose @SerializedName("tos")
    private String[] tos;

    @Expose @SerializedName("params")
    private Params[] params;

    @Expose @SerializedName("need_confirm_page")
    private boolean needConfirmPage;

    @Expose @SerializedName("sn")
    private String sn;

    @Expose @SerializedName("code")
    private String code;

    @Expose @SerializedName("type")
    private String type;

    /**
     * Boxed, unlike the int fields, so it is null when the key is absent or null. Unboxing it to
     * an int while null throws NullPointerException.
     */
    @Expose @SerializedName("redeemed")
    private Integer redeemed;

    @Expose @SerializedName("datetime")
    private String datetime;

    @Expose @SerializedName("can_only_redeem_once")
    private boolean canOnlyRedeemOnce;

    @Expose @SerializedName("already_redeemed")
    private boolean alreadyRedeemed;

    public BeaconPromo() {
    }

    public String getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getPicture() {
        return picture;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public String getPictureSmall() {
        return pictureSmall;
    }

    public int getStockLeft() {
        return stockLeft;
    }

    public String getExpired() {
        return expired;
    }

    public int getValue() {
        return value;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String[] getTos() {
        return tos;
    }

    public Params[] getParams() {
        return params;
    }

    public boolean isNeedConfirmPage() {
        return needConfirmPage;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Integer getRedeemed() {
        return redeemed;
    }

    public String getDatetime() {
        return datetime;
    }

    public boolean isCanOnlyRedeemOnce() {
        return canOnlyRedeemOnce;
    }

    public boolean isAlreadyRedeemed() {
        return alreadyRedeemed;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Accepts null, which returns redeemed to the same state as a promo parsed without that key.
     */
    public void setRedeemed(Integer redeemed) {
        this.redeemed = redeemed;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Only alreadyRedeemed changes here; canOnlyRedeemOnce keeps its parsed value.
     */
    public void setAlreadyRedeemed(boolean alreadyRedeemed) {
        this.alreadyRedeemed = alreadyRedeemed;
    }
}
