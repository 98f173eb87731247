/*
 * Holds an account's login response, filled from JSON by Gson through the @SerializedName keys,
 * and passed between Android components as a Parcelable. writeToParcel writes the fields in one
 * fixed sequence, and the Parcel constructor reads them back in that same sequence, so the two
 * lists must change together; a mismatch shifts every later field. CREATOR is how Android rebuilds
 * instances from a Parcel, and it hands the work to the protected Parcel constructor.
 */
package com.briletro.manis.sdk.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData implements Parcelable {
    public static String GENDER_MALE = "male";
    public static String GENDER_FEMALE = "female";

    @Expose @SerializedName("acc_id")
    public Integer accId;

    @Expose @SerializedName("acc_facebook_id")
    public Long accFacebookId;

    @Expose @SerializedName("acc_facebook_email")
    public String accFacebookEmail;

    @Expose @SerializedName("acc_google_id")
    public String accGoogleId;

    @Expose @SerializedName("acc_google_email")
    public String accGoogleEmail;

    @Expose @SerializedName("acc_screen_name")
    public String accScreenName;

    @Expose @SerializedName("acc_cty_id")
    public String accCountry;

    @Expose @SerializedName("acc_photo")
    public String accPhoto;

    /**
     * Primitive fields such as this one cannot be null, so if the key is absent from the JSON they
     * keep 0 or false, while the boxed Integer and Long fields stay null.
     */
    @Expose @SerializedName("acc_last_login")
    public long accLastLogin;

    @Expose @SerializedName("acc_device_id")
    public String accDeviceId;

    @Expose @SerializedName("acc_status")
    public int accStatus;

    @Expose @SerializedName("tmz_name")
    public String tmzName;

    @Expose @SerializedName("acc_gender")
    public String accGender;

    @Expose @SerializedName("acc_msisdn")
    public String accMsisdn;

    @Expose @SerializedName("token")
    public String token;

    @Expose @SerializedName("currency")
    public Currency currency;

    @Expose @SerializedName("acc_birthdate")
    public Long accBirthdate;

    @Expose @SerializedName("acc_address")
    public String accAddress;

    @Expose @SerializedName("acc_otp_status")
    public long accOtpStatus;

    @Expose @SerializedName("first_login")
    public boolean firstLogin;

    @Expose @SerializedName("point")
    public Long point;

    @Expose @SerializedName("acc_created_datetime")
    public long accCreatedDateTime;

    @Expose @SerializedName("updateable_email")
    public boolean updateAbleEmail;

    @Expose @SerializedName("updateable_phone")
    public boolean updateAblePhone;

    public LoginData() {
    }

    /**
     * Sets every field except accGoogleId and accGoogleEmail, which stay null. The int
     * accOtpStatus is widened into the long field, and the primitive accId, accFacebookId,
     * accBirthdate and point arguments are autoboxed, so objects built here have non-null values
     * in those four fields.
     */
    public LoginData(int accId, long accFacebookId, String accFacebookEmail, String accScreenName, String accCountry, String accPhoto, long accLastLogin, String accDeviceId, int accStatus, String tmzName, String accGender, String accMsisdn, String token, Currency currency, long accBirthdate, String accAddress, int accOtpStatus, boolean firstLogin, long point, long accCreatedDateTime, boolean updateAbleEmail, boolean updateAblePhone) {
        this.accId = accId;
        this.accFacebookId = accFacebookId;
        this.accFacebookEmail = accFacebookEmail;
        this.accScreenName = accScreenName;
        this.accCountry = accCountry;
        this.accPhoto = accPhoto;
        this.accLastLogin = accLastLogin;
        this.accDeviceId = accDeviceId;
        this.accStatus = accStatus;
        this.tmzName = tmzName;
        this.accGender = accGender;
        this.accMsisdn = accMsisdn;
        this.token = token;
        this.currency = currency;
        this.accBirthdate = accBirthdate;
        this.accAddress = accAddress;
        this.accOtpStatus = accOtpStatus;
        this.firstLogin = firstLogin;
        this.point = point;
        this.accCreatedDateTime = accCreatedDateTime;
        this.updateAbleEmail = updateAbleEmail;
        this.updateAblePhone = updateAblePhone;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before the value, so a null Integer or Long survives the
        // round trip; the matching reads use readValue and a cast.
        dest.writeValue(this.accId);
        dest.writeValue(this.accFacebookId);
        dest.writeString(this.accFacebookEmail);
        dest.writeString(this.accGoogleId);
        dest.writeString(this.accGoogleEmail);
        dest.writeString(this.accScreenName);
        dest.writeString(this.accCountry);
        dest.writeString(this.accPhoto);
        dest.writeLong(this.accLastLogin);
        dest.writeString(this.accDeviceId);
        dest.writeInt(this.accStatus);
        dest.writeString(this.tmzName);
        dest.writeString(this.accGender);
        dest.writeString(this.accMsisdn);
        dest.writeString(this.token);
        // writeParcelable stores the class name along with the content, and a null currency reads
        // back as null.
        dest.writeParcelable(this.currency, flags);
        dest.writeValue(this.accBirthdate);
        dest.writeString(this.accAddress);
        dest.writeLong(this.accOtpStatus);
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.firstLogin ? (byte) 1 : (byte) 0);
        dest.writeValue(this.point);
        dest.writeLong(this.accCreatedDateTime);
        dest.writeByte(this.updateAbleEmail ? (byte) 1 : (byte) 0);
        dest.writeByte(this.updateAblePhone ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; for example, accLastLogin is
     * the ninth value in both lists and must stay ninth.
     */
    protected LoginData(Parcel in) {
        this.accId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.accFacebookId = (Long) in.readValue(Long.class.getClassLoader());
        this.accFacebookEmail = in.readString();
        this.accGoogleId = in.readString();
        this.accGoogleEmail = in.readString();
        this.accScreenName = in.readString();
        this.accCountry = in.readString();
        this.accPhoto = in.readString();
        this.accLastLogin = in.readLong();
        this.accDeviceId = in.readString();
        this.accStatus = in.readInt();
        this.tmzName = in.readString();
        this.accGender = in.readString();
        this.accMsisdn = in.readString();
        this.token = in.readString();
        // The Currency class loader lets the Parcel load the class whose name writeParcelable
        // stored.
        this.currency = in.readParcelable(Currency.class.getClassLoader());
        this.accBirthdate = (Long) in.readValue(Long.class.getClassLoader());
        this.accAddress = in.readString();
        this.accOtpStatus = in.readLong();
        this.firstLogin = in.readByte() != 0;
        this.point = (Long) in.readValue(Long.class.getClassLoader());
        this.accCreatedDateTime = in.readLong();
        this.updateAbleEmail = in.readByte() != 0;
        this.updateAblePhone = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild a LoginData when unparcelling, for example from an
     * Intent or Bundle, and calls newArray when it needs a typed array of them.
     */
    public static final Parcelable.Creator<LoginData> CREATOR = new Parcelable.Creator<LoginData>() {
        @Override
        public LoginData createFromParcel(Parcel source) {
            return new LoginData(source);
        }

        @Override
        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };
}
