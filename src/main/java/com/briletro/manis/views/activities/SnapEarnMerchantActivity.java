/*
 * Shows three store tabs (nearby, recent, followed) in a swipeable pager under a row of text
 * headers, plus a search box that swaps the pager for a paged, pull-to-refresh list of matching
 * stores. A submitted query reads the current location and calls loadData, which posts a store
 * search to the Manis SDK and updates the list, spinner, footer and empty view in its callbacks.
 * The fields page, isLoading, arrayData, adapter, keyword and the saved coordinates are shared by
 * the search, refresh and scroll listeners, so the next page, a refresh and a new search all build
 * on the same state. Tapping a result opens the detail screen for result 500, and a successful
 * result closes this screen too.
 */
package com.briletro.manis.views.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.SnapStoresSearch;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.views.adapters.AdapterHolder;
import com.briletro.manis.views.adapters.AdapterSnapNearby;
import com.briletro.manis.views.fragments.SnapEarnFollowedFragment;
import com.briletro.manis.views.fragments.SnapEarnNearbyFragment;
import com.briletro.manis.views.fragments.SnapEarnRecentFragment;

import java.util.ArrayList;
import java.util.List;

public class SnapEarnMerchantActivity extends ManisActivity {
    /**
     * Set to this activity in onCreate before the views are built, because the footer inflation
     * and the search callbacks use it.
     */
    private Context context;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private TextView txtTitle, txtNearby, txtRecent, txtFollowed;
    private ViewPager mPager;
    private SearchView searchView;
    private ProgressBar pbLoader;
    private ListView listRecent;
    private SwipeRefreshLayout swiper;
    private AdapterHolder mAdapter;
    /**
     * Bound to the result list. Created on the first successful search, or on a refresh when no
     * list exists yet; later pages only notify it.
     */
    private AdapterSnapNearby adapter;
    /**
     * Results currently shown in the list. Null until a search succeeds; refreshes clear and
     * refill it in place, and later pages append to it.
     */
    private ArrayList<StoreData> arrayData;
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private SnapEarnNearbyFragment nearbyFragment;
    private SnapEarnRecentFragment recentFragment;
    private SnapEarnFollowedFragment followedFragment;
    /**
     * Coordinates captured by searchStores only. Refreshes and next-page loads send these saved
     * values again instead of reading the location anew.
     */
    private double latitude, longitude;
    private View footer;
    private RelativeLayout relBack;
    /**
     * True while a next-page request is in flight. Both callbacks reset it, so a failed page can
     * be requested again on the next scroll stop.
     */
    private boolean isLoading;
    /**
     * Number of the next page to request. Reset to 1 before a new search or refresh, and advanced
     * after each response that has results.
     */
    private int page;
    private String keyword;

    final private int POS_NEARBY = 0;
    final private int POS_RECENT = 1;
    final private int POS_FOLLOWED = 2;
    /**
     * With three pages, a limit of 3 keeps every other page alive from any position, so no tab
     * fragment is destroyed when the user switches tabs.
     */
    final private int MAX_FRAGMENT_TO_DESTROY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapearn_merchant);

        // Must be set before declareView, which inflates the list footer with this context.
        context = this;
        declareView();
        declareViewHeader();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void declareView() {
        toolbar = (Toolbar) findViewById(R.id.se_toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_back, null);
        txtTitle = (TextView) actionBarView.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.se_title));
        relBack = (RelativeLayout) actionBarView.findViewById(R.id.rel_left);
        relBack.setOnClickListener(backListener);

        actionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // The list order from getFragments becomes the pager order, which the POS_ constants and
        // the header listeners rely on.
        mAdapter = new AdapterHolder(getSupportFragmentManager(), getFragments());
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(pageChangeListener);
        mPager.setOffscreenPageLimit(MAX_FRAGMENT_TO_DESTROY);

        searchView = (SearchView) findViewById(R.id.se_sv_search);
        // Expands the search box so it stays open, then drops its focus so it does not grab input
        // as soon as the screen opens.
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        pbLoader = (ProgressBar) findViewById(R.id.se_pb_loader);
        listRecent = (ListView) findViewById(R.id.se_list_search);

        swiper = (SwipeRefreshLayout) findViewById(R.id.se_swiper);
        swiper.setColorSchemeResources(R.color.base_pink);

        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) findViewById(R.id.layout_empty_txt);

        // The load-more footer is added before any adapter is set, as older ListView versions
        // require. It stays hidden until a next-page or refresh load shows or re-adds it.
        footer = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        listRecent.addFooterView(footer);
        footer.setVisibility(View.GONE);

        swiper.setOnRefreshListener(refreshListener);
        // Starting state: tabs visible and the search results hidden until a query is submitted.
        mPager.setVisibility(View.VISIBLE);
        swiper.setVisibility(View.GONE);
    }

    private void declareViewHeader() {
        txtNearby = (TextView) findViewById(R.id.se_txt_nearby);
        txtRecent = (TextView) findViewById(R.id.se_txt_recent);
        txtFollowed = (TextView) findViewById(R.id.se_txt_followed);
        txtNearby.setOnClickListener(new HeaderListener(POS_NEARBY));
        txtRecent.setOnClickListener(new HeaderListener(POS_RECENT));
        txtFollowed.setOnClickListener(new HeaderListener(POS_FOLLOWED));
        // Nearby is page 0, the pager's first page, so its header starts selected and bold to
        // match.
        txtNearby.setSelected(true);
        txtNearby.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Starts a new search from page 1. If no location is available the coordinates are set to 0,0
     * and the request still goes out with them.
     */
    private void searchStores() {
        page = 1;
        gps.getLocation();
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            latitude = 0;
            longitude = 0;
        }
        loadData(1, keyword);
    }

    // type: 1 = new search, 2 = swipe refresh, 3 = load next page
    private void loadData(final int type, String search) {
        if (type == 1) {
            layoutEmpty.setVisibility(View.INVISIBLE);
            listRecent.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            // A refresh over an existing list shows the swipe spinner, posted so it runs after the
            // layout's current pass; over an empty list it falls back to the full-screen loader.
            if (arrayData != null && !arrayData.isEmpty()) {
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);
                    }
                });
            } else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                listRecent.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {
            // The footer is shown only from page 2 onward, since the first page is loaded through
            // a new search or a refresh.
            if (page > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }

        SnapStoresSearch.Request request = new SnapStoresSearch.Request(latitude, longitude, search, page, 20);
        Manis.getInstance(context).postSnapStoresSearch(request, new com.briletro.manis.sdk.rest.Callback<RestResponse<SnapStoresSearch.Response>>() {

            @Override
            public void onSuccess(int code, RestResponse<SnapStoresSearch.Response> body) {
                Log.i("nearby", "onSuccess");
                isLoading = false;
                // Prepares the empty view with the not-found message on every success, so any
                // branch below that shows layoutEmpty shows this text.
                imgEmpty.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.VISIBLE);
                imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                txtEmpty.setText(getString(R.string.error_not_found));
                if (type == 1) {
                    pbLoader.setVisibility(View.INVISIBLE);
                    if (swiper.isRefreshing())
                        swiper.setRefreshing(false);
                } else if (type == 2) {
                    if (swiper.isRefreshing())
                        swiper.setRefreshing(false);
                    if (arrayData != null && !arrayData.isEmpty())
                        swiper.setRefreshing(false);
                    else
                        pbLoader.setVisibility(View.INVISIBLE);

                    // A refresh restarts paging from page 1, so the footer that a last-page check
                    // may have removed is added back.
                    if (listRecent.getFooterViewsCount() == 0)
                        listRecent.addFooterView(footer);
                    footer.setVisibility(View.GONE);
                } else if (type == 3) {
                    footer.setVisibility(View.GONE);
                }

                // A null results list goes to the no-data branch below. An empty list still counts
                // as a result and shows the empty view.
                if (body.getData().results != null) {
                    if (type == 1) {
                        layoutEmpty.setVisibility(View.INVISIBLE);

                        Location locTemp = new Location("My Location");
                        locTemp.setLatitude(latitude);
                        locTemp.setLongitude(longitude);

                        // The adapter is built over the same list that later refreshes and pages
                        // change in place before calling notifyDataSetChanged. The distance
                        // reference point is the location sent with the request.
                        arrayData = body.getData().results;
                        adapter = new AdapterSnapNearby(context, arrayData, locTemp);
                        listRecent.setAdapter(adapter);
                        listRecent.setOnItemClickListener(itemListener);
                        // The scroll listener is attached only here and in the refresh branch,
                        // after arrayData and adapter exist, so the next-page branch can rely on
                        // both.
                        listRecent.setOnScrollListener(listscrollChangeListener);

                        listRecent.setVisibility(View.VISIBLE);
                        if (arrayData.size() == 0) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            listRecent.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        } else
                            ManisLocalData.saveSnapStoresRecent(arrayData);
                    } else if (type == 2) {
                        // The existing list is refilled in place rather than replaced, so the
                        // adapter already bound to it keeps working.
                        if (arrayData != null) {
                            arrayData.clear();
                            arrayData.addAll(body.getData().results);
                        } else {
                            Location locTemp = new Location("My Location");
                            locTemp.setLatitude(latitude);
                            locTemp.setLongitude(longitude);

                            arrayData = body.getData().results;
                            adapter = new AdapterSnapNearby(context, arrayData, locTemp);
                            listRecent.setAdapter(adapter);
                            listRecent.setOnItemClickListener(itemListener);
                            listRecent.setOnScrollListener(listscrollChangeListener);
                        }
                        adapter.notifyDataSetChanged();
                        layoutEmpty.setVisibility(View.INVISIBLE);
                        listRecent.setVisibility(View.VISIBLE);
                        if (arrayData.size() == 0) {
                            pbLoader.setVisibility(View.INVISIBLE);
                            listRecent.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Next-page results are appended to the list already on screen.
                        arrayData.addAll(body.getData().results);
                        adapter.notifyDataSetChanged();
                    }

                    // Advanced only when results arrived, so a failed or empty-data page is
                    // requested again with the same number.
                    page++;

                    if (arrayData != null && !arrayData.isEmpty()) {
                        // A total below 20 or not a multiple of 20 means the last page was short,
                        // so the footer is removed. For example, 40 items plus 13 more gives 53,
                        // and 53 % 20 = 13, so no more pages. A last page of exactly 20 keeps the
                        // total a multiple of 20, so one more page is tried.
                        if (arrayData.size() < 20 || arrayData.size() % 20 != 0)
                            listRecent.removeFooterView(footer);
                    }
                } else {
                    // With data already on screen a no-data response only shows a toast and keeps
                    // the list; otherwise the empty view replaces it.
                    String connection = context.getResources().getString(R.string.error_no_data);
                    if (type == 1) {
                        listRecent.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                    } else if (type == 2 || type == 3) {
                        if (arrayData != null && !arrayData.isEmpty()) {
                            Toast.makeText(context, connection, Toast.LENGTH_SHORT).show();
                        } else {
                            listRecent.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Each type turns off its own loading indicator. A refresh that fails over
                // existing data keeps the list and shows the server message as a toast.
                isLoading = false;
                if (type == 1) {
                    pbLoader.setVisibility(View.INVISIBLE);
                    listRecent.setVisibility(View.INVISIBLE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    if (swiper.isRefreshing())
                        swiper.setRefreshing(false);
                    if (arrayData != null && !arrayData.isEmpty()) {
                        swiper.setRefreshing(false);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else {
                        pbLoader.setVisibility(View.INVISIBLE);
                        listRecent.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                } else if (type == 3) {
                    footer.setVisibility(View.GONE);
                }
                // Code 600 shows the no-connection image and text. Any other code ends with the
                // image hidden and only the store-search error text shown.
                if (code == 600) {
                    imgEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                    txtEmpty.setText(getString(R.string.error_no_connection));
                } else {
                    imgEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    imgEmpty.setVisibility(View.GONE);
                    txtEmpty.setText(getString(R.string.error_store_search));
                }
            }
        });
        // Runs as soon as the request is queued, not when it finishes, so the search box loses
        // focus as the search starts.
        searchView.clearFocus();
    }

    /**
     * Exactly one header ends up selected and bold. A position other than the three constants
     * leaves the headers unchanged.
     */
    private void setCurrentItemHeader(int position) {
        switch (position) {
            case POS_NEARBY:
                txtNearby.setSelected(true);
                txtRecent.setSelected(false);
                txtFollowed.setSelected(false);
                txtNearby.setTypeface(null, Typeface.BOLD);
                txtRecent.setTypeface(null, Typeface.NORMAL);
                txtFollowed.setTypeface(null, Typeface.NORMAL);
                break;
            case POS_RECENT:
                txtNearby.setSelected(false);
                txtRecent.setSelected(true);
                txtFollowed.setSelected(false);
                txtNearby.setTypeface(null, Typeface.NORMAL);
                txtRecent.setTypeface(null, Typeface.BOLD);
                txtFollowed.setTypeface(null, Typeface.NORMAL);
                break;
            case POS_FOLLOWED:
                txtNearby.setSelected(false);
                txtRecent.setSelected(false);
                txtFollowed.setSelected(true);
                txtNearby.setTypeface(null, Typeface.NORMAL);
                txtRecent.setTypeface(null, Typeface.NORMAL);
                txtFollowed.setTypeface(null, Typeface.BOLD);
                break;
        }
    }

    /**
     * New fragment instances are made on each call. The list indexes must match POS_NEARBY,
     * POS_RECENT and POS_FOLLOWED, because those constants are used as pager positions.
     */
    private List<Fragment> getFragments() {
        nearbyFragment = new SnapEarnNearbyFragment();
        recentFragment = new SnapEarnRecentFragment();
        followedFragment = new SnapEarnFollowedFragment();

        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(nearbyFragment);
        fragmentList.add(recentFragment);
        fragmentList.add(followedFragment);

        return fragmentList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back with an empty query leaves the screen. With text in the box it goes back to the tab
        // pager, clears the query without submitting it, and resets page, keeping the activity
        // open. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchView.getQuery().toString().trim().length() == 0)
                performBackAnimation();
            else {
                mPager.setVisibility(View.VISIBLE);
                swiper.setVisibility(View.GONE);
                page = 1;
                searchView.setQuery("", false);
                searchView.clearFocus();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * The transition override is called right after finish so the slide animation applies to this
     * exit.
     */
    private void performBackAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 500 is the request code used when opening a store's detail screen. A successful result
        // is passed back to this screen's caller and this screen closes.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            performBackAnimation();
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Snap", "Refresh", "Button Back");
            performBackAnimation();
        }
    };

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the adapter count belong to the load-more footer, e.g. position
            // 20 in a 20-item list, and are ignored.
            if (position >= adapter.getCount())
                return;
            StoreData dataItem = (StoreData) adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Snap", "Item Click", "Store " + dataItem.name);
            Intent intent = new Intent(context, SnapEarnMerchantDetailActivity.class);
            intent.putExtra("id", dataItem.id);
            intent.putExtra("name", dataItem.name);
            intent.putExtra("categoryId", dataItem.category.id);
            intent.putExtra("categoryParent", dataItem.category.parent);
            intent.putExtra("categoryName", dataItem.category.name);
            // Opened for a result so onActivityResult can close this screen when the detail screen
            // reports success.
            startActivityForResult(intent, 500);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Handles two jobs on the result list: it allows pull-to-refresh only at the very top, and it
     * asks for the next page when scrolling stops at the bottom.
     */
    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {
        private int currentFirstVisibleItem;
        private int currentVisibleItemCount;
        private int currentTotalItem;
        private int currentScrollState;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.currentScrollState = scrollState;
            this.isScrollCompleted();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Refresh is allowed only when the first row is visible with its top at offset 0. An
            // offset of -15, for example, disables it, so an upward drag in mid-list scrolls the
            // list instead of refreshing.
            if (firstVisibleItem == 0) {
                View v = listRecent.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();
                if (offset == 0) {
                    swiper.setEnabled(true);
                } else {
                    swiper.setEnabled(false);
                }
            } else {
                swiper.setEnabled(false);
            }

            // Saved for isScrollCompleted, which runs only when the scroll state changes and has
            // no position arguments of its own.
            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;
        }

        private void isScrollCompleted() {
            // Fires when the last row, footer included, is in view, the list is not empty and
            // scrolling has stopped. For example, first 12 plus 9 visible equals a total of 21 (20
            // stores plus footer).
            if ((this.currentFirstVisibleItem + this.currentVisibleItemCount == this.currentTotalItem)
                    && this.currentTotalItem != 0 && this.currentScrollState == SCROLL_STATE_IDLE) {
                Log.i("snapnearby", "isscrollcompleted 1");
                // scrolling stopped at the end of the list: load the next page unless the last one is reached
                boolean lastPage = false;
                // Uses the same short-page rule as the load callback, so a list already known to
                // be complete sends no request and drops its footer.
                if (arrayData != null && !arrayData.isEmpty()) {
                    if (arrayData.size() < 20) {
                        lastPage = true;
                        listRecent.removeFooterView(footer);
                    } else if (arrayData.size() % 20 != 0) {
                        lastPage = true;
                        listRecent.removeFooterView(footer);
                    }
                }
                // isLoading blocks a second next-page request while one is still pending.
                if (!isLoading && !lastPage) {
                    isLoading = true;
                    loadData(3, keyword);
                }
            }
        }
    };

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // The keyword is saved even when empty, but only a non-empty query switches to the
            // result list and starts a search. Refresh and paging reuse the saved keyword.
            keyword = query;
            if (!query.isEmpty()) {
                mPager.setVisibility(View.GONE);
                swiper.setVisibility(View.VISIBLE);
                ManisApplication.getInstance().trackEvent("Snap", "Search", "Keyword '" + keyword + "'");
                searchStores();
            }
            // Returning false leaves the SearchView's own submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Clearing the text brings back the tabs but leaves the previous results, page and
            // keyword in place.
            if (newText.isEmpty()) {
                mPager.setVisibility(View.VISIBLE);
                swiper.setVisibility(View.GONE);
            }
            return false;
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Snap", "Refresh", "Swipe Refresh");
            // A refresh restarts from page 1 with the last submitted keyword and the coordinates
            // saved by the last search.
            page = 1;
            loadData(2, keyword);
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the header highlight in step with pages reached by swiping, not only by header
            // taps, and closes the keyboard.
            setCurrentItemHeader(position);
            UtilManis.closeKeyboard(SnapEarnMerchantActivity.this);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * One instance per header, each holding its fixed pager position. A tap switches pages only
     * when that page is not already current, and the page-change listener then updates the
     * headers.
     */
    private class HeaderListener implements View.OnClickListener {
        private int position;

        public HeaderListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            System.out.println("Current Pos = " + mPager.getCurrentItem());
            if (mPager != null && mPager.getCurrentItem() != position) {
                mPager.setCurrentItem(position);
            }
        }
    }
}
