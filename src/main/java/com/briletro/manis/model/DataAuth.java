package com.briletro.manis.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a Device that is serialized under "device".
 */
public class DataAuth {

    @SerializedName("device")
    Device device;

    /**
     * remark for set data device
     * @param device Device
     */
    public void setDataDevice(Device device){
        this.device = device;
    }

}
