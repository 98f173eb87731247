/*
 * A custom Android view that lists stores near the user or stores matching a search keyword,
 * filtered by a row of multiplier tabs. The search box, the tabs, swipe-to-refresh and scrolling
 * all update the shared fields page, keyword, merchantTier and multiplierActive, then call
 * loadPresenter. loadPresenter chooses nearby or search mode from whether the search box is empty
 * and sends a request body to StoreNearbyPresenter. The presenter answers through addViewStores or
 * failLoadViewStores, which replace or append the adapter's stores, or show an error state,
 * according to the LoadType. attachPresenter must run before any load, and setActivity must run
 * after createView has bound the views.
 */
package com.briletro.manis.mvp.store.storenearby;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.helper.ConfigManager.Analytic;
import com.briletro.manis.manager.multiplier.MultiplierAll;
import com.briletro.manis.manager.multiplier.MultiplierMenuManager;
import com.briletro.manis.manager.negativescenario.NegativeScenarioManager;
import com.briletro.manis.model.Store;
import com.briletro.manis.model.StoreResults;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseView;
import com.briletro.manis.root.IBaseView.LoadType;
import com.briletro.manis.root.IBaseViewPresenter;
import com.briletro.manis.view.adapter.StoreAdapter;
import com.briletro.manis.view.manis.nodatastorefound.NoDataStoreFoundView;
import com.briletro.manis.view.manis.nointernetconnection.NoInternetConnectionView;
import com.briletro.manis.view.manis.search.SearchView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoreNearbyView extends BaseView implements IStoreNearbyView {

    @BindView(R.id.swipe_store)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_stores)
    RecyclerView rvStore;

    @BindView(R.id.no_data_store_found_view)
    NoDataStoreFoundView noDataStoreFoundView;

    @BindView(R.id.no_internet_connection_view)
    NoInternetConnectionView noInternetConnectionView;

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.text_view_min_char)
    TextView textViewMinChar;

    @BindView(R.id.item_tab_store_multiplier_all)
    RelativeLayout rlTabStoreMultiplierAll;

    @BindView(R.id.item_tab_store_multiplier_ticket)
    RelativeLayout rlTabStoreMultiplierTicket;

    @BindView(R.id.item_tab_store_multiplier_one)
    RelativeLayout rlTabStoreMultiplierOne;

    @BindView(R.id.item_tab_store_multiplier_two)
    RelativeLayout rlTabStoreMultiplierTwo;

    @BindView(R.id.item_tab_store_multiplier_three)
    RelativeLayout rlTabStoreMultiplierThree;

    @BindView(R.id.item_tab_store_multiplier_four)
    RelativeLayout rlTabStoreMultiplierFour;

    @BindView(R.id.item_tab_store_multiplier_five)
    RelativeLayout rlTabStoreMultiplierFive;

    @BindView(R.id.ll_tab_multiplier)
    LinearLayout linearLayoutMultiplier;

    @BindView(R.id.progress_bar_circle)
    ProgressBar progressBarCircle;

    @BindView(R.id.progress_bar_indeterminate)
    ProgressBar searchProgresView;

    @BindView(R.id.view_inactive_location)
    View viewInactiveLocation;

    @BindView(R.id.multiplier_line_all)
    View multiplierLineAll;

    /**
     * Assigned in attachPresenter; every load goes through it, so any load before attachment
     * throws a NullPointerException.
     */
    private StoreNearbyPresenter storeNearbyPresenter;
    private StoreAdapter storeAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout[] tabStoreMultipliers;

    /**
     * Swipe refresh sets this to true, and the scroll listener reads it to hold back page
     * requests; within this view only the GPS-off branch sets it back to false.
     */
    private boolean isLoading = false;
    /**
     * Derived from the latest response as the negation of getMore(), and read by the scroll
     * listener through isLastPage().
     */
    private boolean isLastPage = false;
    /**
     * A 1-based page number; every new query resets it to 1, a scroll load increments it, and a
     * failed scroll load decrements it.
     */
    private int page = 1;
    /**
     * Holds the last search text accepted by onValid; it is used only while the search box is not
     * empty.
     */
    private String keyword = "";
    /**
     * Both defaults come from MultiplierAll, so the first load matches the "all" tab before any
     * tab is clicked.
     */
    private String merchantTier = new MultiplierAll().merchantTier();
    private int multiplierActive = new MultiplierAll().multiplier();

    private StoreActive storeActive;

    /**
     * setActiveStore picks the mode from the search box alone; it decides both the request builder
     * and which empty-state variant is shown.
     */
    enum StoreActive {
        SEARCH_STORE,
        NEARBY_STORE
    }

    /**
     * Every constructor calls createView, so the layout is inflated and bound whichever
     * constructor the layout inflater uses.
     */
    public StoreNearbyView(Context context) {
        super(context);
        createView(context);
    }

    public StoreNearbyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public StoreNearbyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    /**
     * Annotated for API 21 to match the four-argument View constructor that takes defStyleRes.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StoreNearbyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createView(context);
    }

    @Override
    public void attachPresenter(IBaseViewPresenter presenter) {
        super.attachPresenter(presenter);
        // The cast throws ClassCastException unless the presenter is a StoreNearbyPresenter; the
        // presenter is then given this view for its callbacks.
        storeNearbyPresenter = (StoreNearbyPresenter) presenter;
        storeNearbyPresenter.attachView(this);
    }

    @Override
    public void createView(Context context) {
        super.createView(context);
        // The layout is inflated with no parent, so its root layout params are dropped;
        // MATCH_PARENT params are therefore passed to addView before ButterKnife binds the child
        // views.
        View view = LayoutInflater.from(context).inflate(R.layout.store_nearby_view, null, false);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);

    }

    @Override
    public void setActivity(BaseActivity activity) {
        // Order matters: initView creates linearLayoutManager, which initListener hands to the
        // scroll listener, and initMultiplier fills the array that addMultiplierListener loops
        // over.
        super.setActivity(activity);
        initView();
        initMultiplier();
        initListener();
        addMultiplierListener();
        addSearchViewListener();
        addViewInactiveLocationListener();
    }

    private void initMultiplier() {
        tabStoreMultipliers = new RelativeLayout[]{
                rlTabStoreMultiplierAll, rlTabStoreMultiplierTicket, rlTabStoreMultiplierOne,
                rlTabStoreMultiplierTwo, rlTabStoreMultiplierThree, rlTabStoreMultiplierFour,
                rlTabStoreMultiplierFive
        };
    }

    private void addSearchViewListener() {
        searchView.setOnTextChange(new SearchView.OnTextChangedListener() {
            @Override
            public void onValid(String text) {
                // A valid query hides the minimum-length hint, restarts at page 1 and issues a
                // SEARCH_LOAD; loadPresenter still sends nothing unless the keyword is longer than
                // two characters.
                textViewMinChar.setVisibility(INVISIBLE);
                keyword = text;
                setPage(1);
                loadPresenter(LoadType.SEARCH_LOAD);
                // The keyword is tracked wrapped in quotes, so "shoe" is logged as Keyword 'shoe'.
                getAnalyticManager().trackEvent(Analytic.Category.FRAGMENT_REWARD_FREE, Analytic.Action.SEARCH,
                        "Keyword '".concat(text).concat("'"));
            }

            @Override
            public void onInvalid() {
                // Text that is too short clears the adapter and hides the list, empty-state and
                // location views, so only the minimum-length hint is visible.
                storeAdapter.clearStores();
                textViewMinChar.setVisibility(VISIBLE);
                rvStore.setVisibility(INVISIBLE);
                noDataStoreFoundView.setVisibility(INVISIBLE);
                viewInactiveLocation.setVisibility(INVISIBLE);
            }

            @Override
            public void onEmptyText() {
                textViewMinChar.setVisibility(INVISIBLE);
                noDataStoreFoundView.setVisibility(INVISIBLE);
            }
        });
        searchView.setOnDeleteListener(new SearchView.OnDeleteListener() {
            @Override
            public void onDeleteText() {
                textViewMinChar.setVisibility(INVISIBLE);
            }

            @Override
            public void onDeleteAllText() {
                // loadPresenter checks the search box again, so once the box reports empty this
                // becomes a nearby load from page 1.
                setPage(1);
                textViewMinChar.setVisibility(INVISIBLE);
                noDataStoreFoundView.setVisibility(INVISIBLE);
                loadPresenter(LoadType.CLICK_LOAD);
            }
        });
    }

    private void addMultiplierListener() {
        for (RelativeLayout layout : tabStoreMultipliers) {
            // A tab click restarts at page 1, highlights the clicked tab and reads that tab's
            // multiplier and merchant tier by view id. It then reloads with the load type that
            // matches the current mode; search requests carry only the multiplier, not the tier.
            layout.setOnClickListener(view -> {
                setPage(1);
                MultiplierMenuManager.activeMultiplierMenu(linearLayoutMultiplier, view.getId());
                multiplierActive = MultiplierMenuManager.getMultiplier(view.getId());
                merchantTier = MultiplierMenuManager.getMerchantTier(view.getId());
                setActiveStore();
                if (storeActive == StoreActive.NEARBY_STORE) {
                    loadPresenter(LoadType.CLICK_LOAD);
                } else if (storeActive == StoreActive.SEARCH_STORE) {
                    loadPresenter(LoadType.SEARCH_LOAD);
                }

            });
        }
    }

    private void addViewInactiveLocationListener() {
        viewInactiveLocation.setOnClickListener(view -> {
            // Opens the system location settings with LOCATION_RC as the request code, so the
            // hosting activity receives the result.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getBaseActivity().startActivityForResult(intent, ConfigManager.Store.LOCATION_RC);
            getAnalyticManager().trackEvent(Analytic.Category.FRAGMENT_STORES_NEARBY, Analytic.Action.CLICK,
                    "Empty State Location");
        });
    }

    @Override
    public void showNoInternetConnection() {
        super.showNoInternetConnection();
        // Also hides the progress bar, which the superclass call alone does not do here.
        dismissProgressBar();
    }

    private void initView() {
        searchView.setHint(getContext().getString(R.string.fs_txt_search));
        // The adapter starts with an empty list; content arrives only through replaceStores or
        // addStores.
        storeAdapter = new StoreAdapter(getBaseActivity(), new ArrayList<>());
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvStore.setLayoutManager(linearLayoutManager);
        rvStore.setAdapter(storeAdapter);
        multiplierLineAll.setVisibility(VISIBLE);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.base_pink));
        // Item clicks are only tracked; a store named Cafe is logged as Item Store Cafe.
        storeAdapter.setOnClickItemListener(store -> {
            getAnalyticManager().trackEvent(Analytic.Category.FRAGMENT_STORES_NEARBY, Analytic.Action.ITEM_CLICK,
                    "Item Store ".concat(store.getName()));
        });
    }

    private void initListener() {
        // When a load is already running, the spinner is stopped and no new request is made;
        // otherwise the view marks itself loading, restarts at page 1 and goes through the GPS
        // check. The analytics event is sent in both cases.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isLoading) {
                setLoading(true);
                setPage(1);
                setGpsListener();
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
            getAnalyticManager().trackEvent(Analytic.Category.FRAGMENT_STORES_NEARBY, Analytic.Action.REFRESH,
                    "Swipe Refresh");
        });
        rvStore.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Requests the next page as a SCROLL_LOAD, so the results are appended rather than
                // replacing the list.
                setPage(page + 1);
                loadPresenter(LoadType.SCROLL_LOAD);
            }

            @Override
            public int getTotalPageCount() {
                // Returns the number of stores currently held, not a count taken from the server.
                return storeAdapter.getStores().size();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    public void setGpsListener() {
        // With GPS off, the location prompt replaces the list and the other states, and the
        // spinner and loading flag are cleared so the next swipe is accepted. With GPS on, the
        // prompt is hidden and a SWIPE_LOAD is sent.
        if (!storeNearbyPresenter.isGpsEnable()) {
            viewInactiveLocation.setVisibility(VISIBLE);
            rvStore.setVisibility(GONE);
            noInternetConnectionView.setVisibility(GONE);
            noDataStoreFoundView.setVisibility(GONE);
            swipeRefreshLayout.setRefreshing(false);
            setLoading(false);
        } else {
            viewInactiveLocation.setVisibility(GONE);
            loadPresenter(LoadType.SWIPE_LOAD);
        }
    }

    @Override
    public void invisibleListStoreView() {
        rvStore.setVisibility(INVISIBLE);
    }

    @Override
    public void visibleListStoreView() {
        rvStore.setVisibility(VISIBLE);
        noDataStoreFoundView.setVisibility(GONE);
    }

    @Override
    public void addViewStores(StoreResults results, LoadType type) {
        ArrayList<Store> stores = results.getStores();
        // This is set before the null check, so a response with null stores still updates the
        // last-page state; getMore() false makes isLastPage true.
        isLastPage = !results.getMore();
        if (stores != null) {
            // Click, swipe and search loads replace the list from the top; only scroll loads
            // append.
            switch (type) {
                case CLICK_LOAD:
                    replaceStore(stores);
                    break;
                case SWIPE_LOAD:
                    replaceStore(stores);
                    break;
                case SEARCH_LOAD:
                    replaceStore(stores);
                    break;
                case SCROLL_LOAD:
                    storeAdapter.addStores(stores);
                    break;
            }
        }
    }

    @Override
    public void failLoadViewStores(LoadType type, Throwable e) {
        // For each non-scroll load, a failure hides the list and shows the no-internet view when
        // the error is an IOException.
        switch (type) {
            case CLICK_LOAD:
                setFailLoad(e);
                invisibleListStoreView();
                break;
            case SWIPE_LOAD:
                setFailLoad(e);
                invisibleListStoreView();
                break;
            case SEARCH_LOAD:
                setFailLoad(e);
                invisibleListStoreView();
                break;
            case SCROLL_LOAD:
                // A failed scroll load keeps the stores already shown, steps the page back so the
                // next scroll asks for it again, and reports the error as a notification.
                setPage(page - 1);
                NegativeScenarioManager.show(e, this, NegativeScenarioManager.NegativeView.NOTIFICATION);
                break;
        }
    }

    private void setFailLoad(Throwable e) {
        rvStore.setVisibility(GONE);
        // Any other Throwable leaves the list hidden without showing an error view.
        if (e instanceof IOException) {
            noInternetConnectionView.setVisibility(VISIBLE);
        }
    }

    private void replaceStore(List<Store> stores) {
        // Scrolls back to the first position so the new results are shown from the top.
        rvStore.smoothScrollToPosition(0);
        storeAdapter.replaceStores(stores);
        // An empty result shows the no-data view in its search or nearby variant, chosen from the
        // current mode.
        if (storeAdapter.isEmpty()) {
            noDataStoreFoundView.setVisibility(VISIBLE);
            rvStore.setVisibility(INVISIBLE);
            if (storeActive == StoreActive.SEARCH_STORE) {
                noDataStoreFoundView.setSearchView();
            } else {
                noDataStoreFoundView.setNearView();
            }
        } else {
            noDataStoreFoundView.setVisibility(INVISIBLE);
            rvStore.setVisibility(VISIBLE);
        }
    }

    public void loadPresenter(LoadType type) {
        // The mode is recomputed on each call, so a load always follows the current contents of
        // the search box.
        setActiveStore();
        switch (storeActive) {
            case NEARBY_STORE:
                // Nearby requests carry the merchant tier, the multiplier and the page.
                storeNearbyPresenter.loadNearStores(StoreHelper.getStoresBody(merchantTier, multiplierActive, page), type);
                break;
            case SEARCH_STORE:
                // Keywords of two characters or fewer, such as "ab", send no request at all, so no
                // callback and no UI change follows.
                if (keyword.length() > 2) {
                    storeNearbyPresenter.loadSearchStore(StoreHelper.getStoreSearchBody(keyword, multiplierActive, page), type);
                }
                break;
        }
    }

    private void setActiveStore() {
        // The mode depends only on whether the search box is empty, not on the keyword field,
        // which can still hold an older query.
        if (searchView.isEmpty()) {
            storeActive = StoreActive.NEARBY_STORE;
        } else {
            storeActive = StoreActive.SEARCH_STORE;
        }
    }

    @Override
    public void showProgressBarCircle() {
        progressBarCircle.setVisibility(VISIBLE);
    }

    @Override
    public void dismissProgressBarCircle() {
        progressBarCircle.setVisibility(INVISIBLE);
    }

    public StoreAdapter getStoreAdapter() {
        return storeAdapter;
    }

    /**
     * Public, so code outside this view can change the flag the scroll listener and swipe refresh
     * read.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * The value is stored without bounds checks; a failed scroll from page 2 brings it back to 1.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public StoreNearbyPresenter getStoreNearbyPresenter() {
        return storeNearbyPresenter;
    }
}
