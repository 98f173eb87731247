/*
 * Request builds the RequestBody from seven values and adds a coordinate header; Response returns
 * the id of the new receipt.
 */
package com.briletro.manis.sdk.rest.data;

import com.briletro.manis.sdk.entities.Coordinate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shapes for uploading a receipt: its fields go in the "data" part, the photo as the file part.
 * An existing store is sent by store id and category; a new merchant by name and location.
 */
public class SnapReceiptUpload {

    public static class RequestBody {

        @Expose
        @SerializedName("receipt_no")
        public String receiptNo;

        /**
         * A double, so Gson writes an amount of 12500 as 12500.0.
         */
        @Expose
        @SerializedName("amount")
        public double amount;

        /**
         * A plain string; nothing here builds or checks its format.
         */
        @Expose
        @SerializedName("date")
        public String date;

        /**
         * name is sent even when storeId is set; nothing here forces one form of store over the
         * other.
         */
        @Expose
        @SerializedName("name")
        public String name;

        /**
         * Integer, not int, so a new merchant can leave this and categoryParent null; by default
         * Gson writes no key for a null field.
         */
        @Expose
        @SerializedName("store_id")
        public Integer storeId;

        @Expose
        @SerializedName("category_parent")
        public Integer categoryParent;

        @Expose
        @SerializedName("location")
        public String location;

        /**
         * receiptNo, date, name and location are all String, so mixing up their order compiles and
         * sends the wrong values.
         */
        public RequestBody(String receiptNo, double amount, String date, String name, Integer storeId, Integer categoryParent, String location) {
            this.receiptNo = receiptNo;
            this.amount = amount;
            this.date = date;
            this.name = name;
            this.storeId = storeId;
            this.categoryParent = categoryParent;
            this.location = location;
        }
    }

    public static class Request extends BaseRequest<BaseHeaderRequest, RequestBody> {
        public Request(double lat, double lon, String receiptNo, double amount, String date, String name, Integer storeId, Integer categoryParent, String location) {
            this.header = new BaseHeaderRequest(new Coordinate(lat, lon));
            this.body = new RequestBody(receiptNo, amount, date, name, storeId, categoryParent, location);
        }
    }

    public static class Response {
        @Expose
        @SerializedName("id")
        public long id;

        /**
         * Returns 0 when the reply has no "id".
         */
        public long getId() {
            return id;
        }
    }
}
