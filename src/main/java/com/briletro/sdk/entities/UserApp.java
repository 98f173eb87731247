/*
 * Builds user profile data on top of CampaignObject. Each setter passes a fixed key constant and
 * its value to the inherited add method, so callers never spell a key by hand. The fifteen key
 * constants are also collected in PREDEFINE_METADATA.
 */
package com.briletro.sdk.entities;

public class UserApp extends CampaignObject {
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String BIRTHDAY = "birthday";
    public static final String GENDER = "gender";
    public static final String LANGUAGE = "language";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String FACEBOOK_ID = "facebook_id";
    public static final String LOCATION = "location";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String EMAIL = "email";
    public static final String INTEREST = "interest";
    public static final String SIGNED_UP_USING_FB = "signed_up_using_facebook";
    public static final String SIGNED_UP_USING_GOOGLE = "signed_up_using_google";

    /**
     * Lists all fifteen key constants above in the order they are declared, so code can test a key
     * against the predefined set or loop over it.
     */
    public static final String[] PREDEFINE_METADATA = {
        FIRST_NAME, LAST_NAME, BIRTHDAY, GENDER, LANGUAGE, PHONE_NUMBER, FACEBOOK_ID, LOCATION, CITY, STATE,
        COUNTRY, EMAIL, INTEREST, SIGNED_UP_USING_FB, SIGNED_UP_USING_GOOGLE
    };

    /**
     * The string setters pass their argument to add unchanged, including null or empty values.
     */
    public void setFirstName (String firstName) {
        add(FIRST_NAME, firstName);
    }

    public void setLastName (String lastName) {
        add(LAST_NAME, lastName);
    }

    public void setBirthday (String birthday) {
        add(BIRTHDAY, birthday);
    }

    public void setGender (String gender) {
        add(GENDER, gender);
    }

    public void setLanguage (String language) {
        add(LANGUAGE, language);
    }

    public void setPhoneNumber (String phoneNumber) {
        add(PHONE_NUMBER, phoneNumber);
    }

    public void setFacebookId (String fbId) {
        add(FACEBOOK_ID, fbId);
    }

    public void setLocation (String location) {
        add(LOCATION, location);
    }

    public void setCity (String city) {
        add(CITY, city);
    }

    public void setState (String state) {
        add(STATE, state);
    }

    public void setCountry (String country) {
        add(COUNTRY, country);
    }

    public void setEmail (String email) {
        add(EMAIL, email);
    }

    public void setInterest (String interest) {
        add(INTEREST, interest);
    }

    /**
     * The flag is sent as a string rather than a boolean: setSignedUpUsingFb(true) calls add with
     * "signed_up_using_facebook" and "true", and false gives "false".
     */
    public void setSignedUpUsingFb (boolean signedUsingFb) {
        add(SIGNED_UP_USING_FB, signedUsingFb ? "true" : "false");
    }

    /**
     * The same string conversion as the Facebook flag, under the key "signed_up_using_google".
     */
    public void setSignedUpUsingGoogle (boolean signedUsingGoogle) {
        add(SIGNED_UP_USING_GOOGLE, signedUsingGoogle ? "true" : "false");
    }
}
