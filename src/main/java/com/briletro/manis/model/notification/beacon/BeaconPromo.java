/*
 * Models a promotion parsed by Gson from JSON: name, description, company, picture, type, a nested
 * Detail and the sn value, with read-only getters and a toString that prints every field.
 */
package com.briletro.manis.model.notification.beacon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeaconPromo {


    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("company")
    private String company;

    /**
     * Boxed Integer, so a missing company_id leaves null rather than 0.
     */
    @Expose
    @SerializedName("company_id")
    private Integer companyId;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("detail")
    private Detail detail;

    @Expose
    @SerializedName("sn")
    private String sn;

    /**
     * Has no Expose or SerializedName, so a Gson configured to require Expose never fills it and
     * it stays null; a default Gson still maps it from a JSON key named id.
     */
    private Integer id;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCompany() {
        return company;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public String getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    public Detail getDetail() {
        return detail;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Quotes the string fields but not the numbers, and prints detail through its own toString.
     */
    @Override
    public String toString() {
        return "BeaconPromo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", company='" + company + '\'' +
                ", companyId=" + companyId +
                ", picture='" + picture + '\'' +
                ", type='" + type + '\'' +
                ", detail=" + detail +
                ", sn='" + sn + '\'' +
                '}';
    }
}
