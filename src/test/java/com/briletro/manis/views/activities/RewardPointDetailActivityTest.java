/*
 * Covers redeeming a reward paid for with points. The success path opens the detail screen from
 * the points tab as a member would, redeems, and then checks the server balance, the balance
 * stored on the device and the new history entry with its code. The refusal path lowers the server
 * balance beforehand, so the server rejects the request while the screen still shows the old
 * balance. rewardIntent hosts RewardPointsFragment in a bare FragmentActivity to get the same
 * intent the real tab would start.
 */
package com.briletro.manis.views.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.RewardsClaimedItem;
import com.briletro.manis.views.fragments.RewardPointsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardPointDetailActivityTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    /**
     * Runs before each test, so every screen below starts with a signed-in member.
     */
    @Before
    public void signIn() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
    }

    @Test
    public void redeemingAPointsRewardLowersThePointsOnTheServerAndShowsInTheHistory() {
        RewardPointDetailActivity detail = Robolectric.buildActivity(RewardPointDetailActivity.class, rewardIntent(0)).setup().get();
        detail.findViewById(R.id.rf_lin_redeem).performClick();
        // The success dialog is recognised by its redemption-code view; waiting only for any
        // dialog could catch a progress dialog shown while the request runs.
        ApiServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dr_txt_redemption_code) != null);

        Dialog success = ShadowDialog.getLatestDialog();
        String code = ((TextView) success.findViewById(R.id.dr_txt_redemption_code)).getText().toString();
        // The server's record and the copy kept on the device must agree on the new balance of
        // 1000.
        assertEquals(1000, api.state().find("members", "id", 1).get("point").getAsInt());
        assertEquals(1000, ManisLocalData.getAccountPoint());

        RedemptionHistoryActivity history = Robolectric.buildActivity(RedemptionHistoryActivity.class).setup().get();
        GridView grid = history.findViewById(R.id.cr_grid);
        // Waits for two rows, the new claim plus the one already in the server's claims, because
        // position 0 is only read once the list has reloaded.
        ApiServerRule.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        RewardsClaimedItem newest = (RewardsClaimedItem) grid.getAdapter().getItem(0);
        assertEquals("Coffee voucher 25k", newest.getName());
        assertEquals(code, newest.getCode());
        // The history shows the cost as a formatted string, "500 pts", not as a number.
        assertEquals("500 pts", newest.getPoint());
    }

    @Test
    public void aRewardCostingMoreThanTheMemberHasIsRefusedWithTheServersMessage() {
        // The member spent points elsewhere: the screen still shows the old balance, the server refuses.
        api.state().find("members", "id", 1).addProperty("point", 300);
        RewardPointDetailActivity detail = Robolectric.buildActivity(RewardPointDetailActivity.class, rewardIntent(0)).setup().get();
        detail.findViewById(R.id.rf_lin_redeem).performClick();
        // A ProgressDialog is itself an AlertDialog, so the wait ends only once the latest dialog
        // is something other than the progress one.
        ApiServerRule.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        assertEquals("Your points are not enough to redeem this reward",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The balance is unchanged at 300 and there is still one claim, so the refusal left the
        // server untouched.
        assertEquals(300, api.state().find("members", "id", 1).get("point").getAsInt());
        assertEquals(1, api.state().list("claims").size());
    }

    /** Opens the points tab of the rewards and clicks the reward at position, as the member does. */
    private static Intent rewardIntent(int position) {
        // A plain FragmentActivity hosts the fragment so the test can click its grid without going
        // through the app's own rewards screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its grid exists when findViewById runs on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RewardPointsFragment()).commitNow();
        GridView grid = host.findViewById(R.id.frp_grid);
        // The grid fills from the server; clicking before it has items would start no activity.
        ApiServerRule.await(() -> grid.getAdapter().getCount() > 0);
        // The click is made with a null view, and the position is reused as the row id.
        grid.performItemClick(null, position, position);
        // Robolectric records the activity the fragment starts instead of launching it, and that
        // recorded intent is returned.
        return shadowOf(host).getNextStartedActivity();
    }
}
