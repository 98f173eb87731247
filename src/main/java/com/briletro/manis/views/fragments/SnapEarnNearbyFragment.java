/*
 * Shows a pageable list of stores near the device inside the merchant activity, loading pages of
 * 20 from a remote service and, on first load, showing a locally cached list while the request
 * runs. Control enters from onActivityCreated, a swipe refresh, scrolling to the list end, or a
 * location-changed broadcast; each path calls loadData with a type (1 first load, 2 refresh, 3
 * next page), which shows the no-location state or hands off to callApi. callApi prepares the
 * views for that type, sends a request with the current page and the host activity's GPS
 * coordinates, and its callbacks rebuild, refill or append to arrayData and the adapter before
 * advancing page. The fields page, more and isLoading are shared by the scroll listener and the
 * callbacks to pace paging and stop it once a short or empty page arrives. The host must be a
 * SnapEarnMerchantActivity whose gps field is set before onActivityCreated runs.
 */
package com.briletro.manis.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.SnapStoresNearby;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.SnapEarnMerchantActivity;
import com.briletro.manis.views.activities.SnapEarnMerchantAddNewActivity;
import com.briletro.manis.views.activities.SnapEarnMerchantDetailActivity;
import com.briletro.manis.views.adapters.AdapterSnapNearby;

import java.util.ArrayList;

public class SnapEarnNearbyFragment extends Fragment implements UtilStatic {
    private ListView listNearby;
    /**
     * Backing list shared with the adapter. It stays null until the cache read or a first response
     * with results, and a refresh with an existing adapter clears and refills this same object so
     * the adapter keeps reading it.
     */
    private ArrayList<StoreData> arrayData;
    private AdapterSnapNearby adapter;
    private ProgressBar pbLoader;
    private LinearLayout linNotFound;
    /**
     * Load-more row added to the list in declareView, removed when paging ends, and added back by
     * a refresh.
     */
    private View footer;
    /**
     * Host activity, cast in onCreate; its gps tracker supplies the coordinates for every request
     * and for the distance location given to the adapter.
     */
    private SnapEarnMerchantActivity snapMerchant;
    private SwipeRefreshLayout swiper;
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnEmpty;
    /**
     * Stays true while more pages may exist; set false when a page comes back shorter than 20 or
     * empty, and set true again only by a refresh.
     */
    private boolean more = true;
    /**
     * Set true before each request and reset in both callbacks; the scroll listener starts no
     * next-page load while it is true.
     */
    private boolean isLoading;
    /**
     * One-based page number sent with each request; reset to 1 for first load and refresh, and
     * incremented after every response whose result list is non-null.
     */
    private int page;
    /**
     * Set when a failure arrives with code 600 and cleared by every later callback; while set, the
     * location receiver does not schedule a reload for an unloaded list.
     */
    private boolean isNoConnection = false;

    /**
     * Opens the detail screen for the tapped store, passing its id, name and category fields as
     * extras.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no header rows, positions at or past the adapter count belong to the load-more
            // footer, so taps on it are ignored.
            if (position >= SnapEarnNearbyFragment.this.adapter.getCount()) {
                return;
            }
            StoreData dataItem = (StoreData) SnapEarnNearbyFragment.this.adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment Snap Nearby", "Item Click", "Item Store " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "store", dataItem.id.toString());
            Intent intent = new Intent(getActivity(), SnapEarnMerchantDetailActivity.class);
            intent.putExtra("id", dataItem.id);
            intent.putExtra("name", dataItem.name);
            intent.putExtra("categoryId", dataItem.category.id);
            intent.putExtra("categoryParent", dataItem.category.parent);
            intent.putExtra("categoryName", dataItem.category.name);
            // Started from the activity rather than the fragment, so the result comes back to the
            // activity's onActivityResult under request code 500.
            getActivity().startActivityForResult(intent, 500);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Records the latest onScroll values and checks for the list end when the scroll state
     * changes; it also decides whether pull-to-refresh may start.
     */
    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {

        private int currentFirstVisibleItem;
        private int currentVisibleItemCount;
        private int currentScrollState;
        private int currentTotalItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.currentScrollState = scrollState;
            this.isScrollCompleted();

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Pull-to-refresh is enabled only when the first row sits flush at the top; otherwise
            // a downward swipe mid-list would refresh instead of scrolling. Example: first row
            // visible with top at -30 gives offset -30, so the swiper is disabled.
            if (firstVisibleItem == 0) {
                View v = listNearby.getChildAt(0);
                int offset = 0;
                if (v == null) {
                    offset = 0;
                } else {
                    offset = v.getTop();
                }

                if (offset == 0) {
                    swiper.setEnabled(true);
                } else {
                    swiper.setEnabled(false);
                }
            } else {
                swiper.setEnabled(false);
            }
            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;

        }

        // The end is reached when first plus visible equals total, which counts the footer row.
        // Example: 20 stores plus footer gives total 21; first 12 and visible 9 make 21, so once
        // idle a next page may load.
        private void isScrollCompleted() {
            if (this.currentFirstVisibleItem + this.currentVisibleItemCount == this.currentTotalItem && this.currentTotalItem != 0) {
                if (this.currentScrollState == SCROLL_STATE_IDLE) {
                    if (arrayData != null && !arrayData.isEmpty()) {
                        // A loaded count that is under 20 or not a multiple of 20 means the last
                        // page was short, so paging stops. Example: 35 stores gives 35 % 20 = 15,
                        // so more becomes false; 40 stores keeps more true and page 3 is
                        // requested.
                        if (arrayData.size() < 20) {
                            more = false;
                            listNearby.removeFooterView(footer);
                        } else {
                            if (arrayData.size() % 20 != 0) {
                                more = false;
                                listNearby.removeFooterView(footer);
                            }
                        }
                    }
                    if (!isLoading) {
                        if (more) {
                            // Set here as well as in callApi so a second idle event cannot start
                            // another load before this one begins.
                            isLoading = true;
                            loadData(3);
                        }
                    }

                }
            }
        }
    };

    /**
     * Keeps the host activity and registers the location receiver on it; onDestroy unregisters the
     * same receiver, so the two calls must stay paired.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snapMerchant = (SnapEarnMerchantActivity) getActivity();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOCATION_CHANGED");
        getActivity().registerReceiver(locationReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(locationReceiver);
    }

    /**
     * On a location change it refreshes the GPS tracker, then either reloads from page 1 after a
     * 3000 ms delay when nothing has been loaded and the last failure was not code 600, or just
     * switches between list and empty layout depending on whether stores are loaded.
     */
    private final BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("SnapEarnNearby", "onReceive() called with action: " + intent.getAction());

            if (intent.getAction().equals("ACTION_LOCATION_CHANGED")) {
                // Asks an existing tracker for a fresh fix, otherwise creates a tracker from the
                // receiver's context.
                if (((SnapEarnMerchantActivity) snapMerchant).gps != null) {
                    ((SnapEarnMerchantActivity) snapMerchant).gps.getLocation();
                } else {
                    ((SnapEarnMerchantActivity) snapMerchant).gps = new GPSTracker(context);
                }

                if (arrayData == null) {
                    if (!isNoConnection) {
                        layoutEmpty.setVisibility(View.INVISIBLE);
                        listNearby.setVisibility(View.INVISIBLE);
                        pbLoader.setVisibility(View.VISIBLE);

                        // The loader is shown at once while the first-load request is only made
                        // after the delay, with page reset to 1 inside the runnable.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                page = 1;
                                loadData(1);
                            }
                        }, 3000);
                    }
                } else {
                    if (arrayData.isEmpty()) {
                        listNearby.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        listNearby.setVisibility(View.VISIBLE);
                        layoutEmpty.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };


    /**
     * Swipe refresh restarts paging at page 1 with a fresh location and loads as type 2.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Fragment Snap Nearby", "Refresh", "Swipe Refresh");
            page = 1;
            ((SnapEarnMerchantActivity) snapMerchant).gps.getLocation();
            // The footer was removed when paging ended, so it is added back only in that case,
            // which keeps a single footer row and lets paging resume after the refresh.
            if (!more) {
                more = true;
                listNearby.addFooterView(footer);
            }
            loadData(2);
        }
    };

    /**
     * Opens the add-new-merchant screen from the not-found link, using the same request code 500
     * as the detail screen.
     */
    private View.OnClickListener notFoundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Snap Nearby", "Click", "Button Add New Merchant");
            Intent intent = new Intent(getContext(), SnapEarnMerchantAddNewActivity.class);
            getActivity().startActivityForResult(intent, 500);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Opens the system location settings; attached to the empty-state button.
     */
    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    };

    public SnapEarnNearbyFragment() {

    }

    /**
     * Tracks a screen view on every call, whether the menu is being shown or hidden.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        ManisApplication.getInstance().trackScreenView("Fragment Snap Nearby");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_snapearn_merchant_nearby, container, false);
        declareView(view);
        return view;
    }

    /**
     * Reads the location before the first load so callApi sends current coordinates; gps must
     * already be non-null here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SnapEarnMerchantActivity) snapMerchant).gps.getLocation();
        page = 1;
        loadData(1);
    }

    /**
     * Binds the views and listeners. The footer is added before any adapter is set, as older
     * ListView versions require, and starts hidden until a next-page load shows it.
     */
    private void declareView(View view) {
        pbLoader = (ProgressBar) view.findViewById(R.id.fsn_pb_loader);
        listNearby = (ListView) view.findViewById(R.id.fsn_list);
        linNotFound = (LinearLayout) view.findViewById(R.id.fsn_lin_notfound);
        swiper = (SwipeRefreshLayout) view.findViewById(R.id.fsn_swiper);
        swiper.setColorSchemeResources(R.color.base_pink);

        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button) view.findViewById(R.id.layout_empty_btn);

        footer = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        listNearby.addFooterView(footer);
        footer.setVisibility(View.GONE);

        linNotFound.setOnClickListener(notFoundListener);
        swiper.setOnRefreshListener(refreshListener);
        btnEmpty.setOnClickListener(locationListener);
    }


    /**
     * Without a location no request is sent; the refresh spinner stops and the no-location image
     * and the not-found link are shown, with text and button hidden.
     */
    private void loadData(int type) {
        if (((SnapEarnMerchantActivity) snapMerchant).gps.canGetLocation()) {
            callApi(type);
        } else {
            if (swiper.isRefreshing()) {
                swiper.setRefreshing(false);
            }
            pbLoader.setVisibility(View.INVISIBLE);
            listNearby.setVisibility(View.INVISIBLE);
            layoutEmpty.setVisibility(View.VISIBLE);
            imgEmpty.setVisibility(View.VISIBLE);
            txtEmpty.setVisibility(View.GONE);
            btnEmpty.setVisibility(View.GONE);
            imgEmpty.setImageResource(R.drawable.empty_states_stores_near_me_no_location);
            linNotFound.setVisibility(View.VISIBLE);
        }
    }


    // type: 1 = first load (uses cached stores), 2 = swipe refresh, 3 = load next page
    private void callApi(final int type) {
        // A first load shows cached stores at once with the refresh spinner running while the
        // network call proceeds; with no cache or an empty cache it shows the full-screen loader
        // instead.
        if (type == 1) {
            arrayData = ManisLocalData.getSnapStoresNearby();
            if (arrayData != null) {
                if (arrayData.size() != 0) {
                    layoutEmpty.setVisibility(View.INVISIBLE);
                    Location location = new Location("My Location");
                    location.setLatitude(((SnapEarnMerchantActivity) snapMerchant).gps.getLatitude());
                    location.setLongitude(((SnapEarnMerchantActivity) snapMerchant).gps.getLongitude());
                    // Uses the activity as the adapter's context when getContext() returns null.
                    adapter = new AdapterSnapNearby(getContext() == null ? getActivity() : getContext(), arrayData, location);
                    listNearby.setAdapter(adapter);
                    listNearby.setOnItemClickListener(itemListener);
                    listNearby.setOnScrollListener(listscrollChangeListener);
                    listNearby.setVisibility(View.VISIBLE);

                    // Posted to the swiper's message queue so the spinner is turned on after the
                    // current layout pass rather than immediately.
                    swiper.post(new Runnable() {
                        @Override
                        public void run() {
                            swiper.setRefreshing(true);
                        }
                    });
                } else {
                    layoutEmpty.setVisibility(View.INVISIBLE);
                    listNearby.setVisibility(View.INVISIBLE);
                    pbLoader.setVisibility(View.VISIBLE);
                }
            } else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                listNearby.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        } else {
            if (type == 2) {
                // A refresh over visible stores shows only the spinner; with nothing loaded it
                // falls back to the full-screen loader.
                if (arrayData != null && !arrayData.isEmpty()) {
                    swiper.post(new Runnable() {
                        @Override
                        public void run() {
                            swiper.setRefreshing(true);
                        }
                    });
                } else {
                    layoutEmpty.setVisibility(View.INVISIBLE);
                    listNearby.setVisibility(View.INVISIBLE);
                    pbLoader.setVisibility(View.VISIBLE);
                }
            } else {
                if (type == 3) {
                    // The footer is made visible only for pages after the first.
                    if (page > 1) {
                        footer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        isLoading = true;
        // The request carries the current coordinates, the page and a page size of 20, which is
        // the same 20 the scroll listener and the short-page checks below compare against.
        SnapStoresNearby.Request request = new SnapStoresNearby.Request(((SnapEarnMerchantActivity) snapMerchant).gps.getLatitude(), ((SnapEarnMerchantActivity) snapMerchant).gps.getLongitude(), page, 20);
        Manis.getInstance(getContext()).getSnapStoresNearby(request, new Callback<RestResponse<SnapStoresNearby.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<SnapStoresNearby.Response> body) {
                isLoading = false;
                isNoConnection = false;
                // The response may arrive after the fragment is detached; the guard skips all view
                // and context work in that case, though the flags above are still reset.
                if (isAdded()) {
                    if (type == 1) {
                        pbLoader.setVisibility(View.INVISIBLE);
                        if (swiper.isRefreshing()) {
                            swiper.setRefreshing(false);
                        }
                    } else {
                        if (type == 2) {
                            if (swiper.isRefreshing()) {
                                swiper.setRefreshing(false);
                            }

                            if (arrayData != null && !arrayData.isEmpty()) {
                                swiper.setRefreshing(false);
                            } else {
                                pbLoader.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            if (type == 3) {
                                footer.setVisibility(View.GONE);
                                linNotFound.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The not-found link is shown after any success, whatever the type.
                    linNotFound.setVisibility(View.VISIBLE);

                    if (body.getData().results != null) {
                        if (type == 1) {
                            layoutEmpty.setVisibility(View.INVISIBLE);
                            Location location = new Location("My Location");
                            location.setLatitude(((SnapEarnMerchantActivity) snapMerchant).gps.getLatitude());
                            location.setLongitude(((SnapEarnMerchantActivity) snapMerchant).gps.getLongitude());
                            // A first load replaces the cached list with the server's list and
                            // builds a new adapter around it, so later refreshes and appends work
                            // on this object.
                            arrayData = body.getData().results;
                            adapter = new AdapterSnapNearby(getContext(), arrayData, location);
                            listNearby.setAdapter(adapter);
                            listNearby.setOnItemClickListener(itemListener);
                            listNearby.setOnScrollListener(listscrollChangeListener);
                            listNearby.setVisibility(View.VISIBLE);

                            if (arrayData.size() == 0) {
                                pbLoader.setVisibility(View.INVISIBLE);
                                listNearby.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // Only a non-empty first-load result is written to the local
                                // cache; refresh and next-page results are not cached.
                                ManisLocalData.saveSnapStoresNearby(arrayData);
                                // A short first page ends paging at once. Example: 7 results set
                                // more to false and remove the footer, so scrolling to the end
                                // requests nothing.
                                if (arrayData.size() < 20) {
                                    more = false;
                                    listNearby.removeFooterView(footer);
                                }
                            }
                        } else {
                            if (type == 2) {
                                // On refresh the existing list object is cleared and refilled in
                                // place, and the adapter is notified. A new adapter is built only
                                // when no list or adapter existed yet.
                                if (arrayData != null && adapter != null) {
                                    arrayData.clear();
                                    arrayData.addAll(body.getData().results);
                                } else {
                                    Location location = new Location("My Location");
                                    location.setLatitude(((SnapEarnMerchantActivity) snapMerchant).gps.getLatitude());
                                    location.setLongitude(((SnapEarnMerchantActivity) snapMerchant).gps.getLongitude());
                                    arrayData = body.getData().results;
                                    adapter = new AdapterSnapNearby(getContext(), body.getData().results, location);
                                    listNearby.setAdapter(adapter);
                                    listNearby.setOnItemClickListener(itemListener);
                                    listNearby.setOnScrollListener(listscrollChangeListener);
                                }
                                adapter.notifyDataSetChanged();
                                layoutEmpty.setVisibility(View.INVISIBLE);
                                listNearby.setVisibility(View.VISIBLE);
                            } else {
                                // A next page is appended to the shared list; an empty page ends
                                // paging. Example: with 40 stores loaded, page 3 returning 0
                                // results sets more false and removes the footer.
                                arrayData.addAll(body.getData().results);
                                adapter.notifyDataSetChanged();
                                if (body.getData().results.size() == 0) {
                                    more = false;
                                    listNearby.removeFooterView(footer);
                                }
                            }
                        }
                        // Sends one impression event per store received in this response.
                        briletroTrackEventList(body.getData().results);

                        // Advanced only when results were non-null. Example: after a first load,
                        // page goes from 1 to 2, so the next end-of-list scroll requests page 2.
                        page++;
                    } else {
                        // With a null result list, a first load shows the no-data text in the
                        // empty layout; a refresh or next page shows a toast if stores are already
                        // on screen, else the empty layout.
                        String connection = getContext().getResources().getString(R.string.error_no_data);
                        if (type == 1) {
                            listNearby.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setText(connection);
                        } else {
                            if (type == 2 || type == 3) {
                                if (arrayData != null && !arrayData.isEmpty()) {
                                    Toast.makeText(getContext(), connection, Toast.LENGTH_SHORT).show();
                                } else {
                                    listNearby.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                    txtEmpty.setText(connection);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Log.i("nearby", "onFailed");

                // Both flags are reset before the attach check, matching onSuccess, so a failure
                // also reopens paging and receiver reloads.
                isLoading = false;
                isNoConnection = false;
                if (isAdded()) {
                    if (type == 1) {
                        if (swiper.isRefreshing()) {
                            swiper.setRefreshing(false);
                        }
                        pbLoader.setVisibility(View.INVISIBLE);
                        // When cached stores were displayed on a first load they stay visible
                        // after the failure, with the not-found link still shown.
                        if (arrayData != null) {
                            if (!arrayData.isEmpty()) {
                                listNearby.setVisibility(View.VISIBLE);
                                layoutEmpty.setVisibility(View.INVISIBLE);
                                linNotFound.setVisibility(View.VISIBLE);
                            } else {
                                listNearby.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                txtEmpty.setText(getContext().getResources().getString(R.string.error_no_data));
                                linNotFound.setVisibility(View.GONE);
                            }
                        } else {
                            listNearby.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setText(getContext().getResources().getString(R.string.error_no_data));
                            linNotFound.setVisibility(View.GONE);
                        }
                    } else {
                        if (type == 2) {
                            if (swiper.isRefreshing()) {
                                swiper.setRefreshing(false);
                            }

                            // After a failed refresh the existing stores remain; with none loaded
                            // the full-screen loader gives way to the no-data empty layout.
                            if (arrayData != null && !arrayData.isEmpty()) {
                                swiper.setRefreshing(false);
                            } else {
                                pbLoader.setVisibility(View.INVISIBLE);
                                listNearby.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                txtEmpty.setText(getContext().getResources().getString(R.string.error_no_data));
                            }
                        } else {
                            if (type == 3) {
                                footer.setVisibility(View.GONE);
                                linNotFound.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // This block runs after the type-specific handling above and overrides its
                    // visibility choices. Code 600 shows the no-connection state, and any other
                    // code shows the no-store state when no stores are loaded.
                    if (code == 600) {
                        // Setting this stops the location receiver from scheduling a delayed
                        // reload while the list is still unloaded.
                        isNoConnection = true;
                        layoutEmpty.setVisibility(View.VISIBLE);
                        listNearby.setVisibility(View.INVISIBLE);
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.GONE);
                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));
                        linNotFound.setVisibility(View.GONE);
                    } else if (arrayData == null || arrayData.isEmpty()) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                        listNearby.setVisibility(View.INVISIBLE);
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.GONE);
                        imgEmpty.setImageResource(R.drawable.empty_states_snap_recent_no_data);
                        txtEmpty.setText(getString(R.string.error_no_store_category));
                        linNotFound.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Sends one impression event per store, tagged with its id; called only with a non-null
     * results list.
     */
    private void briletroTrackEventList(ArrayList<StoreData> array) {
        for (int i = 0; i < array.size(); i++) {
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_impression", "store", array.get(i).id.toString());
        }
    }
}
