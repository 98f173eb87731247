/*
 * Shows stores near the device's location in a paged list, with pull-to-refresh and keyword search
 * over the same list view. onCreate builds the list and adapter, onCreateView wires the views, and
 * onActivityCreated starts the first load. loadData and searchStore first check that the
 * activity's gps helper can give a location, then hand off to callApi or callApiSearch, which
 * fetch one page of 20 and update the list and empty-state views in their callbacks. The nearby
 * results are also kept in a saved copy, so clearing the search text restores them without a new
 * request. The flags more, isLoading and isSearch and the two page counters are shared by the
 * search, scroll, refresh and network callbacks, and they decide which request runs next.
 */
package com.briletro.manis.views.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.entities.StoreData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.StoresNearby;
import com.briletro.manis.sdk.rest.data.StoresSearch;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.views.activities.StoresDetailActivity;
import com.briletro.manis.views.adapters.AdapterStoresNearby;

import java.util.ArrayList;

public class StoresNearbyFragment extends Fragment implements UtilStatic {

    /**
     * Load-more row attached under the list. It is removed once paging ends (more false) and added
     * again when paging restarts, so each add or remove has to stay paired with a change of the
     * more flag.
     */
    private View footer;
    /**
     * Spinner inside the footer; it is hidden while the footer serves as the end-of-list marker.
     */
    private ProgressBar footerLoader;

    private MainActivity mainActivity;
    private ProgressBar pbLoader;
    private ListView listNearby;
    private SwipeRefreshLayout swiper;
    /**
     * Page counters for nearby and search, both starting at 1. Each is incremented only after a
     * successful response with non-null results, so it always names the next page to fetch.
     */
    private int page = 1, pageSearch = 1;
    /**
     * The adapter is given this exact list in onCreate, so it must be changed in place with clear
     * and addAll, never reassigned, and followed by notifyDataSetChanged.
     */
    private ArrayList<StoreData> arrayData;
    /**
     * Copy of the nearby results only; search results are never added to it, so it can refill the
     * list when the search text is cleared.
     */
    private ArrayList<StoreData> arrayDataBase;
    /**
     * True while more pages may exist. It turns false when a short or empty page arrives, and the
     * scroll listener only asks for another page while it is true.
     */
    private boolean more = true;
    private AdapterStoresNearby adapter;
    private LinearLayout layoutEmpty;
    /**
     * Set before a request and cleared in every callback; it keeps the scroll listener from
     * starting a second page request while one is still running.
     */
    private boolean isLoading;
    /**
     * Set when a request fails with code 600 and cleared by the nearby callbacks. It is read when
     * the search text is cleared, to choose between the no-connection and the no-data empty state.
     */
    private boolean isNoConnection = false;
    private Button btnEmpty;
    private TextView txtEmpty;
    /**
     * Tracks whether the end-of-list footer is showing, so the scroll listener restyles the footer
     * only when this state changes rather than on every scroll event.
     */
    private Boolean onBottom = false;
    private ImageView imgEmpty;
    private SearchView searchView;
    /**
     * Last submitted query, kept so that search paging and search refresh send the same text
     * again.
     */
    private String keyword;
    /**
     * Routes refresh and paging either to the search request or to the nearby request.
     */
    private boolean isSearch;
    private int posItem;

    /**
     * Submitting non-empty text switches to search mode from page 1. Clearing the text leaves
     * search mode and rebuilds the list from the saved nearby copy, with no network call.
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            ManisApplication.getInstance().trackEvent("Fragment Reward Free", "Search", "Keyword '" + query + "'");
            keyword = query;
            // An empty submit still overwrites keyword, but it starts no search and leaves
            // isSearch as it was.
            if (!query.isEmpty()) {
                isSearch = true;
                // Resetting more lets paging run again for the new query, even if the previous
                // list had reached its end.
                more = true;
                pageSearch = 1;
                searchStore(1);
            }
            // Returning false leaves the SearchView free to run its default submit handling as
            // well.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Only the cleared-text case is handled here; typing any other text does nothing until
            // it is submitted.
            if (newText.isEmpty()) {
                layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                listNearby.setVisibility(ListView.INVISIBLE);
                pbLoader.setVisibility(ProgressBar.VISIBLE);
                isSearch = false;
                // When paging had ended, the footer was removed, so it is added back in its hidden
                // loading style; the check keeps it from being attached twice.
                if (!more) {
                    more = true;
                    onBottom = false;
                    footer.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    footerLoader.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.GONE);
                    listNearby.addFooterView(footer);
                }
                // The restored list then decides the screen. It shows the no-connection state if
                // the last failure was code 600, otherwise the no-data state if the list is empty,
                // and otherwise the list itself.
                if (arrayData != null) {
                    arrayData.clear();
                    arrayData.addAll(arrayDataBase);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    if (isNoConnection) {
                        listNearby.setVisibility(ListView.INVISIBLE);
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                        imgEmpty.setVisibility(ImageView.VISIBLE);
                        txtEmpty.setVisibility(TextView.VISIBLE);
                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));
                        btnEmpty.setVisibility(Button.GONE);
                    } else if (arrayData.isEmpty()) {
                        listNearby.setVisibility(ListView.INVISIBLE);
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                        imgEmpty.setVisibility(ImageView.VISIBLE);
                        imgEmpty.setImageResource(R.drawable.empty_states_snap_recent_no_data);
                        txtEmpty.setText(getString(R.string.error_no_store_category));
                        txtEmpty.setVisibility(TextView.VISIBLE);
                    } else {
                        listNearby.setVisibility(ListView.VISIBLE);
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                    }
                } else {
                    listNearby.setVisibility(ListView.INVISIBLE);
                    pbLoader.setVisibility(ProgressBar.INVISIBLE);
                    layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                    imgEmpty.setVisibility(ImageView.VISIBLE);
                    imgEmpty.setImageResource(R.drawable.empty_states_snap_recent_no_data);
                    txtEmpty.setText(getString(R.string.error_no_store_category));
                    txtEmpty.setVisibility(TextView.VISIBLE);
                }
                // Drops focus from the search field once the nearby list is back on screen.
                searchView.clearFocus();
            }
            // Returning false leaves the SearchView's default handling of text changes in place.
            return false;
        }
    };

    /**
     * Enables pull-to-refresh only at the very top of the list, shows the footer as an end marker
     * once paging is over, and asks for the next page when scrolling stops at the bottom.
     */
    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {

        // Values from the latest onScroll call. isScrollCompleted reads them when the scroll state
        // changes.
        private int currentVisibleItemCount;
        private int currentScrollState;
        private int currentFirstVisibleItem;
        private int currentTotalItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            this.currentScrollState = scrollState;
            // The check runs only on state changes, so a page load starts when scrolling settles,
            // not on every scroll frame.
            this.isScrollCompleted();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Refresh is allowed only when the first row is at the top with a zero offset, so that
            // a downward drag in the middle of the list scrolls it instead of starting a refresh.
            if (firstVisibleItem == 0) {
                View v = listNearby.getChildAt(0);
                // An empty list has no child at index 0, so the offset defaults to 0 and refresh
                // stays enabled.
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
            // After paging ends, the footer is reused as an end marker. It is shown with the
            // spinner hidden while the last row is on screen, and hidden again when the user
            // scrolls away.
            if (!more) {
                // Example: first visible 12, visible 8, total 20 gives 12 + 8 == 20, so the last
                // row is on screen.
                if (currentFirstVisibleItem + currentVisibleItemCount == currentTotalItem) {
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

        // Acts only when the last row is visible, the total count is not 0, and scrolling has
        // stopped.
        private void isScrollCompleted() {
            if (this.currentFirstVisibleItem + this.currentVisibleItemCount == this.currentTotalItem && this.currentTotalItem != 0) {
                if (this.currentScrollState == SCROLL_STATE_IDLE) {
                    Log.i("snapnearby", "isscrollcompleted 1");
                    // Pages hold 20 items, so a list size below 20 or not a multiple of 20 means
                    // the last page was short and nothing more can follow. Example: 45 items gives
                    // 45 % 20 = 5, so paging stops; 40 items gives 0, so the next page is
                    // requested.
                    if (arrayData != null && !arrayData.isEmpty()) {
                        if (arrayData.size() < 20) {
                            more = false;
                            listNearby.removeFooterView(footer);
                        } else {
                            if ((arrayData.size() % 20) != 0) {
                                more = false;
                                listNearby.removeFooterView(footer);
                            }
                        }
                    }
                    // isLoading is set here as well as inside the request, so a second idle event
                    // before the request starts cannot queue another page.
                    if (!isLoading && more) {
                        isLoading = true;
                        // Type 3 fetches the next page; which page that is comes from the counter
                        // advanced by the last successful response.
                        if (isSearch)
                            searchStore(3);
                        else
                            loadData(3);
                    }
                }
            }
        }
    };

    /**
     * Starts over from page 1 in whichever mode is active. If paging had ended, it turns paging
     * back on and re-adds the footer that was removed at that point.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Fragment Stores Nearby", "Refresh", "Swipe Refresh");
            if (!isSearch)
                page = 1;
            mainActivity.gps.getLocation();
            // Reopening paging here keeps the more flag and the footer's presence in step; the
            // footer was taken off the list when more turned false.
            if (!more) {
                more = true;
                listNearby.addFooterView(footer);
            }
            if(isSearch){
                pageSearch = 1;
                // Search refresh reuses type 1, which hides the list behind the full-screen
                // loader; nearby refresh uses type 2, which keeps the list visible under the swipe
                // spinner.
                searchStore(1);
            }else {
                page = 1;
                loadData(2);
            }
        }
    };

    /**
     * Opens the detail screen for the tapped store and records a click event for it.
     */
    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the adapter count belong to the footer row, so taps on them are
            // ignored.
            if (position >= adapter.getCount())
                return;
            posItem = position;
            // The store's assets and category fields are read without checks to fill the extras
            // below.
            StoreData dataItem = (StoreData) adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment Stores Nearby", "Item Click", "Item Store " + dataItem.name);
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "store", dataItem.id.toString());
            Intent intent = new Intent(getActivity(), StoresDetailActivity.class);
            intent.putExtra("store-data", dataItem);
            intent.putExtra("image-merchant", dataItem.assets.photo);
            intent.putExtra("banner-merchant", dataItem.assets.banner);
            intent.putExtra("id", dataItem.id);
            intent.putExtra("name", dataItem.name);
            intent.putExtra("category-id", dataItem.category.id);
            intent.putExtra("category-parent", dataItem.category.parent);
            intent.putExtra("category-name", dataItem.category.name);
            intent.putExtra("coordinate", dataItem.coordinate);
            // Started from the host activity with request code 500, so the result goes to the
            // activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 500);
            // Sets the enter and exit animations for this transition, sliding in from the right
            // and out to the left.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Click handler for the empty-state button; it sends the user to the device's location
     * settings.
     */
    private View.OnClickListener locationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Stores Nearby", "Click", "Empty State Locationn");
            // Opens the system screen where location sources are switched on.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    };

    /**
     * The lists and adapter are built once per fragment instance, before any view exists. The
     * adapter therefore keeps the same arrayData if the view is recreated, and it starts with
     * whatever location is available at this moment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity, since the cast fails for any other activity; its gps
        // field supplies coordinates for every request made here.
        mainActivity = (MainActivity) getActivity();
        arrayData = new ArrayList<>();
        arrayDataBase = new ArrayList<>();
        // getLocation falls back to a Location with default coordinates when no fix is available,
        // so the adapter always gets a non-null value.
        adapter = new AdapterStoresNearby(getContext(), arrayData, getLocation());
    }

    @Override
    public void onResume() {
        super.onResume();
        ManisApplication.getInstance().trackScreenView("Fragment Stores Nearby");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stores_nearby, container, false);
        declareView(view);
        return view;
    }

    /**
     * Runs after onCreateView, so the views found in declareView already exist when loadData
     * changes their visibility.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity.gps.getLocation();
        page = 1;
        loadData(1);
    }

    /**
     * Finds the views by id and attaches the listeners. It must run before any request, because
     * the callbacks change these views directly.
     */
    private void declareView(View view) {
        pbLoader = (ProgressBar) view.findViewById(R.id.fsn_pb_loader);
        listNearby = (ListView) view.findViewById(R.id.fsn_list);
        swiper = (SwipeRefreshLayout) view.findViewById(R.id.fsn_swiper);
        swiper.setColorSchemeResources(R.color.base_pink);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);
        btnEmpty = (Button) view.findViewById(R.id.layout_empty_btn);
        // The footer is inflated without a parent and attached before setAdapter; older Android
        // versions require addFooterView to come before setAdapter.
        footer = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        listNearby.addFooterView(footer);
        footerLoader = (ProgressBar) footer.findViewById(R.id.item_loading_progressbar);
        // Starts hidden; callApi shows it only for next-page loads after the first page has
        // arrived.
        footer.setVisibility(View.GONE);
        searchView = (SearchView) view.findViewById(R.id.fsn_sv_search);
        // Keeps the search field expanded so it is always shown, and clearFocus stops it from
        // taking focus when the screen opens.
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        swiper.setOnRefreshListener(refreshListener);
        btnEmpty.setOnClickListener(locationListener);
        listNearby.setAdapter(adapter);
        listNearby.setOnItemClickListener(itemListener);
        listNearby.setOnScrollListener(listscrollChangeListener);
    }

    /**
     * Nearby requests need a location. Without one, the screen shows the no-location empty state,
     * hides the search field, and makes no request.
     */
    private void loadData(int type) {
        if (mainActivity.gps.canGetLocation()) {
            searchView.setVisibility(SearchView.VISIBLE);
            callApi(type);
        } else {
            // No callback will come on this path, so a running pull-to-refresh spinner is stopped
            // here.
            if (swiper.isRefreshing())
                swiper.setRefreshing(false);
            pbLoader.setVisibility(ProgressBar.INVISIBLE);
            listNearby.setVisibility(ListView.INVISIBLE);
            layoutEmpty.setVisibility(LinearLayout.VISIBLE);
            imgEmpty.setVisibility(ImageView.VISIBLE);
            txtEmpty.setVisibility(TextView.GONE);
            btnEmpty.setVisibility(Button.GONE);
            searchView.setVisibility(SearchView.GONE);
            imgEmpty.setImageResource(R.drawable.empty_states_stores_near_me_no_location);
        }
    }

    // type: 1 = first load, 2 = refresh, 3 = next page
    private void callApi(final int type) {
        // Before the request, type picks the loading indicator. With data already on screen, the
        // swipe spinner is used so the list stays visible; with none, the full-screen loader takes
        // the list's place.
        if (type == 1) {
            if (arrayData != null && !arrayData.isEmpty()) {
                layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                adapter.setLocation(getLocation());
                listNearby.setVisibility(ListView.VISIBLE);
                // setRefreshing is posted to the view's message queue so it runs after the layout
                // pass; calling it right away may not show the spinner.
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);
                    }
                });
            } else {
                layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                listNearby.setVisibility(ListView.INVISIBLE);
                pbLoader.setVisibility(ProgressBar.VISIBLE);
            }
        } else if (type == 2) {
            if (arrayData != null && !arrayData.isEmpty()) {
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);
                    }
                });
            } else {
                layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                listNearby.setVisibility(ListView.INVISIBLE);
                pbLoader.setVisibility(ProgressBar.VISIBLE);
            }
        } else if (type == 3) {
            // The footer spinner appears only after the first page has loaded, because page is
            // above 1 only after a success.
            if (page > 1)
                footer.setVisibility(View.VISIBLE);
        }
        mainActivity.gps.getLocation();
        isLoading = true;
        // Asks for the current page with a page size of 20; the end-of-data checks here and in the
        // scroll listener assume that size.
        StoresNearby.Request request = new StoresNearby.Request(
                mainActivity.gps.getLatitude(),
                mainActivity.gps.getLongitude(),
                page,
                20
        );
        // Both callbacks reset isLoading and then update the views only while the fragment is
        // still added.
        Manis.getInstance(getContext()).getStoresNearby(request, new Callback<RestResponse<StoresNearby.Response>>() {


            @Override
            public void onSuccess(int code, RestResponse<StoresNearby.Response> body) {
                Log.i("nearby", "onSuccess");
                // Cleared before the isAdded check, so paging can resume even if the response
                // arrives while the fragment is detached.
                isLoading = false;
                isNoConnection = false;
                // The response may arrive after the fragment has left its activity, so views and
                // getContext are used only while the fragment is added.
                if (isAdded()) {
                    if (type == 1) {
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                    } else if (type == 2) {
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                        if (arrayData != null && !arrayData.isEmpty()) {
                            swiper.setRefreshing(false);
                        }
                    } else if (type == 3) {
                        footer.setVisibility(View.GONE);
                    }
                    // A null results list counts as no data; an empty list is still a valid page
                    // and goes through the branches below.
                    if (body.getData().results != null) {
                        // A first load replaces both lists with page 1, so the saved copy matches
                        // what is shown.
                        if (type == 1) {
                            layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                            arrayData.clear();
                            arrayDataBase.clear();
                            arrayData.addAll(body.getData().results);
                            arrayDataBase.addAll(body.getData().results);
                            adapter.setLocation(getLocation());
                            listNearby.setVisibility(ListView.VISIBLE);
                            // Zero results show the empty layout. Fewer than 20 means this was the
                            // only page, so paging stops and the footer is removed.
                            if (arrayData.size() == 0) {
                                pbLoader.setVisibility(ProgressBar.INVISIBLE);
                                listNearby.setVisibility(ListView.INVISIBLE);
                                layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                            } else if (arrayData.size() < 20) {
                                more = false;
                                listNearby.removeFooterView(footer);
                            }
                        } else if (type == 2) {
                            // A refresh also replaces both lists, dropping any extra pages loaded
                            // before.
                            if (arrayData != null) {
                                arrayData.clear();
                                arrayDataBase.clear();
                                arrayData.addAll(body.getData().results);
                                arrayDataBase.addAll(body.getData().results);
                            } else {
                                arrayData.clear();
                                arrayData.addAll(body.getData().results);
                                arrayDataBase.addAll(body.getData().results);
                                adapter.setLocation(getLocation());
                            }
                            // Same short-page rule as the first load. Example: 13 results gives 13
                            // < 20, so more turns false and the footer goes.
                            if (arrayData.size() < 20) {
                                more = false;
                                listNearby.removeFooterView(footer);
                            }
                            layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                            listNearby.setVisibility(ListView.VISIBLE);
                        } else {
                            // Later pages are appended to both lists. Only an empty page ends
                            // paging here; a short page is caught by the size rule on the next
                            // scroll stop.
                            arrayData.addAll(body.getData().results);
                            arrayDataBase.addAll(body.getData().results);
                            if (body.getData().results.size() == 0) {
                                more = false;
                                listNearby.removeFooterView(footer);
                            }
                        }
                        // Every branch above changed arrayData in place, so one notify refreshes
                        // the list for all three types.
                        adapter.notifyDataSetChanged();
                        // Sends one impression event for each store in this page only, not for the
                        // whole list.
                        briletroTrackEvent(body.getData().results);
                        // The page advances only on a non-null result, so a failed or empty-data
                        // page is asked for again with the same number next time.
                        page++;
                    } else {
                        // No data: the first load shows the message in the empty layout, while
                        // refresh and paging keep any items already shown.
                        String connection = getContext().getResources().getString(R.string.error_no_data);
                        if (type == 1) {
                            if (swiper.isRefreshing())
                                swiper.setRefreshing(false);
                            listNearby.setVisibility(ListView.INVISIBLE);
                            layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                            txtEmpty.setText(connection);
                        } else if (type == 2 || type == 3) {
                            // With items on screen, the message is a Toast so the list stays;
                            // otherwise the empty layout carries it.
                            if (arrayData != null && !arrayData.isEmpty()) {
                                Toast.makeText(getContext(), connection, Toast.LENGTH_SHORT).show();
                            } else {
                                listNearby.setVisibility(ListView.INVISIBLE);
                                layoutEmpty.setVisibility(LinearLayout.VISIBLE);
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
                // Cleared here and set again only if this failure has code 600, so the flag
                // reflects the latest nearby result.
                isNoConnection = false;
                if (isAdded()) {
                    if (type == 1) {
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        if (arrayData != null && !arrayData.isEmpty()) {
                            listNearby.setVisibility(ListView.VISIBLE);
                            layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                        } else {
                            listNearby.setVisibility(ListView.INVISIBLE);
                            layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                            txtEmpty.setText(getString(R.string.error_no_store_category));
                        }
                    } else if (type == 2) {
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                        if (arrayData != null && !arrayData.isEmpty()) {
                            swiper.setRefreshing(false);
                        } else {
                            pbLoader.setVisibility(ProgressBar.INVISIBLE);
                            listNearby.setVisibility(ListView.INVISIBLE);
                            layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                            txtEmpty.setText(getString(R.string.error_no_store_category));
                        }
                    } else if (type == 3) {
                        footer.setVisibility(View.GONE);
                    }
                    // 600: no connection
                    if (code == 600) {
                        // This state overrides whatever the type branch above set, hiding even a
                        // non-empty list. It is recorded so that clearing the search text later
                        // shows it again.
                        isNoConnection = true;
                        layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                        listNearby.setVisibility(ListView.INVISIBLE);
                        imgEmpty.setVisibility(ImageView.VISIBLE);
                        txtEmpty.setVisibility(TextView.VISIBLE);
                        btnEmpty.setVisibility(Button.GONE);
                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));
                    } else if (arrayData == null || arrayData.isEmpty()) {
                        layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                        listNearby.setVisibility(ListView.INVISIBLE);
                        imgEmpty.setVisibility(ImageView.VISIBLE);
                        txtEmpty.setVisibility(TextView.VISIBLE);
                        btnEmpty.setVisibility(Button.GONE);
                        imgEmpty.setImageResource(R.drawable.empty_states_snap_recent_no_data);
                        txtEmpty.setText(getString(R.string.error_no_store_category));
                    }
                }
            }
        });
    }

    /**
     * Builds a Location from the gps helper when it has a fix. When gps is null or has no fix, the
     * object keeps the default coordinates of a new Location, which are 0, 0.
     */
    @NonNull
    private Location getLocation() {
        // The provider string only labels this Location object.
        Location location = new Location("My Location");
        if (mainActivity.gps != null) {
            if (mainActivity.gps.canGetLocation()) {
                mainActivity.gps.getLocation();
                location.setLatitude(mainActivity.gps.getLatitude());
                location.setLongitude(mainActivity.gps.getLongitude());
            }
        }
        return location;
    }

    /**
     * Same location gate as loadData, applied before a keyword search.
     */
    private void searchStore(int type) {
        if (mainActivity.gps.canGetLocation()) {
            searchView.setVisibility(SearchView.VISIBLE);
            callApiSearch(type);
        } else {
            if (swiper.isRefreshing())
                swiper.setRefreshing(false);
            pbLoader.setVisibility(ProgressBar.INVISIBLE);
            listNearby.setVisibility(ListView.INVISIBLE);
            layoutEmpty.setVisibility(LinearLayout.VISIBLE);
            imgEmpty.setVisibility(ImageView.VISIBLE);
            txtEmpty.setVisibility(TextView.GONE);
            btnEmpty.setVisibility(Button.GONE);
            searchView.setVisibility(SearchView.GONE);
            imgEmpty.setImageResource(R.drawable.empty_states_stores_near_me_no_location);
        }
    }

    /**
     * Like callApi, but sends the keyword with pageSearch. Results go into arrayData only, leaving
     * arrayDataBase as the nearby list to restore when the search text is cleared.
     */
    private void callApiSearch(final int type) {
        // A new search always uses the full-screen loader, even when a list is already on screen,
        // because its results replace the list.
        if (type == 1) {
            layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
            listNearby.setVisibility(ListView.INVISIBLE);
            pbLoader.setVisibility(ProgressBar.VISIBLE);
        } else if (type == 2) {
            if (arrayData != null && !arrayData.isEmpty()) {
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);
                    }
                });
            } else {
                layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                listNearby.setVisibility(ListView.INVISIBLE);
                pbLoader.setVisibility(ProgressBar.VISIBLE);
            }
        } else if (type == 3) {
            if (pageSearch > 1)
                footer.setVisibility(View.VISIBLE);
        }
        // Shows the empty-state text again, which the no-location path in loadData or searchStore
        // hides.
        txtEmpty.setVisibility(TextView.VISIBLE);
        isLoading = true;
        StoresSearch.Request request = new StoresSearch.Request(
                mainActivity.gps.getLatitude(),
                mainActivity.gps.getLongitude(),
                keyword,
                pageSearch,
                20
        );
        // The callbacks reset isLoading, but isNoConnection is set only on a 600 failure and is
        // not cleared by a successful search.
        Manis.getInstance(getContext()).postStoresSearch(request, new Callback<RestResponse<StoresSearch.Response>>() {


            @Override
            public void onSuccess(int code, RestResponse<StoresSearch.Response> body) {
                // Cleared before the isAdded check, so paging can go on even if this response
                // arrives while the fragment is detached.
                isLoading = false;
                if (isAdded()) {
                    if (type == 1) {
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                    } else if (type == 2) {
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                        if (arrayData != null && !arrayData.isEmpty()) {
                            swiper.setRefreshing(false);
                        } else {
                            pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        }
                    } else if (type == 3) {
                        footer.setVisibility(View.GONE);
                    }
                    // A non-null results list is applied according to type; a null list shows the
                    // search error instead.
                    if (body.getData().results != null) {
                        if (type == 1) {
                            layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                            if (arrayData == null) {
                                arrayData.clear();
                                arrayData.addAll(body.getData().results);
                                adapter.setLocation(getLocation());
                            } else {
                                arrayData.clear();
                                arrayData.addAll(body.getData().results);
                            }
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            else
                                adapter.setLocation(getLocation());
                            listNearby.setVisibility(ListView.VISIBLE);
                            // Zero matches switch to the empty layout with a search-specific
                            // image.
                            if (arrayData.size() == 0) {
                                pbLoader.setVisibility(ProgressBar.INVISIBLE);
                                listNearby.setVisibility(ListView.INVISIBLE);
                                layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                                imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            }
                        } else if (type == 2) {
                            // A search refresh replaces the list with page 1 of the current
                            // keyword.
                            if (arrayData != null) {
                                arrayData.clear();
                                arrayData.addAll(body.getData().results);
                            } else {
                                arrayData.clear();
                                arrayData.addAll(body.getData().results);
                                adapter.setLocation(getLocation());
                            }
                            adapter.notifyDataSetChanged();
                            layoutEmpty.setVisibility(LinearLayout.INVISIBLE);
                            listNearby.setVisibility(ListView.VISIBLE);
                        } else {
                            // Search pages are appended with no end-of-data check here; search
                            // paging stops only through the size rule in the scroll listener.
                            arrayData.addAll(body.getData().results);
                            adapter.notifyDataSetChanged();
                        }
                        // As with nearby results, impressions are sent for the new page only, and
                        // the counter advances only on a non-null result.
                        briletroTrackEvent(body.getData().results);
                        pageSearch++;
                    } else {
                        // Null results use the search error string rather than the nearby no-data
                        // string.
                        String connection = getContext().getResources().getString(R.string.error_store_search);
                        if (type == 1) {
                            listNearby.setVisibility(ListView.INVISIBLE);
                            layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                            imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                            // The image is hidden, so only the text message shows in the empty
                            // layout.
                            imgEmpty.setVisibility(ImageView.GONE);
                            txtEmpty.setText(connection);
                        } else if (type == 2 || type == 3) {
                            if (arrayData != null && !arrayData.isEmpty()) {
                                Toast.makeText(getContext(), connection, Toast.LENGTH_SHORT).show();
                            } else {
                                listNearby.setVisibility(ListView.INVISIBLE);
                                layoutEmpty.setVisibility(LinearLayout.VISIBLE);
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
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                        pbLoader.setVisibility(ProgressBar.INVISIBLE);
                        listNearby.setVisibility(ListView.INVISIBLE);
                        layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                        imgEmpty.setVisibility(ImageView.GONE);
                        txtEmpty.setText(getContext().getResources().getString(R.string.error_store_search));
                    } else if (type == 2) {
                        if (swiper.isRefreshing())
                            swiper.setRefreshing(false);
                        if (arrayData != null && !arrayData.isEmpty()) {
                            swiper.setRefreshing(false);
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            pbLoader.setVisibility(ProgressBar.INVISIBLE);
                            listNearby.setVisibility(ListView.INVISIBLE);
                            layoutEmpty.setVisibility(LinearLayout.VISIBLE);
                            imgEmpty.setVisibility(ImageView.GONE);
                            txtEmpty.setText(getContext().getResources().getString(R.string.error_store_search));
                        }
                    } else if (type == 3) {
                        footer.setVisibility(View.GONE);
                    }
                    // Code 600 sets the no-connection image and text. Unlike callApi, it leaves
                    // the list's visibility to the type branch above.
                    if (code == 600) {
                        isNoConnection = true;
                        imgEmpty.setVisibility(ImageView.VISIBLE);
                        txtEmpty.setVisibility(TextView.VISIBLE);
                        imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                        txtEmpty.setText(getString(R.string.error_no_connection));
                        btnEmpty.setVisibility(Button.GONE);
                    } else {
                        // Any other failure ends with the image hidden and the search error text
                        // shown.
                        imgEmpty.setVisibility(ImageView.VISIBLE);
                        txtEmpty.setVisibility(TextView.VISIBLE);
                        imgEmpty.setVisibility(ImageView.GONE);
                        txtEmpty.setText(getString(R.string.error_store_search));
                        btnEmpty.setVisibility(Button.GONE);
                    }
                }
            }
        });
        // Focus is dropped as soon as the request is sent, before any response arrives.
        searchView.clearFocus();
    }

    /**
     * Reports one impression per store in the given page, in list order, using each store's id as
     * the label.
     */
    private void briletroTrackEvent(ArrayList<StoreData> array) {
        Integer m = 0;
        System.out.println("" + m.toString());
        for (int i = 0; i < array.size(); i++) {
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_impression", "store", array.get(i).id.toString());
        }
    }

}
