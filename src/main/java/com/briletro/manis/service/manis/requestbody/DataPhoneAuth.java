/*
 * Auth request body extending DataAuth with a Phone object, which is read and set through its
 * accessors and serialized under the key phone.
 */
package com.briletro.manis.service.manis.requestbody;

import com.briletro.manis.model.DataAuth;
import com.briletro.manis.model.Phone;
import com.google.gson.annotations.SerializedName;

public class DataPhoneAuth extends DataAuth {
    @SerializedName("phone")
    Phone phone;

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }
}
