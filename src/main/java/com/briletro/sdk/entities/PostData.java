/*
 * Outer request envelope: an app id plus a list of data objects, which the one-argument
 * constructor starts with a single element.
 */
package com.briletro.sdk.entities;

import java.util.ArrayList;
import java.util.List;

public class PostData {

    // Post data
    public String app_id;
    public List<Object> data;

    /**
     * Leaves data null, so callers must assign the list before adding to it.
     */
    public PostData() {

    }

    public PostData(Object pData) {
        data = new ArrayList<>();
        data.add(pData);
    }
}
