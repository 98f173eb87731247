// Google Play services stand-in (stubs/): a Google+ profile. A field left null is one the profile
// doesn't show (its has... answers false).
package com.google.android.gms.plus.model.people;

/**
 * A plain class built from four values; in Google Play services Person is an interface.
 */
public class Person {
    private final String id;
    private final Integer gender;
    private final String birthday;
    private final Boolean verified;

    public Person(String id, Integer gender, String birthday, Boolean verified) {
        this.id = id;
        this.gender = gender;
        this.birthday = birthday;
        this.verified = verified;
    }

    public String getId() {
        return id;
    }

    public boolean hasGender() {
        return gender != null;
    }

    public int getGender() {
        return gender != null ? gender : 0;
    }

    public boolean hasBirthday() {
        return birthday != null;
    }

    public String getBirthday() {
        return birthday;
    }

    public boolean hasVerified() {
        return verified != null;
    }

    public boolean isVerified() {
        return verified != null && verified;
    }
}
