/*
 * Implements the reward catalogue queries: all rewards, featured rewards, filtered rewards,
 * beacon-linked rewards, and the category and brand lists. Each public query first runs
 * checkSession from SessionGuard. Once a session is ready, it builds a RewardListRequest and calls
 * RetrofitApiService with the stored session id and application key. A session error goes straight
 * to the caller's onFailure. The convenience overloads only fill in defaults or wrap arguments
 * into a Filter, then delegate to filterReward or the full overloads.
 */
package com.briletro.sdk.reward.core.session;

import android.content.Context;

import com.briletro.sdk.reward.core.SessionGuard;
import com.briletro.sdk.reward.core.api.request.RewardListRequest;
import com.briletro.sdk.reward.core.interfaces.ApiService;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.core.interfaces.DataProvider;
import com.briletro.sdk.reward.models.Brand;
import com.briletro.sdk.reward.models.Category;
import com.briletro.sdk.reward.models.Filter;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Default implementation of {@link DataProvider}
 */

public class RewardProvider extends SessionGuard implements DataProvider {
    /**
     * Page size used by the overloads that take no size argument.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private Context context;
    private ApiService apiService;
    
    public RewardProvider(Context context) {
        this.context = context;
        this.apiService = new RetrofitApiService(context);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        // A new ApiService is built so the base URL is re-read from Config's current mode; the
        // static HTTP client is reused.
        this.apiService = new RetrofitApiService(context);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void allRewards(final int page, final int size, final boolean showEmptyStock, final Callback<Response.Data<Reward>> callback) {
        // The work happens inside the listener, so the request is sent only after a session
        // exists. If login yields null data, neither listener method runs and the callback is
        // never called.
        checkSession(context, new SessionCheckListener() {
            @Override
            public void onSessionReady(String sessionId) {
                RewardListRequest request = new RewardListRequest();
                request.setPage(page);
                request.setSize(size);
                request.setShowEmptyStock(showEmptyStock);
                // The listener's sessionId argument is not used; the id is read from Config again
                // at send time.
                apiService.getReward(getSessionId(context), getApplicationKey(context), request, callback);
            }

            @Override
            public void onSessionError(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void allRewards(int page, boolean showEmptyStock, Callback<Response.Data<Reward>> callback) {
        // For example, allRewards(2, false, cb) becomes allRewards(2, 20, false, cb).
        allRewards(page, DEFAULT_PAGE_SIZE, showEmptyStock, callback);
    }

    @Override
    public void sortingReward(int sorting, int page, int size, boolean showEmptyStock, Callback<Response.Data<Reward>> callback) {
        Filter filter = new Filter();
        filter.setSorting(sorting);
        // Sorting is passed through a Filter with no keyword, so filterReward sends only a
        // non-zero sorting; a sorting of 0 sends no sorting at all.
        filterReward(null, filter, page, size, showEmptyStock, callback);
    }

    @Override
    public void filterRewardByBrands(List<String> brandIds, int page, int size, boolean showEmptyStock, Callback<Response.Data<Reward>> callback) {
        Filter filter = new Filter();
        filter.setBrands(brandIds);
        filterReward(null, filter, page, size, showEmptyStock, callback);
    }

    @Override
    public void filterRewardByBrand(String brandId, int page, int size, boolean showEmptyStock, Callback<Response.Data<Reward>> callback) {
        // A single id becomes a one-element list. A null brandId still gives size 1, so
        // filterReward adds that null to the brand ids.
        List<String> brandIds = new ArrayList<>(1);
        brandIds.add(brandId);
        filterRewardByBrands(brandIds, page, size, showEmptyStock, callback);
    }

    @Override
    public void filterRewardByCategories(List<String> categoryId, int page, int size, boolean showEmptyStock, Callback<Response.Data<Reward>> callback) {
        Filter filter = new Filter();
        filter.setCategories(categoryId);
        filterReward(null, filter, page, size, showEmptyStock, callback);
    }

    @Override
    public void filterRewardByCategory(String categoryId, int page, int size, boolean showEmptyStock, Callback<Response.Data<Reward>> callback) {
        List<String> categoryIds = new ArrayList<>(1);
        categoryIds.add(categoryId);
        filterRewardByCategories(categoryIds, page, size, showEmptyStock, callback);
    }

    /**
     * Maps a Filter onto the request. Brand and category lists are copied only when non-empty, and
     * halal status and sorting only when non-zero, so 0 means unset for both. For example, a
     * Filter with brands [b1] and sorting 2 sends brandIds [b1], sorting 2 and no halal status. A
     * null filter sends only page, size and showEmptyStock.
     */
    @Override
    public void filterReward(final String keyword, final Filter filter, final int page, final int size, final boolean showEmptyStock, final Callback<Response.Data<Reward>> callback) {
        checkSession(context, new SessionCheckListener() {
            @Override
            public void onSessionReady(String sessionId) {
                RewardListRequest request = new RewardListRequest();
                request.setPage(page);
                request.setSize(size);
                request.setShowEmptyStock(showEmptyStock);
                if (filter != null) {
                    if (filter.getBrands() != null && filter.getBrands().size() > 0) {
                        request.getBrandIds().addAll(filter.getBrands());
                    }

                    if (filter.getCategories() != null && filter.getCategories().size() > 0) {
                        request.getCategoryIds().addAll(filter.getCategories());
                    }

                    if (filter.getHalalStatus() != 0) {
                        request.getHalalStatus().add(filter.getHalalStatus());
                    }

                    if (filter.getSorting() != 0) {
                        request.setSorting(filter.getSorting());
                    }
                }

                // equalsIgnoreCase with an empty string is true only for an empty string, so null
                // and empty keywords are both skipped while whitespace-only keywords are sent.
                if (keyword != null && !keyword.equalsIgnoreCase("")) {
                    request.setKeyword(keyword);
                }

                apiService.getReward(getSessionId(context), getApplicationKey(context), request, callback);
            }

            @Override
            public void onSessionError(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void rewardCategory( final Callback<List<Category>> callback) {
        checkSession(context, new SessionCheckListener() {
            @Override
            public void onSessionReady(String sessionId) {
                // Category and brand lists send only ListOptions, with no paging or filter.
                apiService.getCategory(getSessionId(context), getApplicationKey(context), callback);
            }

            @Override
            public void onSessionError(String message) {
                callback.onFailure(message);
            }
        });
    }
    
    @Override
    public void rewardBrand(final Callback<List<Brand>> callback) {
        checkSession(context, new SessionCheckListener() {
            @Override
            public void onSessionReady(String sessionId) {
                apiService.getBrand(getSessionId(context), getApplicationKey(context), callback);
            }

            @Override
            public void onSessionError(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void featuredRewards(final int page, final int size, final boolean showEmptyStock, final Callback<Response.Data<Reward>> callback) {
        checkSession(context, new SessionCheckListener() {
            @Override
            public void onSessionReady(String sessionId) {
                RewardListRequest request = new RewardListRequest();
                request.setPage(page);
                request.setSize(size);
                request.setShowEmptyStock(showEmptyStock);
                // Featured rewards use the getFeatured action with the same request shape, so
                // page, size and showEmptyStock work as in allRewards.
                apiService.getFeaturedReward(getSessionId(context), getApplicationKey(context), request, callback);
            }

            @Override
            public void onSessionError(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public void featuredRewards( int page, boolean showEmptyStock, Callback<Response.Data<Reward>> callback) {
        featuredRewards(page, DEFAULT_PAGE_SIZE, showEmptyStock, callback);
    }

    @Override
    public void beaconRewards(final String beaconId, final Callback<Response.Data<Reward>> callback) {
        checkSession(context, new SessionCheckListener() {
            @Override
            public void onSessionReady(String sessionId) {
                RewardListRequest request = new RewardListRequest();
                // Beacon lookups always ask for page 1 with size 99999 and do not set
                // showEmptyStock, so that field keeps whatever RewardListRequest starts with.
                request.setPage(1);
                request.setSize(99999);
                request.getBeacons().add(beaconId);
                apiService.getReward(getSessionId(context), getApplicationKey(context), request, callback);
            }

            @Override
            public void onSessionError(String message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public OkHttpClient getHttpClient() {
        // Returns the shared static OkHttpClient held by RetrofitApiService.
        return this.apiService.getOkHttpClient();
    }
}
