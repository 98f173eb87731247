/*
 * Shows the user's saved rewards and offers, switching between four fragment views built from one
 * server reply. On creation it sets up the toolbar, reads a location, and requests the saved list
 * for those coordinates behind a progress dialog. A successful reply builds all four fragments
 * from the same two lists, shows the one chosen by stateFragment, and only then wires the tab
 * clicks. A failure shows an empty-state panel, and tapping it repeats the location read and the
 * request. The tab listeners keep stateFragment, tab backgrounds and text colours in step, and the
 * browse buttons close the screen with result code 401 or 402.
 */
package com.briletro.manis.views.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.Offer;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.Saved;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.fragments.SavedAllFragment;
import com.briletro.manis.views.fragments.SavedOffersFragment;
import com.briletro.manis.views.fragments.SavedRedeemableFragment;
import com.briletro.manis.views.fragments.SavedRewardsFragment;

import java.util.ArrayList;

public class SavedActivity extends ManisActivity {
    private Toolbar toolbar;
    private ActionBar actionBar;

    private Context context;
    private TextView txtTitle, txtAll, txtRewards, txtOffers, txtEmpty;
    private RelativeLayout relBack, relAll, relRewards, relOffers;
    private Button btnRewards, btnStores;
    private ImageView imgEmpty;
    private LinearLayout layoutEmpty, layoutBtnEmpty;

    /**
     * All four are rebuilt from the same lists on each successful load, so they stay null until
     * the first reply arrives.
     */
    private Fragment fragmentAll, fragmentOffers, fragmentRewards, fragmentRedeemable;
    private ArrayList<Reward> arrayReward;
    private ArrayList<Offer> arrayOffer;

    // 0 = all, 1 = redeemable, 2 = rewards, 3 = offers
    private int stateFragment;
    /**
     * The selected tab has white text on a full pink background and the others have pink text on
     * an outlined background; grey is used only for the failure state.
     */
    private int colorPink = Color.parseColor("#EB1A4D");
    private int colorWhite = Color.parseColor("#FFFFFF");
    private int colorGrey = Color.parseColor("#A5A5A5");
    /**
     * Set to 1 after a failed load so the next successful load puts the tab backgrounds back from
     * grey to pink; 0 otherwise.
     */
    private int isEmpty = 0;

    /**
     * Filled by initData; both stay 0 when no location is available, and the request then sends 0,
     * 0 as its position.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        context = this;

        // declareView must run first because the request callbacks started by initData write to
        // the views it looks up.
        declareView();
        initData();
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.ss_toolbar);
        // Clearing the toolbar's content insets lets the custom back bar inflated below use the
        // toolbar's full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) mCustomView.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.ss_title));
        relBack = (RelativeLayout) mCustomView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);
        actionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The custom view replaces the standard title and home button, so the rel_left area wired
        // to backListener is the only way back from the toolbar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        relAll = (RelativeLayout) findViewById(R.id.ss_rel_all);
        relRewards = (RelativeLayout) findViewById(R.id.ss_rel_rewards);
        relOffers = (RelativeLayout) findViewById(R.id.ss_rel_offers);

        txtAll = (TextView) findViewById(R.id.ss_txt_all);
        txtRewards = (TextView) findViewById(R.id.ss_txt_rewards);
        txtOffers = (TextView) findViewById(R.id.ss_txt_offers);

        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        layoutBtnEmpty = (LinearLayout) findViewById(R.id.llbtnempty);
        txtEmpty = (TextView) findViewById(R.id.layout_empty_txt);
        imgEmpty = (ImageView) findViewById(R.id.layout_empty_img);

        btnStores = (Button) findViewById(R.id.btn_browse_stores);
        btnRewards = (Button) findViewById(R.id.btn_browse_rewards);

        // Tapping anywhere on the empty panel retries the whole load, including a fresh location
        // read.
        layoutEmpty.setOnClickListener(emptyListener);
        btnStores.setOnClickListener(browseStoresListener);
        btnRewards.setOnClickListener(browseRewardsListener);
    }

    private void initData() {
        // Resetting to 0 means every retry from the empty state opens on the All view, whichever
        // tab was picked before.
        stateFragment = 0;
        // The location is requested before checking whether a fix is available; without one, the
        // coordinates fall back to 0, 0.
        gps.getLocation();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }

        loadData();
    }

    private void loadData() {
        // Both callbacks dismiss the dialog, so it stays up until the request finishes either way.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait));
        final Saved.Request request = new Saved.Request(latitude, longitude);
        Manis.getInstance(context).getSaved(request, new Callback<RestResponse<Saved.Response>>() {
            @Override
            public void onSuccess(int statusCode, RestResponse<Saved.Response> body) {
                progressDialog.dismiss();
                // A reply with null data only dismisses the dialog and leaves the screen as it
                // was.
                if (body.getData() != null) {
                    if (isEmpty == 1) {
                        relAll.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
                        relRewards.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                        relOffers.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                        isEmpty = 0;
                    }
                    arrayReward = body.getData().rewards;
                    arrayOffer = body.getData().offers;
                    fragmentAll = new SavedAllFragment(arrayOffer, arrayReward);
                    fragmentRewards = new SavedRewardsFragment(arrayReward);
                    fragmentOffers = new SavedOffersFragment(arrayOffer);
                    fragmentRedeemable = new SavedRedeemableFragment(arrayOffer, arrayReward);

                    // The tab listeners are attached only here, so the tabs ignore taps while the
                    // first load is running or if it fails.
                    switchContent(stateFragment);
                    relAll.setOnClickListener(allListener);
                    relRewards.setOnClickListener(rewardsListener);
                    relOffers.setOnClickListener(offersListener);
                    layoutEmpty.setVisibility(View.GONE);

                    // One impression event is sent per received item on every successful load,
                    // including reloads.
                    briletroTrackEventOffer(body.getData().offers);
                    briletroTrackEventReward(body.getData().rewards);
                }
            }

            @Override
            public void onFailed(int statusCode, String description) {
                progressDialog.dismiss();
                // The failure state greys the tabs with All marked, but leaves in place any click
                // listeners set by an earlier success.
                layoutEmpty.setVisibility(View.VISIBLE);
                relAll.setBackgroundResource(R.drawable.bg_btn_rounded_grey_full);
                relRewards.setBackgroundResource(R.drawable.bg_btn_rounded_grey_half);
                relOffers.setBackgroundResource(R.drawable.bg_btn_rounded_grey_half);
                txtAll.setTextColor(colorWhite);
                txtRewards.setTextColor(colorGrey);
                txtOffers.setTextColor(colorGrey);
                // 600: no connection to the server
                if (statusCode == 600) {
                    imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                    txtEmpty.setText(R.string.error_no_connection);
                    // INVISIBLE hides the browse buttons for a lost connection but keeps their
                    // space in the layout; they are shown only for the no-data case.
                    layoutBtnEmpty.setVisibility(View.INVISIBLE);
                } else {
                    imgEmpty.setImageResource(R.drawable.empty_states_saved_no_data);
                    txtEmpty.setText(R.string.error_saved);
                    layoutBtnEmpty.setVisibility(View.VISIBLE);
                }
                isEmpty = 1;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        boolean result;
        switch (keyCode) {
            // The hardware back key follows the same path as the toolbar back button, so both play
            // the slide-out animation; returning true stops the default back handling.
            case KeyEvent.KEYCODE_BACK:
                performBackAnimation();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, ev);
                break;
        }
        return result;
    }

    private void performBackAnimation() {
        // overridePendingTransition comes right after finish so the slide animation applies to
        // this exit.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Maps 0 to All, 1 to Redeemable, 2 to Rewards and 3 to Offers; any other id leaves the
     * fragment null. A RuntimeException from building or committing the transaction is caught and
     * printed, so the previous content stays on screen.
     */
    public void switchContent(final int id) {
        try {
            Fragment fragment = null;
            if (id == 0) {
                fragment = fragmentAll;
            } else if (id == 1) {
                fragment = fragmentRedeemable;
            } else if (id == 2) {
                fragment = fragmentRewards;
            } else if (id == 3) {
                fragment = fragmentOffers;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment is in ss_frame_content, so only one view is shown
            // at a time.
            fragmentTransaction.replace(R.id.ss_frame_content, fragment);
            fragmentTransaction.commit();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }
    }

    private View.OnClickListener allListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SavedActivity", "Click", "Button All");

            // Tapping the tab that is already selected only records the analytics event, with no
            // restyle and no fragment swap.
            if (stateFragment != 0) {
                stateFragment = 0;
                relAll.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
                relRewards.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                relOffers.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                txtAll.setTextColor(colorWhite);
                txtRewards.setTextColor(colorPink);
                txtOffers.setTextColor(colorPink);
                switchContent(stateFragment);
            }
        }
    };

    private View.OnClickListener rewardsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SavedActivity", "Click", "Button Reward");

            if (stateFragment != 2) {
                stateFragment = 2;
                // Rewards is state 2, not 1; state 1 is the redeemable view, which none of the
                // three tabs selects.
                relAll.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                relRewards.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
                relOffers.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                txtAll.setTextColor(colorPink);
                txtRewards.setTextColor(colorWhite);
                txtOffers.setTextColor(colorPink);
                switchContent(stateFragment);
            }
        }
    };

    private View.OnClickListener offersListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SavedActivity", "Click", "Button Offer");

            if (stateFragment != 3) {
                stateFragment = 3;
                relAll.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                relRewards.setBackgroundResource(R.drawable.bg_btn_rounded_pink);
                relOffers.setBackgroundResource(R.drawable.bg_btn_rounded_pink_full);
                txtAll.setTextColor(colorPink);
                txtRewards.setTextColor(colorPink);
                txtOffers.setTextColor(colorWhite);
                switchContent(stateFragment);
            }
        }
    };

    private View.OnClickListener browseStoresListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SavedActivity", "Click", "Button Browse Stores");

            // Only the result code goes back to the caller; no Intent data is attached.
            setResult(401);
            performBackAnimation();
        }
    };

    private View.OnClickListener browseRewardsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SavedActivity", "Click", "Button Browse Rewards");

            // Same as browse stores, but with code 402 so the caller can tell the two buttons
            // apart.
            setResult(402);
            performBackAnimation();
        }
    };

    private View.OnClickListener emptyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("SavedActivity", "Click", "Empty State");

            // Calls initData rather than loadData so the location is read again and the view
            // resets to All.
            initData();
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("SavedActivity", "Click", "Button Back");

            performBackAnimation();
        }
    };

    /**
     * Sends one impression event per item in list order. An empty or missing list sends none.
     */
    private void briletroTrackEventReward(ArrayList<Reward> rewardArrayList) {
        if (rewardArrayList == null) return;
        for (int i = 0; i < rewardArrayList.size(); i++) {
            UtilManis.briletroTrackEvent(context, "manisv3_add_impression", "reward", rewardArrayList.get(i).id);
        }
    }

    /**
     * Same as the reward version, sending "offer" as the item kind; a null list sends nothing.
     */
    private void briletroTrackEventOffer(ArrayList<Offer> offerArrayList) {
        if (offerArrayList == null) return;
        for (int i = 0; i < offerArrayList.size(); i++) {
            UtilManis.briletroTrackEvent(context, "manisv3_add_impression", "offer", offerArrayList.get(i).id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 211 reloads with the coordinates saved by the last initData,
        // without a new location read, and keeps the current stateFragment.
        if (requestCode == 211 && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
