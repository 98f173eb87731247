/*
 * Shows redeemable rewards in a two-column grid and reloads them through ReedemPresenter when a
 * search is submitted, the list is pulled to refresh, or a local broadcast brings a new sort
 * order, a new filter or a filter clear. The broadcast receiver is registered in onCreate and
 * unregistered in onDestroy. The presenter is built in onViewCreated, and onActivityCreated starts
 * the first load, so the presenter exists before that load runs. One shared Filter collects the
 * sorting and categories and is passed on every load. The presenter answers through setRedeem and
 * the progress methods.
 */
package com.briletro.manis.mvp.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.helper.LoadType;
import com.briletro.manis.mvp.filtercategories.FilterCategoriesActivity;
import com.briletro.manis.mvp.reward.rewarddetail.rewarddetailregular.RewardRegularDetailActivity;
import com.briletro.manis.mvp.sortreward.SortRewardFragment;
import com.briletro.manis.view.adapter.RedeemAdapter;
import com.briletro.manis.view.linearlayout.ItemOffsetsDecoration;
import com.briletro.sdk.reward.models.Filter;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the adapter's click listener, so a tapped grid item reaches
 * onRewardDetailsClickListener.
 */
public class ReedemFragment extends Fragment implements IReedemView, RedeemAdapter.OnclickListener {

    @BindView(R.id.progress_redeem)
    ProgressBar progressRedeem;
    @BindView(R.id.recycler_redeem)
    RecyclerView recyclerRedeem;
    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.layout_empty_txt)
    TextView txtEmpty;
    @BindView(R.id.layout_empty)
    LinearLayout linearEmpty;
    @BindView(R.id.layout_empty_img)
    ImageView imgEmpty;
    @BindView(R.id.frf_animator)
    ViewAnimator viewAnim;
    @BindView(R.id.swipe_reward)
    SwipeRefreshLayout swipeReward;
    @BindView(R.id.rel_progress)
    RelativeLayout relProgress;
    @BindView(R.id.btn_filter)
    LinearLayout btnFilter;
    @BindView(R.id.filter_image)
    ImageView filterImage;
    @BindView(R.id.filter_txt)
    TextView filterTxt;

    private RedeemAdapter redeemAdapter;

    /**
     * Created in onViewCreated; every load in this fragment goes through it.
     */
    private ReedemPresenter reedemPresenter;

    private List<Reward> rewards;

    /**
     * A single Filter reused for every load; sort and category changes are written into it in
     * place, so later search and swipe loads keep them.
     */
    private Filter rewardFilter;

    private int page;

    /**
     * Last sort type received by broadcast, handed to the sort dialog when it is opened.
     */
    private int sorting;

    private Boolean isLoaded = false;

    /**
     * Captured from the host activity in onCreate and reused in onDestroy, so the receiver is
     * unregistered on the same LocalBroadcastManager it was registered on.
     */
    private Context context;

    /**
     * The receiver matches intents whose action is this string.
     */
    public static final String RECEIVER_REWARD = "receiver_reward";
    /**
     * Boolean extra; only a true value triggers the filter branch of the receiver.
     */
    public static final String FILTER_REWARD = "filter_reward";
    public static final String ADD_REMOVE_FILTER_CATEGORY = "add_remove_filter_category";
    /**
     * String extra that must hold an integer, because the receiver parses it with
     * Integer.parseInt.
     */
    public static final String SORT_REWARD_TYPE = "sort_reward_type";

    /**
     * filterCategories is sent to the filter screen and set on rewardFilter; filterBrands is only
     * replaced and cleared here.
     */
    private ArrayList<String> filterCategories, filterBrands;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists, so a broadcast can arrive while the fragment is still
        // being set up.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(rewardBroadcastReceiver, new IntentFilter(RECEIVER_REWARD));
        this.context = getActivity();
        this.rewards = new ArrayList<>();
        this.filterCategories = new ArrayList<>();
        this.filterBrands = new ArrayList<>();
        this.rewardFilter = new Filter();
        this.sorting = 0;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(rewardBroadcastReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver rewardBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sort extra is checked first, so an intent carrying both sort and filter extras
            // applies only the sort. For example, "2" sets sorting to 2 and the filter's sorting
            // to 2, and then reloads as a search.
            if (intent.hasExtra(SORT_REWARD_TYPE)) {
                final String reward = intent.getStringExtra(SORT_REWARD_TYPE);
                setSorting(Integer.parseInt(reward));
                page = 1;
                rewardFilter.setSorting(Integer.valueOf(reward));
                reedemPresenter.loadRedem(rewardFilter, LoadType.SEARCH_LOAD);
            } else if (intent.hasExtra(FILTER_REWARD) && intent.getBooleanExtra(FILTER_REWARD, false)) {
                if (intent.hasExtra(ADD_REMOVE_FILTER_CATEGORY)) {
                    // The categories are replaced, not merged: [a, b] followed by a broadcast of
                    // [c] leaves [c].
                    filterCategories.clear();
                    filterCategories.addAll(intent.getStringArrayListExtra(ADD_REMOVE_FILTER_CATEGORY));
                    rewardFilter.setCategories(filterCategories);
                }

                // Brands use a literal key in place of a constant and get the same clear-then-add
                // replacement.
                if (intent.hasExtra("add_remove_filter_brand")) {
                    filterBrands.clear();
                    filterBrands.addAll(intent
                            .getStringArrayListExtra("add_remove_filter_brand"));
                }

                page = 1;
                reedemPresenter.loadRedem(rewardFilter, LoadType.SEARCH_LOAD);
            } else if (intent.hasExtra("clear_filter")
                    && intent.getBooleanExtra("clear_filter", false)) {
                onFilterClear();
            }
        }
    };

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible && isLoaded) {
            svSearch.setQuery("", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_redeem, container, false);
        // Fills every @BindView field and wires the @OnClick methods; these fields stay null until
        // this call.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the context captured in onCreate and attaches this fragment, so the presenter can
        // read the query and page from it.
        reedemPresenter = new ReedemPresenter(this.context, this.getActivity());
        reedemPresenter.attachView(this);
        initialize();
        setUICallbacks();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A FIRST_LOAD keeps the adapter made in initialize, so the results are added to that
        // empty adapter.
        reedemPresenter.loadRedem(rewardFilter, LoadType.FIRST_LOAD);
    }

    private void initialize() {
        this.swipeReward.setColorSchemeResources(R.color.base_pink);

        this.redeemAdapter = new RedeemAdapter(context);
        this.redeemAdapter.setOnclickListener(this);
        // Two columns, with ItemOffsetsDecoration adding a five_dp offset around each cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerRedeem.setLayoutManager(layoutManager);
        this.recyclerRedeem.addItemDecoration(
                new ItemOffsetsDecoration(getActivity(), R.dimen.five_dp));
        this.recyclerRedeem.setAdapter(redeemAdapter);
    }

    private void setUICallbacks() {
        this.svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Removes focus from the search field, then reloads; the presenter reads the
                // submitted text from getSearchView. Returning true marks the submit as handled.
                svSearch.clearFocus();
                reedemPresenter.loadRedem(rewardFilter, LoadType.SEARCH_LOAD);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never loads; only a submit starts a request.
                return false;
            }
        });

        this.svSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        this.swipeReward.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A SWIPE_LOAD makes the presenter stop both the main progress bar and the swipe
                // spinner when it finishes.
                page = 1;
                reedemPresenter.loadRedem(rewardFilter, LoadType.SWIPE_LOAD);
            }
        });
    }

    @Override
    public void setRedeem(Response.Data<Reward> reward, LoadType type) {
        // Search and swipe reloads start from a new adapter, so their results replace the list;
        // the empty check below uses the adapter's state after addRedeem.
        if (type == LoadType.SEARCH_LOAD || type == LoadType.SWIPE_LOAD) {
            this.redeemAdapter = new RedeemAdapter(context);
            this.redeemAdapter.setOnclickListener(this);
            this.recyclerRedeem.setAdapter(redeemAdapter);
        }
        // For a FIRST_LOAD the adapter is not replaced, so the new items are added after whatever
        // it already holds.
        this.redeemAdapter.addRedeem(reward.getList());

        String txtNote = null;

        // On an empty result the empty layout and its text are shown with the filter-not-found
        // message.
        if (this.redeemAdapter.isEmptyReward()) {
            this.linearEmpty.setVisibility(View.VISIBLE);
            this.txtEmpty.setVisibility(View.VISIBLE);
            txtNote = getString(R.string.error_reward_notfound_filter);
        } else {
            this.linearEmpty.setVisibility(View.GONE);
            this.recyclerRedeem.setVisibility(View.VISIBLE);
            this.progressRedeem.setVisibility(View.GONE);
        }
        // In the non-empty case txtNote is still null, which clears any earlier empty message.
        this.txtEmpty.setText(txtNote);
    }

    @Override
    public SearchView getSearchView() {
        return svSearch;
    }

    @Override
    public int getPage() {
        // Always 1, so each request from the presenter asks for the first page of 20 items.
        return 1;
    }

    @Override
    public void failedConnected() {
    }

    @Override
    public void noData(String message) {

    }

    @Override
    public void showProgress() {
        this.progressRedeem.setVisibility(View.VISIBLE);
    }

    @Override
    public void dissmissProgress() {
        this.progressRedeem.setVisibility(View.GONE);
    }

    @Override
    public void swipeProgress() {

    }

    @Override
    public void dissmissSwipeProgress() {
        // Stops the pull-to-refresh spinner; the presenter calls this only for SWIPE_LOAD.
        this.swipeReward.setRefreshing(false);
    }

    @Override
    public void paginationProgress() {

    }

    @Override
    public void dissmissPaginaionProgress() {

    }

    @Override
    public void onRewardDetailsClickListener(Reward reward) {
        // Opens the detail screen with the tapped reward as an extra, then replaces the default
        // transition with a slide from the right.
        Intent intent = new Intent(getActivity(), RewardRegularDetailActivity.class);
        intent.putExtra(ConfigManager.Reward.REWARD, reward);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @OnClick(R.id.btn_filter)
    void onClickFilter() {
        Intent intent = new Intent(getActivity(), FilterCategoriesActivity.class);
        // Sends the current categories under "categories"; a later FILTER_REWARD broadcast
        // replaces them through the receiver.
        intent.putStringArrayListExtra("categories", filterCategories);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    @OnClick(R.id.btn_sort)
    void onClickSort() {
        SortRewardFragment sortReward = new SortRewardFragment();
        // Passes the current sort type to the dialog; a SORT_REWARD_TYPE broadcast then updates it
        // through setSorting.
        sortReward.setSorting(sorting);
        sortReward.show(getFragmentManager(), null);
    }

    /* SORTING */
    public void setSorting(int sorting) {
        this.sorting = sorting;
    }


    /**
     * Empties both lists and reloads as a search; the filter's sorting stays as it was.
     */
    private void onFilterClear() {
        page = 1;
        onClearFilter();
        reedemPresenter.loadRedem(rewardFilter, LoadType.SEARCH_LOAD);
    }

    /**
     * Public and load-free: it only empties the category and brand lists.
     */
    public void onClearFilter() {
        filterCategories.clear();
        filterBrands.clear();
    }
}
