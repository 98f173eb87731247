/*
 * Shows one store from the extras its caller passes, then asks the server for that store's
 * description, points and offers, using the member's position from the base activity's gps.
 * onCreate runs in a fixed order: the extras are read first because the views are filled from
 * them, then the views and adapter are built because the request's answer writes into them. The
 * offers live in arrayOffer, which was handed to the adapter. Each answer clears and refills that
 * list, so a reload, such as after a saved change in an offer's detail, never doubles the rows.
 * Taps open the offer's detail, the description page or the route page, each sliding in from the
 * right.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.Coordinate;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.StoresDetail;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.adapters.AdapterStoreDetailNew;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One store: banner, logo, name, category and place, its offers (from stores/detail), and the
 * ways on to its description (More) and to the route there (Location).
 */
public class StoresDetailActivity extends ManisActivity {

    /**
     * The activity itself, kept for the inner listeners and the request callback, which need a
     * Context after onCreate returns.
     */
    private Context context;
    private TextView txtName, txtCategory, txtLocation, txtDescription, txtPoint, txtEmpty;
    private ImageView imgBanner, imgLogo;
    private ProgressBar pbLoader;
    private ListView listOffers;

    /**
     * All of these are read once from the extras. A missing key leaves the field null, or 0 for
     * id, and the screen still opens.
     */
    private StoreData storeData;
    private String imageMerchant, bannerMerchant, name, categoryName, description;
    private int id;
    private Coordinate coordinate;
    private ArrayList<Offer> arrayOffer = new ArrayList<>();
    private AdapterStoreDetailNew adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_detail);
        // Must be set before declareView, where Glide and the adapter use it.
        context = this;
        ManisApplication.getInstance().trackScreenView("Activity Stores Detail");

        getIntentData();
        declareView();
        loadData();
    }

    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        // Without extras every field keeps its default: id stays 0 and the text fields stay null.
        if (extra != null) {
            storeData = extra.getParcelable("store-data");
            imageMerchant = extra.getString("image-merchant");
            bannerMerchant = extra.getString("banner-merchant");
            id = extra.getInt("id");
            name = extra.getString("name");
            categoryName = extra.getString("category-name");
            coordinate = extra.getParcelable("coordinate");
        }
    }

    private void declareView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.sd_toolbar);
        // Drops the toolbar's default side insets so the custom bar can span the full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        TextView txtTitle = (TextView) mCustomView.findViewById(R.id.txt_title);
        txtTitle.setText(UtilManis.getStoreName(name));
        RelativeLayout relBack = (RelativeLayout) mCustomView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        // The inflated bar replaces the title: only the custom view is shown, centred, and its
        // left area acts as back.
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        imgBanner = (ImageView) findViewById(R.id.sd_img_banner);
        imgLogo = (ImageView) findViewById(R.id.sd_img_logo);
        txtName = (TextView) findViewById(R.id.sd_txt_name);
        txtCategory = (TextView) findViewById(R.id.sd_txt_category);
        txtLocation = (TextView) findViewById(R.id.sd_txt_location);
        txtDescription = (TextView) findViewById(R.id.sd_txt_description);
        txtPoint = (TextView) findViewById(R.id.sd_txt_point);
        txtEmpty = (TextView) findViewById(R.id.sd_txt_empty);
        pbLoader = (ProgressBar) findViewById(R.id.sd_pb_loader);
        listOffers = (ListView) findViewById(R.id.sd_list_offers);
        Button btnMore = (Button) findViewById(R.id.sd_btn_more);
        Button btnLocation = (Button) findViewById(R.id.sd_btn_location);

        txtName.setText(UtilManis.getStoreName(name));
        txtCategory.setText(categoryName);
        // storeData may be absent, so only its address is guarded; the name is passed either way.
        txtLocation.setText(UtilManis.getStoreLocation(name, storeData != null ? storeData.address : null));
        Glide.with(context).load(bannerMerchant).placeholder(R.drawable.default_pic_store_banner).into(imgBanner);
        Glide.with(context).load(imageMerchant).placeholder(R.drawable.default_pic_store_logo).into(imgLogo);

        // arrayOffer is still empty when it is handed over here. loadData fills it later and then
        // calls notifyDataSetChanged.
        adapter = new AdapterStoreDetailNew(context, arrayOffer, imageMerchant, name);
        listOffers.setAdapter(adapter);
        listOffers.setOnItemClickListener(offerListener);

        btnMore.setOnClickListener(moreListener);
        btnLocation.setOnClickListener(locationListener);
    }

    private void loadData() {
        // Every load shows the loader and hides the empty note, including a reload after an offer
        // changed.
        pbLoader.setVisibility(View.VISIBLE);
        txtEmpty.setVisibility(View.GONE);
        // Refreshes the fix first so the request carries the latest latitude and longitude.
        gps.getLocation();
        StoresDetail.Request request = new StoresDetail.Request(gps.getLatitude(), gps.getLongitude(), id);
        Manis.getInstance(context).getStoresDetail(request, new Callback<RestResponse<StoresDetail.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<StoresDetail.Response> body) {
                pbLoader.setVisibility(View.GONE);
                StoresDetail.Response detail = body.getData();
                // With no data the loader is already hidden, but the description, points and
                // offers from any earlier load stay as they were.
                if (detail == null) {
                    return;
                }
                description = detail.description;
                txtDescription.setText(description != null ? UtilManis.fromHtml(description) : "");
                txtPoint.setText(UtilManis.longToLocaleNumberFormat(detail.point));
                // Cleared before adding so a reload replaces the rows rather than appending. A
                // null offers list leaves the list empty and shows the empty note.
                arrayOffer.clear();
                if (detail.offers != null) {
                    arrayOffer.addAll(detail.offers);
                }
                txtEmpty.setVisibility(arrayOffer.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {
                pbLoader.setVisibility(View.GONE);
                // Only the loader is hidden; any offers from an earlier load stay listed.
                UtilManis.info(context, getString(R.string.error), message);
            }
        });
    }

    /**
     * An offer opens its detail with the store's name, logo and category, as the saved offers do.
     */
    private AdapterView.OnItemClickListener offerListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
            // position indexes the adapter's rows.
            Offer dataItem = adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Stores Detail", "Item Click", "Item Offer " + dataItem.title);
            Intent intent = new Intent(context, OfferDetailActivity.class);
            intent.putExtra("offer-data", dataItem);
            intent.putExtra("name-merchant", name);
            intent.putExtra("image-merchant", imageMerchant);
            // The date is sent whole and also as its expired and end parts.
            intent.putExtra("valid-date", dataItem.date);
            intent.putExtra("expired", dataItem.date.expired);
            intent.putExtra("end-date", dataItem.date.end);
            intent.putExtra("store-id", id);
            intent.putExtra("store-name", name);
            // The category extras are added only when the store data and its category came in.
            if (storeData != null && storeData.category != null) {
                intent.putExtra("store-category-id", storeData.category.id);
                intent.putExtra("store-category-name", storeData.category.name);
            }
            // 700 ties this launch to the check in onActivityResult; both must change together.
            startActivityForResult(intent, 700);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * A saved state changed in the offer's detail: the offers are loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, keeps the list as it is.
        if (requestCode == 700 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    private View.OnClickListener moreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Stores Detail", "Click", "Button More");
            Intent intent = new Intent(context, StoresDetailMoreActivity.class);
            intent.putExtra("image-merchant", imageMerchant);
            intent.putExtra("banner-merchant", bannerMerchant);
            intent.putExtra("name", name);
            intent.putExtra("category-name", categoryName);
            // description is null until the first stores/detail answer arrives, so a tap before
            // that sends none.
            intent.putExtra("description", description);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * The route runs from the member (x1, y1) to the store (x2, y2), latitude first.
     */
    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Stores Detail", "Click", "Button Location");
            // Takes a fresh fix so the route starts where the member is now.
            gps.getLocation();
            Intent intent = new Intent(context, StoresDetailLocationActivity.class);
            intent.putExtra("name", UtilManis.getStoreName(name));
            intent.putExtra("address", UtilManis.getStoreLocation(name, storeData != null ? storeData.address : null));
            intent.putExtra("x1", gps.getLatitude());
            intent.putExtra("y1", gps.getLongitude());
            // Without a store coordinate the x2 and y2 extras are left out entirely.
            if (coordinate != null) {
                intent.putExtra("x2", coordinate.latitude);
                intent.putExtra("y2", coordinate.longitude);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * The bar's back area and the system back button both go through performBackAnimation, so both
     * close with the same slide.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performBackAnimation();
        }
    };

    @Override
    public void onBackPressed() {
        performBackAnimation();
    }

    private void performBackAnimation() {
        finish();
        // Runs right after finish so the closing uses the reverse of the slide this screen uses to
        // open others.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
