/*
 * Response whose data object holds a brand list and a title, modeled by the inner Data class.
 * Callers reach Data through getGetData and then read brands or title from it.
 */
package com.briletro.manis.service.manis.response;

import com.briletro.manis.model.Brand;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WrapperBrand extends ResponseData {

    @SerializedName("data")
    @Expose
    Data data;

    public Data getGetData() {
        return data;
    }

    /**
     * Non-static inner class matching the data object; either field is null when the JSON lacks
     * brands or title.
     */
    public class Data {
        @SerializedName("brands")
        @Expose
        ArrayList<Brand> brands;

        @SerializedName("title")
        @Expose
        private String title;

        public ArrayList<Brand> getBrands() {
            return brands;
        }

        public String getTitle() {
            return title;
        }
    }
}
