/*
 * Packs the device's location, its advertising id, and the status and hardware details of
 * bluetooth, wifi and GPS into one metadata payload in the constructor. It then posts that payload
 * when execute is called. The result hooks are empty.
 */
package com.briletro.sdk.controller;

import com.briletro.sdk.entities.InitResponseData;
import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.entities.SdkMetadataPostData;

import java.util.HashMap;

public class SdkMetadataController extends BaseController<InitResponseData> {

    private SdkMetadataPostData sdkMetadataPostData;

    public SdkMetadataController(double lat, double lon, String gaid, String bt_status, HashMap<String, String> bt_hardware_detail,
                                 String wifi_status, HashMap<String, String> wifi_hardware_detail, String gps_status,
                                 HashMap<String, String> gps_hardware_detail) {
        sdkMetadataPostData = new SdkMetadataPostData();
        // lat and lon are stored as tagged "user_attribute" values, the same way the event logs
        // store their fields.
        sdkMetadataPostData.metadata_location.lat.setDouble(lat, "user_attribute");
        sdkMetadataPostData.metadata_location.lon.setDouble(lon, "user_attribute");
        sdkMetadataPostData.metadata_advertising.gaid = gaid;
        sdkMetadataPostData.metadata_bluetooth.status = bt_status;
        // putAll copies the entries, so later changes to the caller's map do not reach the
        // payload.
        sdkMetadataPostData.metadata_bluetooth.hardware_detail.putAll(bt_hardware_detail);
        sdkMetadataPostData.metadata_wifi.status = wifi_status;
        sdkMetadataPostData.metadata_wifi.hardware_detail.putAll(wifi_hardware_detail);
        sdkMetadataPostData.metadata_gps.status = gps_status;
        sdkMetadataPostData.metadata_gps.hardware_detail.putAll(gps_hardware_detail);
        postData = new PostData(sdkMetadataPostData);
    }

    @Override
    public void onAPIsuccess() {

    }

    @Override
    public void onAPIFailed(String errorMessage) {

    }

    @Override
    public void execute() {
        getService().sdkMetadata(postData, token).enqueue(callback);
    }
}
