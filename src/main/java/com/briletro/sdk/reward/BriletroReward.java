package com.briletro.sdk.reward;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.briletro.sdk.reward.core.Config;
import com.briletro.sdk.reward.core.session.RedemptionProvider;
import com.briletro.sdk.reward.core.session.RewardProvider;
import com.briletro.sdk.reward.core.session.SessionManager;
import com.briletro.sdk.reward.core.interfaces.DataProvider;
import com.briletro.sdk.reward.core.interfaces.Redemption;
import com.briletro.sdk.reward.core.interfaces.Session;
import com.briletro.sdk.reward.models.HalalStatus;
import com.briletro.sdk.reward.models.Sorting;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward SDK entry point
 */
public class BriletroReward {
    public static final String TAG = "BriletroReward";
    private static BriletroReward instance;

    private List<Sorting> sortingList;
    private List<HalalStatus> halalStatusList;
    private DataProvider dataProvider;
    private Session session;
    private Redemption redemption;

    private static final String APP_KEY_META_NAME = "briletro.reward.key";
    private static final String NOT_INITIALIZED_MESSAGE =
            "Not Initialize Northwind Reward SDK, call BriletroReward.getInstance().init(Context context, int mode)";
    private static final String MISSING_APP_KEY_MESSAGE = "Not Initialize App Secret on your manifest, put this on your " +
            "manifest <meta-data android:name=\"briletro.reward.key\" android:value=\"<your app secret>\" />";

    /**
     * Lazy singleton with double-checked locking; the field is not volatile.
     */
    public static BriletroReward getInstance() {
        if (instance == null) {
            synchronized (BriletroReward.class) {
                if (instance == null) {
                    instance = new BriletroReward();
                }
            }
        }
        return instance;
    }

    /**
     * Passing a null key makes init read it from the manifest meta-data.
     */
    public void init(Context context, int mode) {
        init(context, null, mode);
    }

    /**
     * Initialization for SDK, this method must be called before using the SDK.
     *
     * @param context
     *              application context
     * @param appKey
     *              application key; when null it is read from the manifest meta-data
     * @param mode
     *             mode of sdk, @see Config Mode
     */
    public void init(Context context, String appKey, int mode) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        // Mode is stored before the providers are built, so they are created after it is set.
        Config.getInstance().setMode(context, mode);

        // Each init call replaces the providers and session with new ones tied to this context.
        dataProvider = new RewardProvider(context);
        session = new SessionManager(context);
        redemption = new RedemptionProvider(context);

        if (appKey == null) {
            try {
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data; the resulting
                // NullPointerException is rethrown below as IllegalArgumentException. A missing
                // key alone gives null and is stored as such.
                String appKeyMeta = ai.metaData.getString(APP_KEY_META_NAME);
                Config.getInstance().setApplicationKey(context, appKeyMeta);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException("Failed to load meta-data - NameNotFound");
            } catch (NullPointerException e) {
                throw new IllegalArgumentException("Failed to load meta-data - NullPointer");
            }

        } else {
            Config.getInstance().setApplicationKey(context, appKey);
        }
    }

    /**
     * Access to Data Provider
     *
     * @return DataProvider
     *
     * @see DataProvider
     */
    public static DataProvider getProvider(Context context) {
        // Also fails when the stored application key is null, for example when init read no
        // manifest value.
        requireInitialized(context);

        // The given context is attached only if the provider holds none; an existing one is kept.
        if (instance.dataProvider.getContext() == null) {
            instance.dataProvider.setContext(context);
        }
        return instance.dataProvider;
    }

    /**
     * Access to Session Additional Data
     *
     * @return Session
     *
     * @see Session
     */
    public static Session getSession(Context context) {
        requireInitialized(context);
        // Checks the session's context but sets the data provider's one, so the session's own
        // context stays unchanged here.
        if (instance.session.getContext() == null) {
            instance.dataProvider.setContext(context);
        }
        return instance.session;
    }

    /**
     * Access to Redemption session
     *
     * @return Redemption
     * @see Redemption
     */
    public static Redemption getRedemption(Context context) {
        requireInitialized(context);
        if (instance.redemption.getContext() == null) {
            instance.redemption.setContext(context);
        }
        return instance.redemption;
    }

    /**
     * Get sorting list for filter purpose
     * @return sorting list
     */
    public static List<Sorting> getSortingList() {
        // Only the singleton is checked, not init, so this succeeds once getInstance has been
        // called, even without init.
        if (instance == null) {
            throw new IllegalArgumentException(NOT_INITIALIZED_MESSAGE);
        }

        String[] sort = {"New", "Trending", "Price - high to low", "Price - low to high", "Point - high to low", "Point - low to high"};
        // Ids pair with labels by index and skip 2; both arrays must stay the same length.
        int[] sortId = {1, 3, 4, 5, 6, 7};

        // Built once and cached; callers receive the same mutable list on each call.
        if (instance.sortingList == null) {
            instance.sortingList = new ArrayList<>();
            for (int i = 0; i < sort.length; i++) {
                Sorting sorting = new Sorting();
                sorting.setLabel(sort[i]);
                sorting.setId(sortId[i]);
                instance.sortingList.add(sorting);
            }
        }

        return instance.sortingList;
    }

    /**
     * Get halal status list for filter purpose
     * @return halal status list
     */
    public static List<HalalStatus> getHalalStatusList() {
        if (instance == null) {
            throw new IllegalArgumentException(NOT_INITIALIZED_MESSAGE);
        }

        // Labels and ids pair by index; the list is built once and reused.
        String[] status = {"Certified", "No Pork", "Non Halal"};
        int[] id = {1, 2, 3};
        if (instance.halalStatusList == null) {
            instance.halalStatusList = new ArrayList<>();
            for (int i = 0; i < status.length; i++) {
                HalalStatus halalStatus = new HalalStatus();
                halalStatus.setLabel(status[i]);
                halalStatus.setId(id[i]);
                instance.halalStatusList.add(halalStatus);
            }
        }

        return instance.halalStatusList;
    }

    /**
     * Shared guard for the accessors; every failure is reported as IllegalArgumentException,
     * checked in this order: context, instance, then application key.
     */
    private static void requireInitialized(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }

        if (instance == null) {
            throw new IllegalArgumentException(NOT_INITIALIZED_MESSAGE);
        }

        if (Config.getInstance().getApplicationKey(context) == null) {
            throw new IllegalArgumentException(MISSING_APP_KEY_MESSAGE);
        }
    }
}
