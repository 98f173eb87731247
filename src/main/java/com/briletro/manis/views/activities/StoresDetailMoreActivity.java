/*
 * Shows a store's details screen: its logo, banner, category and description, all passed in as
 * intent extras. onCreate reads the extras, builds a custom action bar titled with the store name
 * cut at "@", looks up the views, and then fills them, loading both images with Glide. The custom
 * back button, the home item and the hardware key all close the screen with the same slide
 * transition.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;

public class StoresDetailMoreActivity extends ManisActivity {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapse;
    private ActionBar actionBar;
    private ImageView imgMerchant, imgBanner;
    private RelativeLayout relBack, relShare;
    private TextView txtTitle, txtCategory, txtDescription;
    private Context context;

    private String name, image, banner, category, description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores_detail_more);
        // context must be set before initData, which passes it to Glide, and getIntentData must
        // run before declareView, which splits name.
        context = this;
        getIntentData();
        declareView();
        initData();
    }

    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // Any key missing from the bundle leaves its field null.
            image = extra.getString("image-merchant");
            banner = extra.getString("banner-merchant");
            name = extra.getString("name");
            category = extra.getString("category-name");
            description = extra.getString("description");
        }
    }

    private void declareView() {
        collapse = (CollapsingToolbarLayout) findViewById(R.id.sd_collapsing);
        toolbar = (Toolbar) findViewById(R.id.sd_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        actionBar = getSupportActionBar();
        View view = getLayoutInflater().inflate(R.layout.actionbar_back_stores, null);
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        // Title shows only the part of the store name before "@"
        String name_title = "[@]";
        // "[@]" matches a literal "@", so "Shop Z @ Plaza" gives the title "Shop Z"; the "name"
        // extra must be present.
        String stringParse[] = name.split(name_title);
        txtTitle.setText(stringParse[0].trim());

        relShare = (RelativeLayout) view.findViewById(R.id.rel_right);
        // The share slot is hidden but still takes its layout space.
        relShare.setVisibility(View.INVISIBLE);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        imgMerchant = (ImageView) findViewById(R.id.sd_img_merchant);
        imgBanner = (ImageView) findViewById(R.id.sd_img_background);
        txtCategory = (TextView) findViewById(R.id.sd_txt_category);
        txtDescription = (TextView) findViewById(R.id.business_info_description);
    }

    private void initData() {
        // Loads a tenth-size thumbnail first, then the full image scaled with fitCenter, fading in
        // over the placeholder shown while loading.
        Glide.with(context)
                .load(banner)
                .thumbnail(0.1f)
                .fitCenter()
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.default_pic_store_banner)
                .into(imgBanner);

        // The logo uses the same loading steps, with its own placeholder.
        Glide.with(context)
                .load(image)
                .thumbnail(0.1f)
                .fitCenter()
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.default_pic_store_logo)
                .into(imgMerchant);

        txtCategory.setText(category);
        txtDescription.setText(description);
    }


    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only this custom button logs an analytics event.
            ManisApplication.getInstance().trackEvent("Store More", "Click", "Button Back");
            performBackAnimation();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                performBackAnimation();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that the exit uses the slide transition.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            performBackAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void performBackAnimation() {
        // Called right after finish so the closing screen slides out.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
