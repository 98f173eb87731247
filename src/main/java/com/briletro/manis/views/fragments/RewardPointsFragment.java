/*
 * Shows a paged, pull-to-refresh grid of rewards fetched through the Redemption SDK. Every request
 * goes through callApi with a type: 1 is the first load from onActivityCreated, 2 is a swipe
 * refresh, and 3 is a load-more started by the scroll listener at the bottom of the grid. The
 * shared fields page, isLoading and more coordinate these paths. A response carrying a list fills
 * arrayData, logs one impression per item and advances page, and more records whether another page
 * exists. The type decides which spinner is shown and whether errors replace the grid with the
 * empty-state panel or appear as a toast over items already shown.
 */
package com.briletro.manis.views.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilStatic;
import com.briletro.manis.views.activities.RewardPointDetailActivity;
import com.briletro.manis.views.adapters.AdapterRewardsPoint;
import com.briletro.redemptionsdk.Redemption;
import com.briletro.redemptionsdk.rest.Callback;
import com.briletro.redemptionsdk.rest.data.Rewards;
import com.briletro.redemptionsdk.rest.data.commons.ResponseError;
import com.briletro.redemptionsdk.rest.data.commons.RestResponse;
import com.briletro.redemptionsdk.rest.data.entities.Reward;

import java.util.ArrayList;

public class RewardPointsFragment extends Fragment implements UtilStatic {

    private GridView grid;
    private ProgressBar pbLoader, footerLoader;
    private SwipeRefreshLayout swiper;
    private RelativeLayout footer;
    /**
     * The adapter was built on this exact list, so it is only mutated in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private ArrayList<Reward> arrayData;
    private AdapterRewardsPoint adapter;

    //Layout For Empty State
    private LinearLayout layoutEmpty;
    private ImageView imgEmpty;
    private TextView txtEmpty;

    //Load Data
    int page = 1;
    /**
     * isLoading is true from request start until either callback runs, and load-more is not
     * started while it is set. more comes from the last successful response and is false until one
     * arrives.
     */
    private boolean isLoading,
            more;
    /**
     * Whether the end-of-list footer (grey bar, no spinner) is currently shown, so it is set up
     * only once.
     */
    private Boolean onBottom = false;

    //SDK
    private String mAppVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrayData = new ArrayList<>();
        adapter = new AdapterRewardsPoint(getContext(), arrayData);
        // Sent with every rewards request.
        mAppVersion = "3.2.2";
    }

    @Override
    public void onResume() {
        super.onResume();
        ManisApplication.getInstance().trackScreenView("Fragment Reward Point");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redeem_points, container, false);
        declareView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // arrayData survives from onCreate. It is emptied here, so a repeated first load starts
        // from an empty list.
        page = 1;
        arrayData.clear();
        // Notified after clearing so the grid does not keep showing rows from an earlier load.
        adapter.notifyDataSetChanged();
        loadData(1);
    }

    private void declareView(View view) {
        grid = (GridView) view.findViewById(R.id.frp_grid);
        pbLoader = (ProgressBar) view.findViewById(R.id.frp_pb_loading);
        swiper = (SwipeRefreshLayout) view.findViewById(R.id.frp_swipe);
        footer = (RelativeLayout) view.findViewById(R.id.frp_rel_footer);
        footerLoader = (ProgressBar) view.findViewById(R.id.frp_pb_more);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) view.findViewById(R.id.layout_empty_img);
        txtEmpty = (TextView) view.findViewById(R.id.layout_empty_txt);

        // 8 is View.GONE. The footer stays hidden until a load-more or the end of the list shows
        // it.
        footer.setVisibility(8);

        swiper.setColorSchemeResources(R.color.base_pink);
        swiper.setOnRefreshListener(refreshListener);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(itemListener);
        grid.setOnScrollListener(listscrollChangeListener);
    }

    private void loadData(int type) {
        callApi(type);
    }

    // type: 1 = first load, 2 = reload, 3 = load more
    private void callApi(final int type) {
        // First load hides both the grid and the empty panel behind the central spinner.
        if (type == 1) {
            layoutEmpty.setVisibility(View.INVISIBLE);
            grid.setVisibility(View.INVISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            // A refresh with nothing on screen looks like a first load. With items present, the
            // swipe indicator is turned on through a post to the swiper's queue instead.
            if (arrayData == null || arrayData.isEmpty()) {
                layoutEmpty.setVisibility(View.INVISIBLE);
                grid.setVisibility(View.INVISIBLE);
                pbLoader.setVisibility(View.VISIBLE);
            } else {
                swiper.post(new Runnable() {
                    @Override
                    public void run() {
                        swiper.setRefreshing(true);
                    }
                });
            }
        } else if (type == 3) {
            // The footer spinner shows only for pages past the first, and page is at least 2 after
            // any successful first load.
            if (page > 1) {
                footer.setVisibility(View.VISIBLE);
            }
        }

        isLoading = true;

        // page is read at send time, so a reset made before this point decides which page is
        // fetched.
        Rewards.Request rewardsRequest = new Rewards.Request(page);
        rewardsRequest.setAppVersion(mAppVersion);
        Redemption.getInstance(getContext())
                .getRewardsList(rewardsRequest, new Callback<RestResponse<Rewards.Response>>() {
                    @Override
                    public void onSuccess(RestResponse<Rewards.Response> restResponse) {
                        isLoading = false;
                        // isLoading is cleared even if the fragment was detached meanwhile, and
                        // all view work is skipped in that case.
                        if (isAdded()) {
                            if (type == 1) {
                                pbLoader.setVisibility(View.INVISIBLE);
                                if (swiper.isRefreshing())
                                    swiper.setRefreshing(false);
                            } else if (type == 2) {
                                if (swiper.isRefreshing()) {
                                    swiper.setRefreshing(false);
                                }

                                if (null == arrayData) {
                                    pbLoader.setVisibility(View.INVISIBLE);
                                } else if (arrayData.isEmpty()) {
                                    pbLoader.setVisibility(View.INVISIBLE);
                                } else {
                                    swiper.setRefreshing(false);
                                }

                            } else if (type == 3) {
                                footer.setVisibility(View.GONE);
                            }

                            // Treated as no further page when the response has no data.
                            more = restResponse.getData() != null && restResponse.getData().getMore();

                            if (restResponse.getData() != null) {
                                if (restResponse.getData().getList() != null) {
                                    if (type == 1) {
                                        layoutEmpty.setVisibility(View.INVISIBLE);
                                        // The list was cleared in onActivityCreated, so after this
                                        // it holds exactly the first page. A page with zero items
                                        // switches to the empty panel with the rewards image.
                                        arrayData.addAll(restResponse.getData().getList());
                                        grid.setVisibility(View.VISIBLE);

                                        if (arrayData.size() == 0) {
                                            pbLoader.setVisibility(View.INVISIBLE);
                                            grid.setVisibility(View.INVISIBLE);
                                            layoutEmpty.setVisibility(View.VISIBLE);
                                            layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                                            imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                                            txtEmpty.setText(getString(R.string.error_reward_withpoint));
                                        }
                                    } else if (type == 2) {
                                        // Refresh replaces the whole list with page 1, after which
                                        // page becomes 2.
                                        arrayData.clear();
                                        arrayData.addAll(restResponse.getData().getList());
                                        layoutEmpty.setVisibility(View.INVISIBLE);
                                        grid.setVisibility(View.VISIBLE);
                                    } else {
                                        // Load-more appends the new page after the existing items.
                                        arrayData.addAll(restResponse.getData().getList());
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Impressions are logged for this page's items only, not for
                                    // the whole list.
                                    briletroTrackEvent(restResponse.getData().getList());
                                    // Advanced only here, so a response without a list leaves page
                                    // unchanged and the next attempt asks for the same page.
                                    page++;
                                } else {

                                    // Data without a list: a first load shows the message in the
                                    // empty panel but keeps its current image and background. A
                                    // refresh or load-more shows the panel only if nothing is on
                                    // screen, otherwise a toast.
                                    final String errorMessage = getString(R.string.error_reward_withpoint);

                                    if (type == 1) {
                                        grid.setVisibility(View.INVISIBLE);
                                        layoutEmpty.setVisibility(View.VISIBLE);
                                        txtEmpty.setText(errorMessage);
                                    } else if (type == 2 || type == 3) {
                                        if (arrayData == null || arrayData.isEmpty()) {
                                            grid.setVisibility(View.INVISIBLE);
                                            layoutEmpty.setVisibility(View.VISIBLE);
                                            txtEmpty.setText(errorMessage);
                                        } else {
                                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            } else {
                                // No data at all: handled like a missing list, except that a first
                                // load also sets the transparent background and the rewards image.
                                final String errorMessage = getString(R.string.error_reward_withpoint);
                                if (type == 1) {
                                    grid.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                    layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                                    imgEmpty.setImageResource(R.drawable.empty_states_rewards);
                                    txtEmpty.setText(errorMessage);
                                } else if (type == 2 || type == 3) {
                                    if (arrayData == null || arrayData.isEmpty()) {
                                        grid.setVisibility(View.INVISIBLE);
                                        layoutEmpty.setVisibility(View.VISIBLE);
                                        txtEmpty.setText(errorMessage);
                                    } else {
                                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(ResponseError responseError) {

                        // Failure leaves page and more unchanged, so a later attempt repeats the
                        // same request.
                        isLoading = false;
                        if (isAdded()) {
                            // First-load failure replaces everything with the no-connection empty
                            // state.
                            if (type == 1) {
                                if (swiper.isRefreshing()) {
                                    swiper.setRefreshing(false);
                                }
                                pbLoader.setVisibility(View.INVISIBLE);
                                grid.setVisibility(View.INVISIBLE);
                                layoutEmpty.setVisibility(View.VISIBLE);
                                layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                                imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                                txtEmpty.setText(getString(R.string.error_no_connection));
                            } else if (type == 2) {
                                if (swiper.isRefreshing()) {
                                    swiper.setRefreshing(false);
                                }

                                // A refresh failure with no items shows the no-connection panel,
                                // and with items it keeps them and only shows a toast.
                                if (null == arrayData) {
                                    pbLoader.setVisibility(View.INVISIBLE);
                                    grid.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                    layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                                    imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                                    txtEmpty.setText(getString(R.string.error_no_connection));
                                } else if (arrayData.isEmpty()) {
                                    pbLoader.setVisibility(View.INVISIBLE);
                                    grid.setVisibility(View.INVISIBLE);
                                    layoutEmpty.setVisibility(View.VISIBLE);
                                    layoutEmpty.setBackgroundColor(Color.TRANSPARENT);
                                    imgEmpty.setImageResource(R.drawable.empty_states_no_connection);
                                    txtEmpty.setText(getString(R.string.error_no_connection));
                                } else {
                                    swiper.setRefreshing(false);
                                    Toast.makeText(getContext(), getString(R.string.error_no_connection_sdk), Toast.LENGTH_SHORT).show();
                                }
                            } else if (type == 3) {
                                // Load-more failure just hides the footer, and the next idle stop
                                // at the bottom retries, since more is still true.
                                footer.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private AbsListView.OnScrollListener listscrollChangeListener = new AbsListView.OnScrollListener() {
        // Last values from onScroll, read by isScrollCompleted when the scroll state changes.
        private int currentScrollState, currentVisibleItemCount, currentFirstVisibleItem, currentTotalItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            currentScrollState = scrollState;
            isScrollCompleted();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Pull-to-refresh is enabled only when the grid is at its very top. For example, if
            // item 0 is visible but scrolled so its top is -20, the swiper is disabled and a
            // downward drag scrolls the grid. An empty grid has no child, so the offset is 0 and
            // refresh is allowed.
            if (firstVisibleItem == 0) {
                final View v = grid.getChildAt(0);
                final int offset = (v == null) ? 0 : v.getTop();

                if (offset == 0) {
                    swiper.setEnabled(true);
                } else {
                    swiper.setEnabled(false);
                }
            } else {
                swiper.setEnabled(false);
            }

            currentVisibleItemCount = visibleItemCount;
            currentTotalItem = totalItemCount;
            currentFirstVisibleItem = firstVisibleItem;
        }

        private void isScrollCompleted() {
            // Bottom test: for example, first 16 plus visible 4 equals total 20. A non-zero total
            // and an idle scroll state are also required.
            if (((currentFirstVisibleItem + currentVisibleItemCount) == currentTotalItem) && currentTotalItem != 0 && ((currentScrollState == SCROLL_STATE_IDLE))) {
                // isLoading is set before loadData so repeated idle events at the bottom do not
                // send a second request.
                if (!isLoading && more) {
                    isLoading = true;
                    loadData(3);
                } else {
                    // Reached at the bottom while a load is in flight or no further page exists.
                    // It shows the footer as a grey bar without its spinner, and onBottom limits
                    // this to the first time.
                    if ((currentFirstVisibleItem + currentVisibleItemCount) == currentTotalItem) {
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

        }
    };

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole Reward object from the adapter is passed to the detail activity under the
            // "reward" extra.
            Reward dataItem = (Reward) adapter.getItem(position);
            ManisApplication.getInstance().trackEvent("Fragment Reward Point", "Item Click", "Item " + dataItem.getName());
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_click", "reward", dataItem.getId());
            Intent intent = new Intent(getActivity(), RewardPointDetailActivity.class);
            intent.putExtra("reward", dataItem);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ManisApplication.getInstance().trackEvent("Fragment Reward Point", "Refresh", "Swipe Refresh");
            // Reset before the request so the refresh fetches page 1. adapter is created in
            // onCreate, before this listener is attached, so a swipe takes the reload path, type
            // 2.
            page = 1;
            if (adapter != null)
                loadData(2);
            else
                loadData(1);
        }
    };

    /**
     * Logs one impression event per reward id in the given page.
     */
    private void briletroTrackEvent(ArrayList<Reward> array) {
        for (int x = 0; x < array.size(); x++)
            UtilManis.briletroTrackEvent(getContext(), "manisv3_add_impression", "reward", array.get(x).getId());
    }
}
