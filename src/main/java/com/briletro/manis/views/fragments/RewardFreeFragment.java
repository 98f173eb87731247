/*
 * Shows a paged grid of free rewards near the device, with pull-to-refresh, endless scrolling and
 * a keyword search. Browsing goes through callApi and search through callApiSearch. Both take a
 * type code (1 first load, 2 refresh, 3 next page) that picks which loader shows before the
 * request and how the results are merged after it. Browse results go into both arrayData, which
 * the grid adapter draws, and arrayDataBase, while search results only replace or extend
 * arrayData, so clearing the query restores the browse list without a new request. The scroll
 * listener asks for the next page when the grid rests at its end, routed by isSearch and guarded
 * by isLoading, and tapping an item opens its detail screen, whose result updates that item's
 * saved flag.
 */
package com.briletro.manis.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.Reward;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.RewardsVoucherSearch;
import com.briletro.manis.sdk.rest.data.RewardsVouchers;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.views.activities.RewardFreeDetailActivity;
import com.briletro.manis.views.adapters.AdapterRewardsFree;

import java.util.ArrayList;

public class RewardFreeFragment extends Fragment implements UtilStatic {
    private GridView grid;
    private ProgressBar pbLoader;
    private SwipeRefreshLayout swiper;
    private RelativeLayout footer;
    private ProgressBar footerLoader;
    private SearchView searchView;
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;

    /**
     * arrayData is the list the adapter draws and the one search changes; arrayDataBase only ever
     * holds browse results and is copied back into arrayData when the query is cleared.
     */
    private ArrayList<Reward> arrayData, arrayDataBase;
    private AdapterRewardsFree adapter;
    /**
     * Grid position of the last tapped item, read in onActivityResult to find which reward to
     * update, so arrayData must still hold the same items in the same order when the detail screen
     * returns.
     */
    private int posItem;

    private MainActivity mainActivity;
    /**
     * Set by loadData; search requests reuse whatever values the last browse load stored, and
     * these stay 0.0 when no location could be read.
     */
    private double latitude, longitude;

    /**
     * Next page numbers to request for browse and search; each is reset to 1 before a first load
     * or refresh and advanced only after a response whose results list is non-null.
     */
    int page = 1, pageSearch = 1;
    /**
     * Whether the scroll listener currently shows the end-of-list footer, so the footer is
     * switched once per edge rather than on every scroll callback.
     */
    boolean onBottom = false;
    /**
     * isLoading is set when a request starts and cleared in both callbacks; isSearch decides
     * whether refresh and paging use the search path or the browse path.
     */
    private boolean isLoading, isSearch;
    private String keyword;

    /**
     * Creates the lists and the adapter once per fragment instance, before any view exists; later
     * code clears and refills arrayData in place, so the adapter always draws this same list
     * object.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, because loadData reads its gps field through this cast.
        mainActivity = (MainActivity) getActivity();
        arrayData = new ArrayList<>();
        arrayDataBase = new ArrayList<>();
        adapter = new AdapterRewardsFree(getContext(),arrayData);
    }

    /**
     * Logs a screen view on every resume, not only on the first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        ManisApplication.getInstance().trackScreenView("Fragment Reward Free");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_free,container,false);
        declareView(view);
        return view;
    }

    /**
     * Each time the activity is created the browse list restarts from page 1 with the full-screen
     * loader (type 1).
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        page = 1 ;
        loadData(1);

    }

    /**
     * Binds the views and wires the listeners; the adapter attached here already exists from
     * onCreate, so a recreated view shows the lists the fragment kept.
     */
    private void declareView(View view){
        grid = (GridView)view.findViewById(R.id.frf_grid);
        pbLoader = (ProgressBar)view.findViewById(R.id.frf_pb_loading);
        swiper = (SwipeRefreshLayout)view.findViewById(R.id.frf_swipe);
        footer = (RelativeLayout)view.findViewById(R.id.frf_rel_footer);
        footerLoader = (ProgressBar)view.findViewById(R.id.frp_pb_more);
        searchView = (SearchView)view.findViewById(R.id.frf_sv_search);
        layoutEmpty = (LinearLayout)view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView)view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView)view.findViewById(R.id.layout_empty_txt);

        // The footer stays hidden until a next-page load or the end-of-list state shows it.
        footer.setVisibility(View.GONE);
        // Expanding shows the text field straight away, and clearing focus right after keeps the
        // field from taking input focus when the screen opens.
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        searchView.setOnQueryTextListener(queryTextListener);
        // Makes the keyboard's action key a search key, which submits through onQueryTextSubmit.
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        swiper.setColorSchemeResources(R.color.base_pink);
        swiper.setOnRefreshListener(refreshListener);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(itemListener);
        grid.setOnScrollListener(listscrollChangeListener);
    }

    /**
     * Resets the coordinates to 0.0 and overwrites them only when the activity's gps reports that
     * it can get a location, so a failed lookup sends 0.0, 0.0 rather than stale values.
     */
    private void loadData(int type) {
        latitude    = 0.0;
        longitude   = 0.0;
        if (((MainActivity)mainActivity).gps.canGetLocation()) {
            latitude = ((MainActivity) mainActivity).gps.getLatitude();
            longitude = ((MainActivity) mainActivity).gps.getLongitude();
        }
        callApi(type);
    }

    // type: 1 = first load, 2 = pull to refresh, 3 = next page
    private void callApi(final int type) {
        // Before the request, type 1 swaps the grid for the centre loader. Type 2 uses the swipe
        // spinner when items are on screen and the centre loader otherwise. Type 3 shows the
        // footer loader only past the first page.
        if(type == 1){
            layoutEmpty.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        }else if (type == 2) {
            if (arrayData != null && !arrayData.isEmpty()) {
                // Posting queues setRefreshing on the view's message queue, a common way to make
                // the spinner appear when refresh is set from code.
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);

                    }
                });
            } else {
                layoutEmpty.setVisibility(View.INVISIBLE);
                grid.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            }
        } else if(type == 3){
            if(page > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }
        // The empty-state text view is made visible at every request start, whatever the type.
        txtEmpty.setVisibility(View.VISIBLE);

        isLoading = true;

        // Asks for page number page with 20 items per page; the scroll listener's last-page test
        // depends on this same size of 20.
        RewardsVouchers.Request request = new RewardsVouchers.Request(latitude, longitude, page, 20);
        // The callbacks run later; each clears isLoading and then leaves the views alone unless
        // isAdded() shows the fragment is still attached, since getContext() returns null once it
        // is detached.
        Manis.getInstance(getContext()).getRewardsVouchers(request, new Callback<RestResponse<RewardsVouchers.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<RewardsVouchers.Response> body) {
                isLoading = false;

                if(isAdded()) {
                    // First undo whichever loader the matching branch before the request showed.
                    if(type == 1){
                        pbLoader.setVisibility(View.INVISIBLE);
                        if(swiper.isRefreshing()){
                            swiper.setRefreshing(false);
                        }
                    }else if (type == 2) {
                        // The second check turns the spinner off whether or not it was refreshing;
                        // with an empty list the centre loader used instead is hidden.
                        if(swiper.isRefreshing()){
                            swiper.setRefreshing(false);
                        }

                        if (arrayData != null && !arrayData.isEmpty()) {
                            swiper.setRefreshing(false);
                        } else {
                            pbLoader.setVisibility(View.INVISIBLE);
                        }
                    }else if(type == 3){
                        footer.setVisibility(View.GONE);
                    }

                    // A non-null results list, even an empty one, counts as success: types 1 and 2
                    // replace both lists, type 3 appends to both, and page advances. Example:
                    // after a first load of 20 items page is 2, so the next load at the end of the
                    // list asks for page 2 and appends, giving 40.
                    if(body.getData().results != null) {
                        if (type == 1) {
                            layoutEmpty.setVisibility(View.INVISIBLE);
                            arrayData.clear();
                            arrayDataBase.clear();
                            arrayData.addAll(body.getData().results);
                            arrayDataBase.addAll(body.getData().results);
                            grid.setVisibility(View.VISIBLE);
                            // An empty first page puts the empty-state image in place of the grid;
                            // the text keeps whatever it held before.
                            if(arrayData.size() == 0) {
                                pbLoader.setVisibility(View.INVISIBLE);
                                grid.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            }
                        } else if (type == 2) {
                            arrayData.clear();
                            arrayDataBase.clear();
                            arrayData.addAll(body.getData().results);
                            arrayDataBase.addAll(body.getData().results);
                            layoutEmpty.setVisibility(View.INVISIBLE);
                            grid.setVisibility(View.VISIBLE);
                        } else {
                            arrayData.addAll(body.getData().results);
                            arrayDataBase.addAll(body.getData().results);
                        }
                        adapter.notifyDataSetChanged();
                        page++;

                    } else {
                        // A null results list is handled as an error. With no items on screen it
                        // becomes the empty-state message, and with items already shown it is only
                        // a toast, so the list stays visible.
                        String connection = getContext().getResources().getString(R.string.error_reward_withpoint);

                        if(type == 1) {
                            grid.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                            txtEmpty.setVisibility(View.VISIBLE);
                            imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            txtEmpty.setText(connection);
                        } else if (type == 2 || type == 3) {
                            if (arrayData != null && !arrayData.isEmpty()) {
                                Toast.makeText(getContext(), connection, Toast.LENGTH_SHORT).show();
                            } else {
                                grid.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                                txtEmpty.setVisibility(View.VISIBLE);
                                txtEmpty.setText(connection);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Failure first hides loaders per type like the success path, then the code check
                // below rewrites the empty-state image and text for every type.
                Log.i("nearby", "onFailed");
                isLoading = false;

                if(isAdded()) {
                    if(type == 1) {
                        if (swiper.isRefreshing()) {
                            swiper.setRefreshing(false);
                        }
                        pbLoader.setVisibility(View.INVISIBLE);
                        grid.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                        layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                        txtEmpty.setVisibility(View.VISIBLE);
                        imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                        String connection = getContext().getResources().getString(R.string.error_reward_withpoint);
                        txtEmpty.setText(connection);
                    } else if (type == 2) {
                        if (swiper.isRefreshing()) {
                            swiper.setRefreshing(false);
                        }
                        // With items shown, the message from the failure goes to a toast;
                        // otherwise the empty state takes over.
                        if (arrayData != null && !arrayData.isEmpty()) {
                           swiper.setRefreshing(false);
                           Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                        } else {
                            pbLoader.setVisibility(View.INVISIBLE);
                            grid.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setVisibility(View.VISIBLE);
                            layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                            imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            String connection = getContext().getResources().getString(R.string.error_reward_withpoint);
                            txtEmpty.setText(connection);
                        }
                    } else if(type == 3){
                            footer.setVisibility(View.GONE);
                    }

                    // A code of 600 switches the image and text to the no-connection state and any
                    // other code to the reward error. This only sets content, so whether
                    // layoutEmpty is visible still depends on the type branch above.
                    if(code == 600) {
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));

                    } else {
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                        imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                        txtEmpty.setText(getString(R.string.error_reward_withpoint));
                    }
                }
            }
        });
        // Runs as soon as the request is queued, not when it completes, so the search field loses
        // focus whenever a load starts.
        searchView.clearFocus();
    }

    /**
     * Sends a tracking event and a click event for the tapped reward, remembers its position, and
     * opens the detail screen with request code 211, which onActivityResult matches.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Reward dataItem = (Reward) adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment Reward Free", "Item Click", "Item " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "voucher", dataItem.id);

            posItem = position;
            Intent intent = new Intent(getActivity(), RewardFreeDetailActivity.class);
            // The id, saved flag and validity dates go as separate extras alongside the whole
            // Reward. Reading valid.start and valid.end requires the tapped reward to have a
            // non-null valid.
            intent.putExtra("id", dataItem.id);
            intent.putExtra("activity_saved", dataItem.saved);
            intent.putExtra("valid-start",dataItem.valid.start);
            intent.putExtra("valid-end",dataItem.valid.end);
            intent.putExtra("reward", dataItem);
            startActivityForResult(intent, 211);
            // Called after startActivityForResult so the slide animations apply to that
            // transition.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Entry point for the search path; its type codes mean the same as in callApi.
     */
    private void searchReward(int type){
        callApiSearch(type);
    }


    /**
     * Same UI flow as callApi, but it posts keyword with pageSearch and a page size of 20, and it
     * reuses latitude and longitude from the last loadData instead of reading the gps again.
     */
    private void callApiSearch(final int type){
        if(type == 1) {
            layoutEmpty.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        }else if (type == 2) {
            if (arrayData != null && !arrayData.isEmpty()) {
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);

                    }
                });
            } else {
                // Here a refresh with nothing on screen shows no loader at all, where callApi
                // would show the centre one.
                layoutEmpty.setVisibility(View.INVISIBLE);
                grid.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.INVISIBLE);
            }
        } else if(type == 3){
            if(pageSearch > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }
        txtEmpty.setVisibility(View.VISIBLE);

        isLoading = true;
        RewardsVoucherSearch.Request request = new RewardsVoucherSearch.Request(latitude, longitude,
                 new RewardsVoucherSearch.RequestBody(keyword, pageSearch, 20));
        Manis.getInstance(getContext()).postRewardsVoucherSearch(request, new Callback<RestResponse<RewardsVoucherSearch.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<RewardsVoucherSearch.Response> body) {
                isLoading = false;

                if(isAdded()) {
                    if (type == 1) {
                        pbLoader.setVisibility(View.INVISIBLE);
                        if(swiper.isRefreshing()){
                            swiper.setRefreshing(false);
                        }
                    }
                    else if (type == 2) {
                        if(swiper.isRefreshing()){
                            swiper.setRefreshing(false);
                        }
                        if (arrayData != null && !arrayData.isEmpty()) {
                            swiper.setRefreshing(false);
                        } else {
                            pbLoader.setVisibility(View.INVISIBLE);
                        }
                    }
                    else if(type == 3){
                        footer.setVisibility(View.GONE);
                    }

                    // Search results only touch arrayData, never arrayDataBase, so the browse list
                    // survives for onQueryTextChange to restore. Example: with 40 browse items, a
                    // search returning 5 leaves arrayData at 5 and arrayDataBase at 40.
                    if(body.getData().getResults() != null) {
                        if (type == 1) {
                            layoutEmpty.setVisibility(View.INVISIBLE);
                            arrayData.clear();
                            arrayData.addAll(body.getData().getResults());
                            grid.setVisibility(View.VISIBLE);
                            if (arrayData.size() == 0) {
                                pbLoader.setVisibility(View.INVISIBLE);
                                grid.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            }
                        } else if (type == 2) {
                            arrayData.clear();
                            arrayData.addAll(body.getData().getResults());
                            layoutEmpty.setVisibility(View.INVISIBLE);
                            grid.setVisibility(View.VISIBLE);
                        } else {
                            arrayData.addAll(body.getData().getResults());
                        }
                        adapter.notifyDataSetChanged();
                        // Impressions are logged only for the page just received, not for the
                        // whole list.
                        briletroTrackEvent(body.getData().getResults());
                        pageSearch++;

                    } else {

                        // Same rule as the browse path: a toast when items are shown, the
                        // empty-state message otherwise.
                        String connection = getContext().getResources().getString(R.string.error_reward_withpoint);

                        if(type == 1) {
                            grid.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                            imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            txtEmpty.setVisibility(View.VISIBLE);
                            txtEmpty.setText(connection);
                        } else if (type == 2 || type == 3) {
                            if (arrayData != null && !arrayData.isEmpty()) {
                               Toast.makeText(getContext(),connection, Toast.LENGTH_SHORT).show();
                            } else {
                               layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                               grid.setVisibility(View.INVISIBLE);
                               layoutEmpty.setVisibility(View.VISIBLE);
                               txtEmpty.setVisibility(View.VISIBLE);
                               imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                               txtEmpty.setText(connection);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Log.i("nearby", "onFailed");
                isLoading = false;

                if (isAdded()) {
                    if (type == 1) {
                        if(swiper.isRefreshing()){
                            swiper.setRefreshing(false);
                        }
                        pbLoader.setVisibility(View.INVISIBLE);
                        grid.setVisibility(View.INVISIBLE);
                        layoutEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                        imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                        String connection = getContext().getResources().getString(R.string.error_reward_withpoint);
                        txtEmpty.setText(connection);
                    } else if (type == 2) {
                        if(swiper.isRefreshing()){
                            swiper.setRefreshing(false);
                        }
                        if (arrayData!= null && !arrayData.isEmpty()) {
                            swiper.setRefreshing(false);
                            if(message != null){
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            pbLoader.setVisibility(View.INVISIBLE);
                            grid.setVisibility(View.INVISIBLE);
                            layoutEmpty.setVisibility(View.VISIBLE);
                            layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                            imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            txtEmpty.setVisibility(View.VISIBLE);
                            String connection = getContext().getResources().getString(R.string.error_reward_withpoint);
                            txtEmpty.setText(connection);
                        }

                    } else if(type == 3){
                            footer.setVisibility(View.GONE);
                    }

                    // Same code check as callApi, but any code other than 600 shows the not-found
                    // text rather than the reward error text.
                    if(code == 600) {
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));

                    } else {
                        imgEmpty.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.VISIBLE);
                        layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                        imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                        txtEmpty.setText(getString(R.string.error_reward_notfound));
                    }
                }
            }
        });
        searchView.clearFocus();
    }


    /**
     * For request 211 with RESULT_OK, copies the detail screen's saved flag onto the reward at
     * posItem, defaulting to false when the extra is absent, and redraws the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 211 && resultCode == Activity.RESULT_OK){
            Reward dataItem = (Reward) adapter.getItem(posItem);
            dataItem.saved = data.getBooleanExtra("activity_saved", false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the latest values from onScroll so that onScrollStateChanged can check, once scrolling
     * stops, whether the grid has reached its end.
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
            // Pull-to-refresh is enabled only when the first row sits at the very top (offset 0),
            // so a downward drag mid-list scrolls the grid instead of refreshing. An empty grid
            // has no child and counts as offset 0.
            if (firstVisibleItem == 0) {
                View v = grid.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();
                swiper.setEnabled(offset == 0);
            } else {
                swiper.setEnabled(false);
            }

            this.currentVisibleItemCount = visibleItemCount;
            this.currentTotalItem = totalItemCount;
            this.currentFirstVisibleItem = firstVisibleItem;

            // pages hold 20 items; a short or uneven count means no more pages
            Boolean lastPage = false;

            // Example: 15 items is the last page because it is under 20, and 45 is too because 45
            // % 20 is 5; 40 is not, being two full pages.
            if (arrayData.size() < 20) {
                lastPage = true;
            } else {
                if(arrayData.size()%20 != 0){
                    lastPage = true;
                }
            }

            // At the end of a final page the footer shows as a plain bar without its spinner, and
            // scrolling back up hides it and restores the spinner; onBottom makes each change run
            // once.
            if (lastPage) {
                if ((currentFirstVisibleItem + currentVisibleItemCount == currentTotalItem)) {
                    if (!onBottom) {
                        onBottom = true;
                        footer.setBackgroundColor(Color.parseColor("#EEEEEE"));
                        footerLoader.setVisibility(View.GONE);
                        footer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (onBottom) {
                        onBottom = false;
                        footer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        footerLoader.setVisibility(View.VISIBLE);
                        footer.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Loads more only when the last item is visible, the grid is not empty and scrolling has
        // come to rest, so one idle event at the end gives one request.
        private void isScrollCompleted() {
            if (this.currentFirstVisibleItem + this.currentVisibleItemCount == this.currentTotalItem && this.currentTotalItem != 0 && this.currentScrollState == SCROLL_STATE_IDLE) {
                Log.i("snapnearby", "isscrollcompleted 1");
                boolean lastPage = false;
                // An empty arrayData leaves lastPage false, so the test below depends on the grid
                // total checked above.
                if (arrayData != null && !arrayData.isEmpty()) {
                    if (arrayData.size() < 20) {
                        lastPage = true;
                    } else {
                        if(arrayData.size()%20 != 0){
                            lastPage = true;
                        }
                    }
                }
                // Requests from this listener need both a finished previous load and a list that
                // is not yet known to be complete. Search continues with pageSearch. Browse uses
                // loadData(3), falling back to loadData(1) only if arrayData were null, which
                // cannot happen after onCreate.
                if (!isLoading && !lastPage) {
                    isLoading = true;
                    if(isSearch){
                        searchReward(3);
                    }else {
                        if (arrayData == null) {
                            loadData(1);
                        } else {
                            loadData(3);
                        }
                    }
                }
            }
        }
    };

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            ManisApplication.getInstance().trackEvent("Fragment Reward Free", "Search", "Keyword '" + query+"'");
            keyword = query;

            if(!query.isEmpty()){
                isSearch = true;
                pageSearch = 1;
                searchReward(1);
            }

            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Only clearing the text acts: search mode ends, arrayData is refilled from
            // arrayDataBase with no request, and then either the grid or the empty state is shown.
            // Other edits do nothing until submitted.
            if (newText.isEmpty()) {
                layoutEmpty.setVisibility(View.INVISIBLE);
                grid.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
                isSearch = false;

                if (adapter != null) {
                    arrayData.clear();
                    arrayData.addAll(arrayDataBase);
                    adapter.notifyDataSetChanged();
                }
                if(arrayData.isEmpty()) {
                    grid.setVisibility(View.INVISIBLE);
                    pbLoader.setVisibility(View.INVISIBLE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.VISIBLE);
                } else {
                    grid.setVisibility(View.VISIBLE);
                    pbLoader.setVisibility(View.INVISIBLE);
                    layoutEmpty.setVisibility(View.INVISIBLE);
                }

                searchView.clearFocus();
            }
            return false;
        }
    };

    /**
     * Restarts whichever mode is active from page 1. arrayData and adapter are both set in
     * onCreate, so the type 2 branch is the one taken.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if(isSearch) {
                pageSearch = 1;
                if (arrayData != null && adapter != null) {
                    searchReward(2);
                } else {
                    searchReward(1);
                }
            }else {
                page = 1;
                if(arrayData != null && adapter != null){
                    loadData(2);
                } else {
                    loadData(1);
                }
            }
        }
    };

    /**
     * Sends one impression event per reward in the given list, by id; an empty list sends nothing.
     */
    private void briletroTrackEvent(ArrayList<Reward> array){
        for (int i = 0; i < array.size(); i++) {
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_impression", "voucher", array.get(i).id);
        }
    }
}
