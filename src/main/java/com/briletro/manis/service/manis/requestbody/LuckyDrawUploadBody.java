/*
 * Plain holder pairing a receipt upload body with a store upload body. Both start null and are set
 * independently. With no SerializedName annotations, Gson would use the field names as keys.
 */
package com.briletro.manis.service.manis.requestbody;

public class LuckyDrawUploadBody {

    ReceiptUploadBody receiptUploadBody;
    StoreUploadBody storeUploadBody;

    public StoreUploadBody getStoreUploadBody() {
        return storeUploadBody;
    }

    public void setStoreUploadBody(StoreUploadBody storeUploadBody) {
        this.storeUploadBody = storeUploadBody;
    }

    public ReceiptUploadBody getReceiptUploadBody() {
        return receiptUploadBody;
    }

    public void setReceiptUploadBody(ReceiptUploadBody receiptUploadBody) {
        this.receiptUploadBody = receiptUploadBody;
    }

}
