/*
 * Pages through the stores of the interest id given in the intent, appending each page to
 * arrayData, which the adapter shows directly. isLoading and isLastPage gate the scroll listener,
 * so only one request runs at a time and none follows a short page. page is raised before each
 * later request and lowered again on failure. A null at the end of arrayData stands for the
 * spinner row, and removeLoading takes it out before results are added.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.StoresInterest;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.adapters.AdapterCategoryDetail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The stores of one interest, nearest first, from stores/interest; scrolling to the end loads the
 * next page. A store opens StoresDetailActivity.
 */
public class StoresCategoryDetailActivity extends ManisActivity {

    private Context context;
    private ProgressBar pbLoader;
    private TextView txtEmpty;
    private RecyclerView rvStores;
    private AdapterCategoryDetail adapter;
    private ArrayList<StoreData> arrayData = new ArrayList<>();

    private int id;
    private String name, banner;
    private int page = 1;
    private boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_category_detail);
        context = this;
        ManisApplication.getInstance().trackScreenView("Activity Stores Category Detail");

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Without extras the id stays 0 and the name stays null, so the request goes out for
            // id 0 and the title shows empty.
            id = extra.getInt("id");
            name = extra.getString("name");
            banner = extra.getString("banner");
        }
        declareView();
        loadData();
    }

    private void declareView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.scd_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        TextView txtTitle = (TextView) mCustomView.findViewById(R.id.txt_title);
        txtTitle.setText(name);
        RelativeLayout relBack = (RelativeLayout) mCustomView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        ImageView imgBanner = (ImageView) findViewById(R.id.scd_img_banner);
        pbLoader = (ProgressBar) findViewById(R.id.scd_pb_loader);
        txtEmpty = (TextView) findViewById(R.id.scd_txt_empty);
        rvStores = (RecyclerView) findViewById(R.id.scd_rv_stores);

        Glide.with(context).load(banner).placeholder(R.drawable.default_pic_store_banner).into(imgBanner);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvStores.setLayoutManager(layoutManager);
        gps.getLocation();
        // The adapter receives the member's location once, when it is built; later pages do not
        // update it.
        adapter = new AdapterCategoryDetail(context, this, arrayData, getLocation());
        rvStores.setAdapter(adapter);
        rvStores.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 rows (indexes 0 to 19), the next page loads once row 19 is
                // visible. The spinner row adds one to arrayData.size, but isLoading is true while
                // it is there, so no second request starts.
                if (!isLoading && !isLastPage
                        && layoutManager.findLastVisibleItemPosition() >= arrayData.size() - 1) {
                    page++;
                    loadData();
                }
            }
        });
    }

    private Location getLocation() {
        // A Location needs a provider name; this string only labels an object built from gps's
        // coordinates.
        Location location = new Location("Member");
        location.setLatitude(gps.getLatitude());
        location.setLongitude(gps.getLongitude());
        return location;
    }

    private void loadData() {
        isLoading = true;
        // Page 1 uses the full-screen loader, and later pages append a spinner row instead.
        if (page == 1) {
            pbLoader.setVisibility(View.VISIBLE);
        } else {
            // A null row shows the adapter's loading spinner.
            arrayData.add(null);
            adapter.notifyItemInserted(arrayData.size() - 1);
        }
        StoresInterest.Request request = new StoresInterest.Request(gps.getLatitude(), gps.getLongitude(),
                id, page, UtilStatic.API_LIMIT);
        Manis.getInstance(context).getStoresInterest(request, new Callback<RestResponse<StoresInterest.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<StoresInterest.Response> body) {
                // The spinner row must be removed before addAll, or it would sit between the old
                // and the new stores.
                removeLoading();
                ArrayList<StoreData> results = body.getData() != null ? body.getData().results : null;
                // A page shorter than the limit, or no results at all, counts as the last. With a
                // limit of 20, a page of 7 stops further loads, while a full page of 20 allows one
                // more request, which may come back empty.
                if (results == null || results.size() < UtilStatic.API_LIMIT) {
                    isLastPage = true;
                }
                if (results != null) {
                    arrayData.addAll(results);
                }
                adapter.notifyDataSetChanged();
                // The empty text shows only when no store has arrived on any page so far.
                txtEmpty.setVisibility(arrayData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int code, String message) {
                removeLoading();
                // page steps back so the next scroll asks for the failed page again instead of
                // skipping it. Page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                UtilManis.info(context, getString(R.string.error), message);
            }
        });
    }

    private void removeLoading() {
        isLoading = false;
        pbLoader.setVisibility(View.GONE);
        // Only a trailing null is removed, so on page 1, where none was added, the list is
        // untouched. notifyItemRemoved gets the old last index, which equals the new size.
        if (!arrayData.isEmpty() && arrayData.get(arrayData.size() - 1) == null) {
            arrayData.remove(arrayData.size() - 1);
            adapter.notifyItemRemoved(arrayData.size());
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        // Back always closes with the slide-out animation, and the toolbar's back area calls this
        // as well.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
