/*
 * Auth request body that adds a facebook object to the DataAuth fields; Gson writes it under the
 * key facebook once setFacebook sets it.
 */
package com.briletro.manis.service.manis.requestbody;

import com.briletro.manis.model.DataAuth;
import com.briletro.manis.sdk.rest.data.AuthSignIn;
import com.google.gson.annotations.SerializedName;

public class DataFacebookAuth extends DataAuth {
    @SerializedName("facebook")
    AuthSignIn.RequestBody.Facebook facebook;

    public void setFacebook(AuthSignIn.RequestBody.Facebook facebook) {
        this.facebook = facebook;
    }

}
