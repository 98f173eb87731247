/*
 * Shows a paged list of stores for the host activity's current location, with a cached list shown
 * first, pull-to-refresh and loading more rows on scroll. The first load starts from
 * setMenuVisibility once the view exists and stays one-shot. loadData reads coordinates from the
 * host activity's gps, and callApi shows a loader, asks for one page of 20 and updates the list,
 * footer and empty state in the callback. The fields arrayData, adapter, page, more and isLoading
 * are shared by the callbacks and the scroll and refresh listeners, which decide when the next
 * request may start.
 */
package com.briletro.manis.views.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.briletro.manis.sdk.rest.data.SnapStoresRecent;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.SnapEarnMerchantActivity;
import com.briletro.manis.views.activities.SnapEarnMerchantDetailActivity;
import com.briletro.manis.views.adapters.AdapterSnapNearby;

import java.util.ArrayList;

public class SnapEarnRecentFragment extends Fragment implements UtilStatic {

    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnEmpty;

    private ListView listRecent;
    private ProgressBar pbLoader;
    private SwipeRefreshLayout swiper;

    private ArrayList<StoreData> arrayData;
    private AdapterSnapNearby adapter;
    private View footer;
    /**
     * True while the last response reported further pages; it blocks next-page loads in the scroll
     * listener, and a refresh sets it back to true.
     */
    private boolean more = true;

    private double longitude;
    private double latitude;
    /**
     * 1-based page number sent with every request; it is reset to 1 before a first load or refresh
     * and advanced after each response that carries results.
     */
    private int page;

    /**
     * Set once declareView has bound the views, so setMenuVisibility never loads into null views
     * when it runs before onViewCreated.
     */
    private boolean isCreated = false;
    /**
     * Set as soon as the first request is issued, so the first load starts only once, whatever its
     * outcome.
     */
    private boolean isLoaded = false;
    /**
     * True while a request is in flight; both callbacks clear it and the scroll listener checks it
     * to avoid duplicate page requests.
     */
    private boolean isLoading;

    private SnapEarnMerchantActivity snapMerchant;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a SnapEarnMerchantActivity, because its gps field is read for every
        // load; any other host fails this cast.
        snapMerchant = (SnapEarnMerchantActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_snapearn_merchant_recent,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        declareView(view);
        // Set only after the views are bound, since setMenuVisibility checks it before loading.
        isCreated = true;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // The screen view is tracked on every menu visibility change, including when the fragment
        // is hidden.
        ManisApplication.getInstance().trackScreenView("Fragment Snap Reecent");
        // The first load waits until the fragment is both visible and created and has not loaded
        // yet.
        if (menuVisible && isCreated && !isLoaded) {
            page = 1;
            loadData(1);
        }
    }

    private void declareView(View view) {
        pbLoader = (ProgressBar) view.findViewById(R.id.fsr_pb_loader);
        listRecent = (ListView) view.findViewById(R.id.fsr_list);

        swiper = (SwipeRefreshLayout) view.findViewById(R.id.fsr_swiper);
        swiper.setColorSchemeResources(R.color.base_pink);

        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button) view.findViewById(R.id.layout_empty_btn);

        // The footer is inflated without a parent and added before any adapter is set, then hidden
        // until a next-page load shows it.
        footer = LayoutInflater.from(getContext()).inflate(
                R.layout.load_more, null);
        listRecent.addFooterView(footer);
        footer.setVisibility(View.GONE);

        swiper.setOnRefreshListener(refreshListener);
        // The empty-state button opens the system location settings screen.
        btnEmpty.setOnClickListener(locationListener);
    }

    private void loadData(int type) {
        // Without a location the request is sent with latitude and longitude of 0.0.
        if (((SnapEarnMerchantActivity) snapMerchant).gps.canGetLocation()) {
            latitude = ((SnapEarnMerchantActivity) snapMerchant).gps.getLatitude();
            longitude = ((SnapEarnMerchantActivity) snapMerchant).gps.getLongitude();
        } else {
            latitude = 0.0;
            longitude = 0.0;
        }

        callApi(type);
    }

    // type: 1 = first load, 2 = pull to refresh, 3 = load next page
    private void callApi(final int type) {
        // A first load shows the list cached by ManisLocalData at once, with the swipe spinner
        // running while the request is in flight; with no cached list the central progress bar is
        // shown instead.
        if (type == 1) {
            arrayData = ManisLocalData.getSnapStoresRecent();

            if (arrayData != null) {
                if (arrayData.size() != 0) {
                    layoutEmpty.setVisibility(View.INVISIBLE);

                    Location location = new Location("My Location");
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);

                    adapter = new AdapterSnapNearby(getContext(), arrayData, location);
                    listRecent.setAdapter(adapter);
                    listRecent.setOnItemClickListener(itemListener);
                    listRecent.setOnScrollListener(listscrollChangeListener);
                    listRecent.setVisibility(View.VISIBLE);

                    // setRefreshing is posted to the view's queue so it runs on the UI thread
                    // after pending layout rather than during this call.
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
            } else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                listRecent.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            // A refresh with rows on screen uses the swipe spinner; with no rows it falls back to
            // the central progress bar.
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
            // The footer loader appears only once at least one page has been loaded.
            if (page > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }

        isLoading = true;

        // Each request asks for 20 rows of the current page at the current coordinates.
        SnapStoresRecent.Request request =
                new SnapStoresRecent.Request(latitude, longitude, page, 20);

        Manis.getInstance(getContext()).getSnapStoresRecent(request,
                new Callback<RestResponse<SnapStoresRecent.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<SnapStoresRecent.Response> body) {
                        isLoading = false;
                        // isLoading is cleared before this check, so a response that arrives after
                        // the fragment was detached still unblocks later loads but touches no
                        // views.
                        if (!isAdded()) return;

                        // The empty state is reset to the no-data message on every success, which
                        // replaces a no-connection message left by an earlier failure.
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.GONE);

                        imgEmpty.setImageResource(R.drawable.empty_states_snap_recent_no_data);
                        txtEmpty.setText(getString(R.string.error_snap_recent));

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

                        // more comes from the response data, which is read here without a null
                        // check.
                        more = body.getData().more;

                        if (body.getData().results != null) {
                            if (type == 1) {
                                layoutEmpty.setVisibility(View.INVISIBLE);

                                Location location = new Location("My Location");
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);

                                // A first load replaces the cached list with the server's list and
                                // builds a new adapter around it.
                                arrayData = body.getData().results;
                                adapter = new AdapterSnapNearby(getContext(), arrayData, location);
                                listRecent.setAdapter(adapter);
                                listRecent.setOnItemClickListener(itemListener);
                                listRecent.setOnScrollListener(listscrollChangeListener);
                                listRecent.setVisibility(View.VISIBLE);

                                // An empty result shows the empty layout; a non-empty one is saved
                                // as the cache for the next first load, and the footer is removed
                                // when no pages remain.
                                if (arrayData.size() == 0) {
                                    pbLoader.setVisibility(View.INVISIBLE);
                                    listRecent.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    ManisLocalData.saveSnapStoresRecent(arrayData);

                                    if (!more) {
                                        listRecent.removeFooterView(footer);
                                    }
                                }
                            } else if (type == 2) {
                                // Refresh updates the list held in arrayData in place and then
                                // notifies the adapter. A new adapter is only built when no list
                                // or adapter exists yet.
                                if (arrayData != null && adapter != null) {
                                    arrayData.clear();
                                    arrayData.addAll(body.getData().results);
                                } else {
                                    Location location = new Location("My Location");
                                    location.setLatitude(latitude);
                                    location.setLongitude(longitude);

                                    arrayData = body.getData().results;
                                    adapter = new AdapterSnapNearby(getContext(),
                                            body.getData().results, location);
                                    listRecent.setAdapter(adapter);
                                    listRecent.setOnItemClickListener(itemListener);
                                    listRecent.setOnScrollListener(listscrollChangeListener);
                                }

                                adapter.notifyDataSetChanged();

                                layoutEmpty.setVisibility(View.INVISIBLE);
                                listRecent.setVisibility(View.VISIBLE);
                            } else {
                                // A next-page load appends to the list and adapter created by an
                                // earlier load.
                                arrayData.addAll(body.getData().results);
                                adapter.notifyDataSetChanged();

                                if (!more) {
                                    listRecent.removeFooterView(footer);
                                }
                            }

                            // One impression event is sent for each store in the returned page.
                            briletroTrackEvent(body.getData().results);
                            // Worked example: a first load requests page 1 and moves page to 2,
                            // then scrolling to the end requests page 2 and moves it to 3. Null
                            // results leave page unchanged, so the next scroll asks for the same
                            // page again.
                            page++;
                        } else {
                            // With null results the empty layout replaces the list only when no
                            // rows are already shown.
                            if (type == 1) {
                                listRecent.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            } else if (type == 2 || type == 3) {
                                if (arrayData == null || arrayData.isEmpty()) {
                                    listRecent.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        isLoading = false;
                        if (!isAdded()) return;

                        // A failed first load keeps any cached rows on screen and shows the empty
                        // layout only when there are none.
                        if (type == 1) {
                            if (swiper.isRefreshing()) {
                                swiper.setRefreshing(false);
                            }

                            pbLoader.setVisibility(View.INVISIBLE);
                            if (arrayData == null || arrayData.isEmpty()) {
                                listRecent.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        } else if (type == 2) {
                            if (swiper.isRefreshing()) {
                                swiper.setRefreshing(false);
                            }

                            // A failed refresh with no rows shows the empty layout; with rows it
                            // keeps them and reports the message in a toast.
                            if (arrayData == null || arrayData.isEmpty()) {
                                pbLoader.setVisibility(ProgressBar.INVISIBLE);
                                listRecent.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            } else {
                                swiper.setRefreshing(false);
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (type == 3) {
                            footer.setVisibility(View.GONE);
                        }

                        // Code 600 switches the empty state to the no-connection image and text;
                        // any other code shows the no-data message.
                        if (code == 600) {
                            imgEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.VISIBLE);
                            btnEmpty.setVisibility(View.GONE);

                            imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                            txtEmpty.setText(getString(R.string.error_no_connection));
                        } else {
                            imgEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.VISIBLE);
                            btnEmpty.setVisibility(View.GONE);

                            imgEmpty.setImageResource(R.drawable.empty_states_snap_recent_no_data);
                            txtEmpty.setText(getString(R.string.error_snap_recent));
                        }
                    }
                });
        // Set right after the request is issued, not in a callback, so a failed first load is not
        // retried from setMenuVisibility.
        isLoaded = true;
    }

    /**
     * Sends one impression event per store, with the store id as the value.
     */
    private void briletroTrackEvent(ArrayList<StoreData> array) {
        for (int i = 0; i < array.size(); i++) {
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_impression",
                    "store", array.get(i).id.toString());
        }
    }

    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Snap Recent",
                    "Click", "Empty State Locationn");

            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    };

    private AdapterView.OnItemClickListener itemListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks at or past the adapter's count come from the footer view and are ignored;
            // with 20 rows the footer is at position 20.
            if (position >= adapter.getCount()) return;
            StoreData dataItem = (StoreData) adapter.getItem(position);

            ManisApplication.getInstance().trackEvent("Fragment Snap Recent",
                    "Item Click", "Item Store " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click",
                    "store", dataItem.id.toString());

            Intent intent = new Intent(getActivity(), SnapEarnMerchantDetailActivity.class);
            intent.putExtra("id", dataItem.id);
            intent.putExtra("name", dataItem.name);
            intent.putExtra("categoryId", dataItem.category.id);
            intent.putExtra("categoryParent", dataItem.category.parent);
            intent.putExtra("categoryName", dataItem.category.name);

            // The detail screen is started through the activity with request code 500, so its
            // result is delivered to the activity.
            getActivity().startActivityForResult(intent, 500);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView
            .OnScrollListener() {
        // The latest onScroll values are kept so isScrollCompleted can check them when the scroll
        // state changes.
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
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Pull-to-refresh is enabled only when the first row is visible with its top at the
            // list's top edge, so a pull while scrolled down moves the list instead.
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

            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;
        }

        private void isScrollCompleted() {
            // The next page loads when the last visible row is the last item, the list is idle, no
            // request is in flight and more pages remain. totalItemCount counts the footer: with
            // 20 rows plus the footer, first visible 15 and 6 visible give 21 equal to 21.
            // isLoading is set here as well to block a second trigger before loadData runs.
            if (((this.currentFirstVisibleItem + this.currentVisibleItemCount)
                    == this.currentTotalItem) && this.currentTotalItem != 0
                    && this.currentScrollState == SCROLL_STATE_IDLE
                    && !isLoading && more) {
                isLoading = true;
                loadData(3);
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Fragment Snap Recent",
                    "Refresh", "Swipe Refresh");

            // Refresh starts again from page 1 and asks the activity's gps for a location before
            // loadData reads the coordinates.
            page = 1;
            ((SnapEarnMerchantActivity) snapMerchant).gps.getLocation();

            // A footer removed after the last page is added back so later next-page loads can show
            // it; the count check keeps it from being added twice.
            if (!more) {
                more = true;
                if (listRecent.getFooterViewsCount() == 0) {
                    listRecent.addFooterView(footer);
                }
            }

            loadData(2);
        }
    };
}
