/*
 * Shows the user's followed (pinned) stores in a pull-to-refresh list, drawing first from the
 * locally cached list and then from the server, paged 20 at a time with the device location.
 * callApi serves three load modes: 1 is the first load when the tab becomes visible, 2 is a swipe
 * refresh and 3 fetches the next page when scrolling stops at the bottom. The modes share page,
 * more, isLoading, arrayData and adapter, and each successful response moves page forward.
 * onCreate must capture the host activity and onViewCreated must bind the views before
 * setMenuVisibility may start the first load.
 */
package com.briletro.manis.views.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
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
import com.briletro.manis.sdk.rest.data.SnapStoresPinned;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.SnapEarnMerchantActivity;
import com.briletro.manis.views.activities.SnapEarnMerchantDetailActivity;
import com.briletro.manis.views.adapters.AdapterSnapNearby;

import java.util.ArrayList;

public class SnapEarnFollowedFragment extends Fragment implements UtilStatic {

    private ProgressBar pbLoader;
    private ListView listFollowed;

    /**
     * Rows behind the list: replaced on the first load, cleared and refilled on refresh, appended
     * to when a page loads; null until the cache or the server supplies a list.
     */
    private ArrayList<StoreData> arrayData;

    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private Button btnEmpty;

    /**
     * Its gps field supplies the location sent with each request.
     */
    private SnapEarnMerchantActivity snapMerchant;

    /**
     * Load-more row under the list; hidden until a page past the first is requested, and removed
     * once paging ends.
     */
    private View footer;
    private SwipeRefreshLayout swiper;

    private AdapterSnapNearby adapter;

    /**
     * Coordinates sent to the server and used by the adapter; both stay 0.0 when no location is
     * available.
     */
    private double latitude;
    private double longitude;
    /**
     * Next page number to request; reset to 1 on first load and refresh, incremented after each
     * response whose results are not null.
     */
    private int page;
    /**
     * False once no further page is expected; blocks further page loads until a refresh sets it
     * back to true.
     */
    private boolean more = true;
    /**
     * Set before a request and cleared in both callbacks, so a scroll cannot queue a second page
     * load while one is in flight.
     */
    private boolean isLoading;
    /**
     * Together these allow the first load only once the views exist and only once per fragment
     * instance.
     */
    private boolean isCreated = false;
    private boolean isLoaded = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a SnapEarnMerchantActivity host works; any other host makes this cast throw.
        snapMerchant = (SnapEarnMerchantActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_snapearn_merchant_followed, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        declareView(view);
        // Set after the views are bound so setMenuVisibility never loads into null views.
        isCreated = true;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Tracked on every visibility change, whether the tab is being shown or hidden.
        ManisApplication.getInstance().trackScreenView("Fragment Snap Followed");
        // Loads only when the tab becomes visible, the views exist and no load has been started
        // yet.
        if (menuVisible && isCreated && !isLoaded) {
            page = 1;
            loadData(1);
        }
    }

    private void declareView(View view){
        pbLoader = (ProgressBar)view.findViewById(R.id.fsf_pb_loader);
        listFollowed = (ListView)view.findViewById(R.id.fsf_list);
        swiper = (SwipeRefreshLayout)view.findViewById(R.id.fsf_swiper);
        swiper.setColorSchemeResources(R.color.base_pink);

        layoutEmpty = (LinearLayout)view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView)view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView)view.findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button)view.findViewById(R.id.layout_empty_btn);

        // Added to the list before any adapter is set, then hidden so it takes no space until a
        // page load shows it.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        listFollowed.addFooterView(footer);
        footer.setVisibility(View.GONE);

        swiper.setOnRefreshListener(refreshListener);

        btnEmpty.setOnClickListener(storeListener);
    }

    /**
     * Refreshes the stored coordinates from the host's gps before every request, so each page and
     * refresh uses the current position.
     */
    private void loadData(int type){
        if (((SnapEarnMerchantActivity)snapMerchant).gps.canGetLocation()) {
            latitude = ((SnapEarnMerchantActivity)snapMerchant).gps.getLatitude();
            longitude = ((SnapEarnMerchantActivity)snapMerchant).gps.getLongitude();
        } else {
            // Without a location the request and distance calculation fall back to 0,0.
            latitude = 0.0;
            longitude = 0.0;
        }

        callApi(type);
    }

    private void callApi(int type){
        // First load shows the cached list at once, with the refresh spinner running, while the
        // server request is in flight.
        if (type == 1) {

            arrayData = ManisLocalData.getSnapStorePinned();
            if(arrayData != null) {

                if(arrayData.size() != 0) {

                    layoutEmpty.setVisibility(View.INVISIBLE);

                    Location location = new Location("My Location");
                    location.setLatitude(latitude);
                    location.setLongitude(longitude);

                    adapter = new AdapterSnapNearby(getContext(), arrayData, location);
                    listFollowed.setAdapter(adapter);
                    listFollowed.setOnItemClickListener(itemListener);
                    listFollowed.setOnScrollListener(listscrollChangeListener);

                    listFollowed.setVisibility(View.VISIBLE);
                    // Posted so the spinner starts after the layout has run; calling it directly
                    // during setup may not show it.
                    swiper.post(new Runnable() {
                        @Override
                        public void run() {
                            swiper.setRefreshing(true);
                        }
                    });

                }
                else {
                    // Without a cached list the list and empty state stay hidden and only the
                    // centre progress bar shows.
                    layoutEmpty.setVisibility(View.INVISIBLE);
                    listFollowed.setVisibility(View.INVISIBLE);
                    pbLoader.setVisibility(View.VISIBLE);
                }
            }
            else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                listFollowed.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }

        }
        else if(type == 2){
            // A refresh keeps any rows already shown and just starts the spinner; with no rows it
            // falls back to the progress bar.
            if(arrayData != null){
                if(!arrayData.isEmpty()){

                    swiper.post(new Runnable() {
                        @Override
                        public void run() {
                            swiper.setRefreshing(true);
                        }
                    });

                }
                else {
                    layoutEmpty.setVisibility(View.INVISIBLE);
                    listFollowed.setVisibility(View.INVISIBLE);
                    pbLoader.setVisibility(View.VISIBLE);
                }
            }
            else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                listFollowed.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        }
        else if(type == 3){
            // Page 1 never shows the footer; only later pages do.
            if(page > 1)
                footer.setVisibility(View.VISIBLE);
        }

        isLoading = true;

        // Requests 20 stores per page; the size-below-20 checks elsewhere depend on this number.
        SnapStoresPinned.Request request = new SnapStoresPinned.Request(latitude, longitude, page, 20);
        Manis.getInstance(getContext()).getSnapStoresPinned(request, new Callback<RestResponse<SnapStoresPinned.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<SnapStoresPinned.Response> body) {
                isLoading = false;
                // The callback can arrive after the fragment is detached, when getString and
                // getContext would fail, so the UI is touched only while it is added.
                if(isAdded()) {
                    // Restores the no-followed-stores empty state on each success, since an
                    // earlier failure with code 600 may have switched it to the no-connection
                    // image and hidden the button.
                    imgEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                    btnEmpty.setVisibility(View.VISIBLE);
                    btnEmpty.setText(getString(R.string.se_txt_browse));
                    imgEmpty.setImageResource(R.drawable.empty_states_snap_followed_no_data);
                    txtEmpty.setText(getString(R.string.error_snap_followed));
                    if (type == 1) {
                        pbLoader.setVisibility(View.INVISIBLE);
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);

                    } else if (type == 2) {
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);

                        // Stops the spinner when rows exist; otherwise the progress bar shown by
                        // callApi is hidden.
                        if (arrayData != null) {
                            if (!arrayData.isEmpty())
                                swiper.setRefreshing(false);
                            else
                                pbLoader.setVisibility(View.INVISIBLE);
                        } else
                            pbLoader.setVisibility(View.INVISIBLE);

                    } else if (type == 3) {
                        footer.setVisibility(View.GONE);
                    }

                    // A null result list is treated as a failed load, while an empty list means
                    // the user follows no stores.
                    if (body.getData().results != null) {
                        if (type == 1) {

                            layoutEmpty.setVisibility(View.INVISIBLE);

                            Location location = new Location("My Location");
                            location.setLatitude(latitude);
                            location.setLongitude(longitude);

                            // Server rows replace the cached rows shown earlier, with a new
                            // adapter built around them.
                            arrayData = body.getData().results;

                            adapter = new AdapterSnapNearby(getContext(), arrayData, location);
                            listFollowed.setAdapter(adapter);
                            listFollowed.setOnItemClickListener(itemListener);
                            listFollowed.setOnScrollListener(listscrollChangeListener);

                            listFollowed.setVisibility(View.VISIBLE);

                            // An empty page 1 hides the list and shows the empty state, and the
                            // cache is left unchanged.
                            if (arrayData.size() == 0) {
                                pbLoader.setVisibility(View.INVISIBLE);
                                listFollowed.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                            else {
                                // Only a non-empty first page is cached; fewer than 20 rows means
                                // it is the whole list, so paging stops, e.g. 12 rows sets more to
                                // false and removes the footer.
                                ManisLocalData.saveSnapStoresPinned(arrayData);
                                if (arrayData.size() < 20) {
                                    more = false;
                                    listFollowed.removeFooterView(footer);
                                }
                            }

                        } else if (type == 2) {
                            // With an adapter already in place the same list object is refilled,
                            // so no new adapter or listener setup is needed.
                            if (arrayData != null && adapter != null) {
                                arrayData.clear();
                                arrayData.addAll(body.getData().results);

                            } else {
                                Location location = new Location("My Location");
                                location.setLatitude(latitude);
                                location.setLongitude(longitude);

                                arrayData = body.getData().results;
                                adapter = new AdapterSnapNearby(getContext(), body.getData().results, location);
                                listFollowed.setAdapter(adapter);
                                listFollowed.setOnItemClickListener(itemListener);
                                listFollowed.setOnScrollListener(listscrollChangeListener);
                            }
                            adapter.notifyDataSetChanged();
                            layoutEmpty.setVisibility(View.INVISIBLE);
                            listFollowed.setVisibility(View.VISIBLE);

                        } else {
                            // Page loads append to the existing rows, so adapter must already
                            // exist from a first load or refresh.
                            arrayData.addAll(body.getData().results);
                            adapter.notifyDataSetChanged();

                            // An empty page ends paging; a short but non-empty page is caught by
                            // the size checks in isScrollCompleted.
                            if (body.getData().results.size() == 0) {
                                more = false;
                                listFollowed.removeFooterView(footer);
                            }
                        }

                        // Records impressions only for the stores in this response, not the whole
                        // list.
                        briletroTrackEvent(body.getData().results);

                        // Advances page only after usable results, so a failed or null page is
                        // requested again next time.
                        page++;
                    }
                    else {

                        // With null results the empty state shows on first load, and on refresh or
                        // paging only if there are no rows to keep on screen.
                        if (type == 1) {
                            listFollowed.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                        else if(type == 2 || type == 3) {
                            if(arrayData == null || arrayData.isEmpty()) {
                                listFollowed.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Cleared before the isAdded check so a detached fragment does not stay marked as
                // loading.
                isLoading = false;
                if(isAdded()) {
                    if (type == 1) {
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);

                        pbLoader.setVisibility(View.INVISIBLE);
                        // A failed first load keeps any cached rows on screen and shows the empty
                        // state only when there are none.
                        if (arrayData == null || arrayData.isEmpty()) {
                            listFollowed.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }

                    } else if (type == 2) {
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);

                        if (arrayData != null) {
                            if (!arrayData.isEmpty()){
                                swiper.setRefreshing(false);
                                // A refresh failure with rows on screen keeps them and reports the
                                // server message as a toast instead.
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                            else {
                                pbLoader.setVisibility(View.INVISIBLE);
                                listFollowed.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }

                        } else {
                            pbLoader.setVisibility(View.INVISIBLE);
                            listFollowed.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }

                    } else if (type == 3) {
                        footer.setVisibility(View.GONE);
                    }

                    // A failure code of 600 uses the no-connection image and text and hides the
                    // browse button; any other code uses the no-followed-stores state.
                    if (code == 600) {

                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.GONE);
                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));
                    }
                    else {
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setVisibility(View.VISIBLE);
                        btnEmpty.setText(getString(R.string.se_txt_browse));
                        imgEmpty.setImageResource(R.drawable.empty_states_snap_followed_no_data);
                        txtEmpty.setText(getString(R.string.error_snap_followed));
                    }

                }
            }
        });

        // Set as soon as the request is sent, whatever its outcome, so later visibility changes
        // never reload; only swipe refresh and paging fetch again.
        isLoaded = true;
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Positions at or past the adapter's count belong to the footer row, which has no
            // store behind it.
            if (position >= adapter.getCount())
                return;
            StoreData dataItem = (StoreData) adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment Snap Followed", "Item Click", "Item Store " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "store", dataItem.id.toString());
            Intent returnIntent = new Intent(getActivity(), SnapEarnMerchantDetailActivity.class);
            returnIntent.putExtra("id", dataItem.id);
            returnIntent.putExtra("name", dataItem.name);
            returnIntent.putExtra("categoryId", dataItem.category.id);
            returnIntent.putExtra("categoryParent", dataItem.category.parent);
            returnIntent.putExtra("categoryName", dataItem.category.name);
            // Opens the store detail with request code 500 on the host activity, so the result
            // returns to the activity rather than to this fragment.
            getActivity().startActivityForResult(returnIntent, 500);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {
        private int currentFirstVisibleItem;
        private int currentTotalItem;
        private int currentVisibleItemCount;
        private int currentScrollState;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.currentScrollState = scrollState;
            this.isScrollCompleted();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Pull-to-refresh is enabled only when the first row is fully at the top (offset 0),
            // so swiping down mid-list scrolls instead of refreshing.
            if(firstVisibleItem == 0) {
                View v = listFollowed.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();
                if(offset == 0)
                    swiper.setEnabled(true);
                else
                    swiper.setEnabled(false);
            }
            else
                swiper.setEnabled(false);


            // Kept for isScrollCompleted, which runs when the scroll state changes rather than on
            // every scroll.
            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;
        }

        // Example: first visible 15, 5 visible and total 20 gives 15 + 5 == 20, so when the list
        // is idle at the bottom a page load starts; the total includes the footer row while it is
        // attached.
        private void isScrollCompleted() {
            /***
             * Loads the next page once scrolling has stopped with the
             * last item of the list visible
             */
            if ((this.currentFirstVisibleItem + this.currentVisibleItemCount == this.currentTotalItem)
                    && this.currentTotalItem != 0 && this.currentScrollState == SCROLL_STATE_IDLE) {

                // Ends paging when the row count shows the last page was short, e.g. 12 rows
                // (below 20) or 45 rows (45 % 20 = 5); 40 rows keeps paging.
                if(arrayData != null && !arrayData.isEmpty()) {
                    if (arrayData.size() < 20) {
                        more = false;
                        listFollowed.removeFooterView(footer);
                    }
                    else if(arrayData.size() % 20 != 0) {
                        more = false;
                        listFollowed.removeFooterView(footer);
                    }
                }

                // Marks loading here too, so a second idle event before callApi runs cannot start
                // another page load.
                if(!isLoading && more) {
                    isLoading = true;
                    loadData(3);
                }
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Fragment Snap Followed", "Refresh", "Swipe Refresh");
            // Refresh restarts at page 1 and, if paging had ended, sets more back to true and
            // re-attaches the footer so later pages can load again.
            page = 1;
            if(!more) {
                more = true;
                listFollowed.addFooterView(footer);
            }
            loadData(2);
        }
    };

    private View.OnClickListener storeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Fragment SavedActivity All", "Click", "Button Browse Stores");
            // Sets result code 401 on the host before finishing it, so the activity that opened it
            // receives that code.
            getActivity().setResult(401);
            performBackAnimation();
        }
    };

    /**
     * The host activity is finished with a slide-right animation, matching the slide-left used
     * when opening details.
     */
    private void performBackAnimation() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Sends one impression event per store, using each store's id.
     */
    private void briletroTrackEvent(ArrayList<StoreData> array) {
        for (int i = 0; i < array.size(); i++) {
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_impression", "store", array.get(i).id.toString());
        }
    }

}
