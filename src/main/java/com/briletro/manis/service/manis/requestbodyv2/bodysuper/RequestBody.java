/*
 * Envelope with function, command and a nested param object. The constructor creates param, and
 * param creates its Header from the same context, so every body carries a header from the start.
 * The public methods only forward to param. command starts as Utilities and function stays null
 * until assigned; RequestBodyBuilder sets both through the public fields.
 */
package com.briletro.manis.service.manis.requestbodyv2.bodysuper;

import android.content.Context;

import com.briletro.manis.model.snap.Photo;
import com.briletro.manis.service.manis.headerv2.Header;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestBody {

    @SerializedName("function")
    @Expose
    public String function;

    @SerializedName("command")
    @Expose
    public String command = "Utilities";

    @SerializedName("param")
    @Expose
    protected Param param;

    public RequestBody(Context context) {
        param = new Param(context);
    }

    public void addData(Object data) {
        param.addData(data);
    }

    public void setPhoto(Photo photo) {
        param.setPhoto(photo);
    }

    public void discardHeaderToken() {
        param.discardHeaderToken();
    }

    public class Param {

        @SerializedName("header")
        @Expose
        private Header header;


        @SerializedName("data")
        private Object data;

        @SerializedName("photo")
        private Photo photo;

        public Param(Context context) {
            header = new Header(context);
        }

        /**
         * Replaces any earlier value instead of adding to it; data can be any object that Gson
         * serializes as-is.
         */
        public void addData(Object data) {
            this.data = data;
        }

        public void setPhoto(Photo photo) {
            this.photo = photo;
        }

        /**
         * header is created by the constructor and never reassigned, so this call always reaches a
         * Header instance.
         */
        public void discardHeaderToken() {
            this.header.discardHeaderToken();
        }
    }
}
