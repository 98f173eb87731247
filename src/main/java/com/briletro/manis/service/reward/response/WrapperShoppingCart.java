/*
 * Gson response nested two levels deep: "data" maps to the inner Data, whose "shoppingCart" key
 * maps to a ShoppingCart. Callers reach it through getData().getShoppingCart().
 */
package com.briletro.manis.service.reward.response;

import com.briletro.manis.model.purchasevoucher.ShoppingCart;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WrapperShoppingCart extends ResponseRewardApi {

    @SerializedName("data")
    @Expose
    Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        @SerializedName("shoppingCart")
        @Expose
        ShoppingCart shoppingCart;

        public ShoppingCart getShoppingCart() {
            return shoppingCart;
        }
    }
}
