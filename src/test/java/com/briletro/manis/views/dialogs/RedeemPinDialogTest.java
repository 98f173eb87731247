/*
 * Drives a voucher redemption by PIN against the API server stub, starting from a signed-in
 * member. The first free voucher is opened and slid to redeem, and the intent that results opens
 * the PIN dialog. Five wrong entries are counted in the locally stored validation record for
 * voucher "1" and lock the dialog. While it is locked, neither typing nor a forced click reaches
 * the server. Ageing the last attempt past the lock and cycling pause and resume lets the right
 * PIN redeem, mark the claim used and hand off to the result dialog with success set.
 */
package com.briletro.manis.views.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.SignedIn;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.VoucherRedeemValidate;
import com.briletro.manis.views.activities.RewardFreeDetailActivity;
import com.briletro.manis.views.activities.RewardSteps;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RedeemPinDialogTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void fiveWrongPinsLockRedemptionForTenMinutesAndTheRightPinThenRedeems() {
        SignedIn.google("g-1001", "Rina Member", "rina@example.com");
        ActivityController<RedeemPinDialog> controller = Robolectric.buildActivity(RedeemPinDialog.class, pinIntent()).setup();
        RedeemPinDialog pin = controller.get();
        // enter skips the click while Validate is disabled, so each wrong entry is awaited until
        // the stored count equals its number; a faster loop could drop clicks and never reach
        // five.
        for (int i = 1; i <= 5; i++) {
            enter(pin, "0000");
            final int attempts = i;
            ApiServerRule.await(() -> ManisLocalData.getVoucherRedeemValidate("1").getAttempNum() == attempts);
        }
        TextView message = pin.findViewById(R.id.dr_txt_message);
        assertEquals("Wrong PIN 5 times. Please try again in 10 minutes", message.getText().toString());

        // The server's call count is taken before the locked entry; if it is unchanged after a
        // forced click, the lock blocks the request itself and not just the button.
        int calls = api.server().calls().size();
        enter(pin, "1234");
        assertFalse(pin.findViewById(R.id.dr_btn_validate).isEnabled());
        pin.findViewById(R.id.dr_btn_validate).performClick();
        assertEquals(calls, api.server().calls().size());

        VoucherRedeemValidate lock = ManisLocalData.getVoucherRedeemValidate("1");
        // Eleven minutes back is one past the ten-minute lock; the record is stored again because
        // the dialog reads it from local data, not from this object.
        lock.setLastAttemp(System.currentTimeMillis() - 11 * 60 * 1000);
        ManisLocalData.addVoucherRedeemValidate(lock);
        // The test relies on the resume to pick up the aged record before the PIN is typed again.
        controller.pause().resume();
        enter(pin, "1234");
        // The dialog finishing marks the end of the redeem round trip, so the started intent and
        // the server state can be read only after this.
        ApiServerRule.await(pin::isFinishing);

        Intent result = shadowOf(pin).getNextStartedActivity();
        assertEquals(RedeemPinResultDialog.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("success", false));
        // Voucher 1's claim on the server is where the redeem leaves its used flag.
        JsonObject claim = api.state().find("claims", "voucher_id", 1);
        assertTrue(claim.get("used").getAsBoolean());
    }

    /** Types the PIN into the hidden field and taps Validate when it is enabled. */
    private static void enter(RedeemPinDialog pin, String digits) {
        ((EditText) pin.findViewById(R.id.dr_edt_hiddenpin)).setText(digits);
        // Typing into the hidden field is what enables or disables Validate, so calling this while
        // locked only types and sends nothing.
        Button validate = pin.findViewById(R.id.dr_btn_validate);
        if (validate.isEnabled()) {
            validate.performClick();
        }
    }

    /** The first free voucher opened, redeemed by sliding, then handed to the PIN screen. */
    private static Intent pinIntent() {
        // The detail screen for the first voucher is built only to produce the intent for the PIN
        // screen; it is never resumed again.
        RewardFreeDetailActivity detail = Robolectric.buildActivity(RewardFreeDetailActivity.class, RewardSteps.firstVoucherIntent()).setup().get();

        RewardSteps.slideToRedeem(detail);
        View usePin = ShadowDialog.getLatestDialog().findViewById(R.id.dr_btn_use_pin);
        // The use-PIN button becomes visible only once the slide's redeem has been answered, so
        // the serial is read after it.
        ApiServerRule.await(() -> usePin.getVisibility() == View.VISIBLE);
        assertEquals("FV-000002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dr_txt_sn)).getText().toString());

        usePin.performClick();
        // The intent that the use-PIN click started carries the voucher the dialog redeems.
        return shadowOf(detail).getNextStartedActivity();
    }
}
