/*
 * Posts the user's country name and code, and records in preferences whether that succeeded.
 * Nothing is built until execute runs. It nests the values as nested maps under data[0], metadata,
 * country, so name "Norway" and id "NO" give metadata → country → {name: Norway, code: NO}. The
 * stored flag is set true on success and false on failure, so a later failure overwrites an
 * earlier success.
 */
package com.briletro.sdk.controller;

import android.content.Context;

import com.briletro.sdk.entities.PostData;
import com.briletro.sdk.utils.PrefHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SaveCountryController extends BaseController {

    private String name;
    private String id;
    private Context context;

    public SaveCountryController(Context c, String name, String id) {
        this.name = name;
        this.id = id;
        this.context = c;
    }

    @Override
    public void onAPIsuccess() {
        PrefHelper.getInstance(context).setSaveCountry(true);
    }

    @Override
    public void onAPIFailed(String errorMessage) {
        PrefHelper.getInstance(context).setSaveCountry(false);
    }

    @Override
    public void execute() {
        postData = new PostData();
        postData.data = new ArrayList<>();
        HashMap<String, String> hashMapCountry = new HashMap<>();
        hashMapCountry.put("name", name);
        hashMapCountry.put("code", id);

        HashMap<String, HashMap<String, String>> hashMapMetaData = new HashMap<>();
        hashMapMetaData.put("country", hashMapCountry);

        HashMap<String, HashMap<String, HashMap<String, String>>> hashMapData = new HashMap<>();
        hashMapData.put("metadata", hashMapMetaData);
        postData.data.add(hashMapData);
        getService().saveCountry(postData, token).enqueue(callback);
    }
}
