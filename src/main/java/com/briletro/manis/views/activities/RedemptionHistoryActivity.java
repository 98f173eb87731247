/*
 * Shows the user's claimed rewards as a paged grid fetched through the Manis SDK, with the device
 * location sent on each request. onCreate reads an optional "sn" extra, builds the views and loads
 * page 1. loadData captures coordinates, then callApi sends the request. The callback updates the
 * shared arrayData, adapter, page, more and isLoading according to the load type. Swipe refresh
 * resets page to 1 and reloads as type 2, the scroll listener loads the next page as type 3, and
 * after the first result an item whose serial matches "sn" opens its detail dialog once.
 */
package com.briletro.manis.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.RewardsClaimedItem;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsClaimed;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.adapters.AdapterRewardsClaim;
import com.briletro.manis.views.dialogs.RedemptionHistoryDialog;

import java.util.ArrayList;

public class RedemptionHistoryActivity extends ManisActivity implements UtilStatic {

    private ProgressBar pbLoader;
    private SwipeRefreshLayout swiper;
    private LinearLayout layoutEmpty;
    private TextView txtEmpty , txtTitle;
    private ImageView imgEmpty;
    private Button btnEmpty;

    /**
     * Holds every item loaded so far across pages. The adapter wraps this same list, so a refresh
     * or load more changes it in place and calls notifyDataSetChanged rather than building a new
     * adapter.
     */
    private ArrayList<RewardsClaimedItem> arrayData;
    private android.support.v7.widget.Toolbar toolbar;
    private RelativeLayout relBack;

    private Context context;
    private Activity activity;

    private GridView grid;
    private ActionBar actionBar;

    private AdapterRewardsClaim adapter;
    /**
     * more is copied from the server's isMore flag on each non-null result. isLoading is true
     * while a request is in flight, and the scroll listener uses it so that only one load more
     * runs at a time.
     */
    private boolean more = true, isLoading;
    /**
     * Next page to request. It starts at 1, goes back to 1 on refresh, and rises by one after each
     * non-null result: after the first load it is 2, so the first load more asks for page 2.
     */
    private int page;
    private RelativeLayout footer;

    /**
     * Sent with every request, and set to 0,0 when gps cannot give a location.
     */
    private double latitude, longitude;

    /**
     * Serial read from the "sn" extra and compared case-insensitively with each loaded item's
     * serial. It stays null when the activity starts without extras.
     */
    private String sn;
    /**
     * Set after the first successful result, so the serial match is tried only once per activity
     * instance.
     */
    private boolean isNotifLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is applied to the window before super.onCreate and before the
        // content view is set.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_history);

        context = this;
        activity = this;

        getIntentData();

        declareView();

        // Set before the first request so that it asks for page 1.
        page = 1;
        // 1: first load
        loadData(1);
    }

    private void declareView() {
        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.cr_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        // The custom bar layout is inflated without a parent and attached through setCustomView
        // with explicit layout params. The title text and the back area are taken from this view,
        // not from the activity layout.
        View view = getLayoutInflater().inflate(R.layout.actionbar_back, null);

        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.cr_title));
        relBack = (RelativeLayout) view.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        pbLoader = (ProgressBar) findViewById(R.id.cr_pb_loading);
        grid = (GridView) findViewById(R.id.cr_grid);
        swiper = (SwipeRefreshLayout) findViewById(R.id.cr_swipe);
        swiper.setColorSchemeResources(R.color.base_pink);
        footer = (RelativeLayout) findViewById(R.id.cr_rel_footer);
        // Stays hidden until a load more for a page above 1 is in progress.
        footer.setVisibility(View.GONE);

        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button) findViewById(R.id.layout_empty_btn);

        swiper.setOnRefreshListener(refreshListener);
    }

    private void getIntentData() {
        // getExtras can return null when no extras were passed. In that case sn stays null and no
        // dialog is opened automatically.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            sn = b.getString("sn");
        }
    }


    private void loadData(final int type) {
        // Coordinates are read again on every load, so each page request carries the position
        // reported at that moment, or 0,0 when gps cannot get a location.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }

        callApi(type);
    }

    // type: 1 = first load, 2 = refresh, 3 = load more
    private void callApi(final int type) {
        // Picks the loading indicator. Type 1 shows the full-screen progress bar and hides the
        // grid and the empty layout. Type 2 does the same only when nothing is shown yet;
        // otherwise it shows the swipe spinner. Type 3 shows the footer only when page is above 1,
        // which is the case after any successful load.
        if (type == 1) {
            layoutEmpty.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            if (arrayData == null || arrayData.isEmpty()) {
                layoutEmpty.setVisibility(View.INVISIBLE);
                grid.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            } else {
                // setRefreshing is posted to the view's message queue, so it runs on the UI thread
                // after the work already queued there.
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);
                    }
                });
            }
        } else if (type == 3) {
            if (page > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }

        // The flag is cleared in both onSuccess and onFailed, so the scroll listener can request
        // the next page once this call finishes.
        isLoading = true;
        RewardsClaimed.Request request = new RewardsClaimed.Request(latitude, longitude, page);
        Manis.getInstance(context).getRewardsClaimed(request, new Callback<RestResponse<RewardsClaimed.Response>>() {
            @Override
            public void onSuccess(int statusCode, RestResponse<RewardsClaimed.Response> responseRestResponse) {
                // Clears the indicator that callApi showed for this type first, then handles the
                // results.
                isLoading = false;
                if (type == 1) {
                    pbLoader.setVisibility(View.INVISIBLE);
                    if (swiper.isRefreshing()) {
                        swiper.setRefreshing(false);
                    }
                } else if (type == 2) {
                    if (swiper.isRefreshing()) {
                        swiper.setRefreshing(false);
                    }
                    if (arrayData == null || arrayData.isEmpty()) {
                        pbLoader.setVisibility(View.INVISIBLE);
                    } else {
                        swiper.setRefreshing(false);
                    }
                } else if (type == 3) {
                    footer.setVisibility(View.GONE);
                }

                // Null results count as no data. The page is not advanced and more keeps its
                // previous value, so the same page is requested again next time.
                if (responseRestResponse.getData().getResults() != null) {
                    more = responseRestResponse.getData().isMore();

                    if (type == 1) {
                        layoutEmpty.setVisibility(View.INVISIBLE);
                        Location locationB = new Location("My Location");
                        locationB.setLatitude(latitude);
                        locationB.setLongitude(longitude);

                        // The first load replaces the list and the adapter. Click and scroll
                        // listeners are attached only once an adapter exists, so no load more can
                        // start before a first non-null result.
                        arrayData = responseRestResponse.getData().getResults();
                        adapter = new AdapterRewardsClaim(context, arrayData);
                        grid.setAdapter(adapter);
                        grid.setOnItemClickListener(itemListener);
                        grid.setOnScrollListener(listscrollChangeListener);

                        grid.setVisibility(View.VISIBLE);

                        // A successful but empty first page shows the empty layout in place of the
                        // grid.
                        if (arrayData.size() == 0) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            grid.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    } else if (type == 2) {
                        // A refresh keeps the list object the adapter wraps. For example, with 20
                        // items shown and 10 returned, clear and addAll leave 10, and
                        // notifyDataSetChanged redraws the grid.
                        if (arrayData != null) {
                            arrayData.clear();
                            arrayData.addAll(responseRestResponse.getData().getResults());
                        } else {
                            Location locationB = new Location("My Location");
                            locationB.setLatitude(latitude);
                            locationB.setLongitude(longitude);

                            arrayData = responseRestResponse.getData().getResults();
                            adapter = new AdapterRewardsClaim(context, responseRestResponse.getData().getResults());
                            grid.setAdapter(adapter);
                            grid.setOnItemClickListener(itemListener);
                            grid.setOnScrollListener(listscrollChangeListener);
                        }
                        adapter.notifyDataSetChanged();
                        layoutEmpty.setVisibility(View.INVISIBLE);
                        grid.setVisibility(View.VISIBLE);
                        if (arrayData.size() == 0) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            grid.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Appends the next page. arrayData and adapter already exist here because
                        // the scroll listener that starts type 3 is attached together with them.
                        arrayData.addAll(responseRestResponse.getData().getResults());
                        adapter.notifyDataSetChanged();
                    }

                    // Called after the list is filled, so the serial is compared against the first
                    // page loaded. Later pages are never checked because of isNotifLoad.
                    showDialogFromNotification();

                    page = page + 1;
                } else {
                    // With no results, the full empty state appears when nothing is shown yet.
                    // When items are already visible, only a toast appears and the grid is kept.
                    String msg = context.getResources().getString(R.string.error_no_data_redemption);
                    if (type == 1) {
                        grid.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setText(msg);
                    } else if (type == 2 || type == 3) {
                        if (arrayData == null || arrayData.isEmpty()) {
                            grid.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setText(msg);
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int statusCode, String errorMsg) {
                // Failure mirrors success: it clears the indicator for this type, then shows the
                // empty state or, for a refresh with items on screen, a toast with the server's
                // message.
                isLoading = false;
                if (type == 1) {
                    if (swiper.isRefreshing()) {
                        swiper.setRefreshing(false);
                    }
                    pbLoader.setVisibility(View.INVISIBLE);
                    grid.setVisibility(View.INVISIBLE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setText(context.getResources().getString(R.string.error_no_data_redemption));
                } else if (type == 2) {
                    if (swiper.isRefreshing()) {
                        swiper.setRefreshing(false);
                    }
                    if (arrayData == null || arrayData.isEmpty()) {
                        pbLoader.setVisibility(View.INVISIBLE);
                        grid.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setText(context.getResources().getString(R.string.error_no_data_redemption));
                    } else {
                        swiper.setRefreshing(false);
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else if (type == 3) {
                    footer.setVisibility(View.GONE);
                }
                // 600: no connection
                if (statusCode == 600){
                    imgEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                    txtEmpty.setText(getString(R.string.error_no_connection));
                }else {
                    // Any code other than 600 keeps the empty text visible but hides its image,
                    // and this runs for every load type. As a result, the empty-state image and
                    // text change even when the grid stays on screen.
                    imgEmpty.setVisibility(View.INVISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                    txtEmpty.setText(getString(R.string.error_no_data_redemption));
                }
            }
        });
    }

    private void showDialogFromNotification() {
        // Every item whose serial matches starts its own dialog activity. The flag is set even
        // when sn is null or nothing matches. For example, sn "ab12" matches an item with serial
        // "AB12".
        if (!isNotifLoad) {
            if (sn != null) {
                for (RewardsClaimedItem item : arrayData) {
                    if (item.getSn() != null && item.getSn().equalsIgnoreCase(sn)) {
                        ManisApplication.getInstance().trackEvent("Redemption History", "Item Click", item.getName());
                        Intent intent = new Intent(context, RedemptionHistoryDialog.class);
                        intent.putExtra("rewardclaim-data", item);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    }
                }
            }
            isNotifLoad = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed so that the close uses the same slide animation as the toolbar
        // back button. All other keys get the default handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK :
                performBackAnimation();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void performBackAnimation() {
        // overridePendingTransition must follow finish directly so that the slide-out animation
        // replaces the default one.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

            // pos indexes the adapter, which wraps arrayData, so the item clicked is the one at
            // that position in the loaded list.
            RewardsClaimedItem dataItem = (RewardsClaimedItem) adapter.getItem(pos);

            ManisApplication.getInstance().trackEvent("Redemption History", "Item Click", dataItem.getName());

            Intent intent = new Intent(context, RedemptionHistoryDialog.class);
            // The item is passed under the same key used when a dialog is opened from the
            // notification serial.
            intent.putExtra("rewardclaim-data", dataItem);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    };
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Redemption History", "Refresh", "Swipe Refresh");
            // Page is reset before loading so that the refresh fetches page 1 and replaces the
            // list instead of appending to it.
            page = 1;
            loadData(2);
        }
    };
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Redemption History", "Click", "Button Back");
            performBackAnimation();
        }
    };

    /**
     * Keeps the latest scroll metrics, enables swipe refresh only when the grid is at its very
     * top, and starts a load more once the last item is visible and scrolling has stopped.
     */
    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {

        private int currentVisibleItemCount;
        private int currentScrollState;
        private int currentFirstVisibleItem;
        private int currentTotalItem;

        @Override
        public void onScrollStateChanged(final AbsListView view, int scrollState) {
            this.currentScrollState = scrollState;
            this.isScrollCompleted();
        }

        @Override
        public void onScroll(final AbsListView view, int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            View firstChild = grid.getChildAt(0);

            if (firstVisibleItem == 0){
                // With no child laid out yet, the top counts as 0, so swipe refresh stays enabled
                // on an empty grid.
                int topRowVerticalPosition = (firstChild == null) ? 0 : firstChild.getTop();

                if (topRowVerticalPosition == 0){
                    swiper.setEnabled(true);
                }else {
                    swiper.setEnabled(false);
                }

            }else{
                swiper.setEnabled(false);
            }

            // These values are only stored here. The load more check runs from
            // onScrollStateChanged, so it happens when scrolling stops, not on every scroll event.
            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;
        }

        private void isScrollCompleted() {
            // Example: first 12 plus 8 visible equals a total of 20, the state is idle, no request
            // is in flight and more is true, so the next page loads. A total of 0 never triggers,
            // so an empty grid does not request page 2.
            if (((currentFirstVisibleItem + currentVisibleItemCount) == currentTotalItem) && currentTotalItem != 0
                    && AbsListView.OnScrollListener.SCROLL_STATE_IDLE == currentScrollState
                    && !isLoading && more) {
                // The flag is set here as well as in callApi, so a second idle event cannot queue
                // another load before the request starts.
                isLoading = true;
                loadData(3);
            }
        }
    };
}
