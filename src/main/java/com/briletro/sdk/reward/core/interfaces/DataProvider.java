package com.briletro.sdk.reward.core.interfaces;

import com.briletro.sdk.reward.models.Brand;
import com.briletro.sdk.reward.models.Category;
import com.briletro.sdk.reward.models.Filter;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;

import java.util.List;

/**
 * query all data from the api.
 * Note: this class is similar like the api call with paging parameters.
 */

public interface DataProvider extends HttpClient {

    /**
     * @param page:     page number of data
     * @param limit:    total limit of data get
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void allRewards(int page, int limit, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param page:     page number of data
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void allRewards(int page, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param page:     page number of data
     * @param limit:    total limit of data get
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void featuredRewards(int page, int limit, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param page:     page number of data
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void featuredRewards(int page, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param brandId:  filter by specific String brand id
     * @param page:     page number of data
     * @param limit:    total limit of data
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void filterRewardByBrand(String brandId, int page, int limit, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param categoryId: filter by specific category id
     * @param page:       page number of data
     * @param limit:      total limit of data
     * @param callback:   listener of process with {@link Response<Reward>.Data} if success
     */
    void filterRewardByCategory(String categoryId, int page, int limit, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param sortedBy: sorted by specific column
     * @param page:     page number of data
     * @param limit:    total limit of data
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void sortingReward(int sortedBy, int page, int limit, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param beaconIds:  beacon major ids
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void beaconRewards(String beaconIds, Callback<Response.Data<Reward>> callback);

    /**
     * @param categoryIds:  filter by list of category id
     * @param page:           page number of data
     * @param limit:          total limit of data
     * @param callback:       listener of process with {@link Response<Reward>.Data} if success
     */
    void filterRewardByCategories(List<String> categoryIds, int page, int limit, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param brandIds: filter by list of brands id
     * @param page:       page number of data
     * @param limit:      total limit of data
     * @param callback:   listener of process with {@link Response<Reward>.Data} if success
     */
    void filterRewardByBrands(List<String> brandIds, int page, int limit, boolean random, Callback<Response.Data<Reward>> callback);

    /**
     * @param query:    keyword of search
     * @param callback: listener of process with {@link Response<Reward>.Data} if success
     */
    void filterReward(String query, Filter filter, int page, int limit, boolean isRandom, Callback<Response.Data<Reward>> callback);

    /**
     * @param callback: listener of the process  with {@link List<Brand>} if success
     */
    void rewardBrand(Callback<List<Brand>> callback);

    /**
     * @param callback: listener of the process with {@link List<Category>} if success
     */
    void rewardCategory(Callback<List<Category>> callback);
}
