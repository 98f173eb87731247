/*
 * Runs BriletroReward's public entry points against the server that ApiServerRule provides. One
 * test lists rewards and redeems one after an init that finds a key; the other checks that the
 * lookups are refused while no key is known. Results come back through Callback, so each is stored
 * in an AtomicReference and polled with ApiServerRule.await before any assertion.
 */
package com.briletro.sdk.reward;

import android.app.Application;
import android.os.Bundle;

import com.briletro.manis.ApiServerRule;
import com.briletro.sdk.reward.core.Config;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.models.Redeem;
import com.briletro.sdk.reward.models.Response;
import com.briletro.sdk.reward.models.Reward;
import com.briletro.sdk.reward.models.VoucherInput;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BriletroRewardTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void listsTheRewardsInStockAndRedeemsOneFromTheServersStock() {
        Application app = RuntimeEnvironment.getApplication();
        // The app key is read from this test's own manifest meta-data.
        Bundle metaData = new Bundle();
        metaData.putString("briletro.reward.key", "test-manifest-key");
        // This must happen before the init below, which reads the key. Without it init keeps no
        // key and every getter throws, as callsBeforeInitAreRefused shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        BriletroReward.getInstance().init(app, Config.STAGING);

        AtomicReference<Response.Data<Reward>> list = new AtomicReference<>();
        BriletroReward.getProvider(app).allRewards(1, false, callback(list));
        ApiServerRule.await(() -> list.get() != null);

        List<String> names = new ArrayList<>();
        for (Reward reward : list.get().getList()) {
            names.add(reward.getName());
        }
        // ArrayList.toString gives "[a, b]", so this checks both the names and the order in which
        // the server lists them.
        assertEquals("[Free Coffee, Donut Box]", names.toString());

        AtomicReference<Redeem> redeem = new AtomicReference<>();
        // Redeems the first listed reward, passing null and an empty voucher-input list as the
        // other two arguments.
        BriletroReward.getRedemption(app).redeem(list.get().getList().get(0).getId(), null, new ArrayList<VoucherInput>(), callback(redeem));
        ApiServerRule.await(() -> redeem.get() != null);

        assertTrue(redeem.get().getCode().startsWith("V1-"));
        // This reads the server's own reward_sdk state rather than the SDK's answer. Its first
        // voucher must show a stock of 2 once the redemption is done, which shows the call changed
        // server-side data.
        JsonObject voucher = api.state().object("reward_sdk").getAsJsonArray("vouchers").get(0).getAsJsonObject();
        assertEquals(2, voucher.get("stock").getAsInt());
    }

    @Test
    public void callsBeforeInitAreRefused() {
        Application app = RuntimeEnvironment.getApplication();

        assertThrows(IllegalArgumentException.class, () -> BriletroReward.getProvider(app));
        assertThrows(IllegalArgumentException.class, () -> BriletroReward.getRedemption(app));
        // The manifest's meta-data names no reward key: init keeps none and the calls stay refused.
        BriletroReward.getInstance().init(app, Config.STAGING);
        assertThrows(IllegalArgumentException.class, () -> BriletroReward.getSession(app));
    }

    /**
     * onSuccess stores the value where the polling test can see it. onFailure throws instead of
     * storing, so an error answer is never taken for a result.
     */
    private static <T> Callback<T> callback(AtomicReference<T> result) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFailure(String message) {
                throw new AssertionError(message);
            }
        };
    }
}
