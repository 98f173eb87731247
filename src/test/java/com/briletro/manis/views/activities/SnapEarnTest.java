package com.briletro.manis.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.utils.UtilSessionFirstIn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scanlibrary.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapEarnTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Before
    public void signIn() {
        ManisLocalData.saveLoginData(new Gson().fromJson(
                "{\"acc_id\":2,\"acc_screen_name\":\"Budi\",\"currency\":{\"iso2\":\"ID\"}}", LoginData.class));
    }

    @Test
    public void uploadedReceiptIsPendingInHistoryAndItsStoreIsRecent() throws Exception {
        api.signIn(2);
        // Receipt details for the store, then the snap guide's "I got it".
        Intent detail = new Intent().putExtra("id", 2).putExtra("name", "Mode Store")
                .putExtra("categoryId", 2).putExtra("categoryParent", 2).putExtra("categoryName", "Fashion");
        SnapEarnMerchantDetailActivity details = Robolectric.buildActivity(SnapEarnMerchantDetailActivity.class,
                detail.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SnapEarnMerchantDetailActivity.class)).setup().get();
        ((EditText) details.findViewById(R.id.smd_edt_date)).setText(
                new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date()));
        ((EditText) details.findViewById(R.id.smd_edt_amount)).setText("120000");
        details.findViewById(R.id.smd_lin_startsnap).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ds_btn_igot).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent upload = shadowOf(details).getNextStartedActivity();
        assertFalse(UtilSessionFirstIn.isShowGuidSnap(details.getSharedPreferences("com.briletro.manis.firstin", 0)));

        // The upload screen opens the scanner; the scan hands back a receipt picture.
        SnapEarnUploadActivity uploader = Robolectric.buildActivity(SnapEarnUploadActivity.class, upload).setup().get();
        Intent scan = shadowOf(uploader).getNextStartedActivity();
        assertEquals(ImageProcessingActivity.class.getName(), scan.getComponent().getClassName());
        AtomicBoolean scanned = new AtomicBoolean();
        Utils.createImageFile();
        Utils.getUri(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888), new Utils.GetUriCallback() {
            @Override public void onSuccess(Uri uri) { scanned.set(true); }
            @Override public void onFailed(String errMessage) { }
        });
        ApiServerRule.await(scanned::get);
        shadowOf(uploader).receiveResult(scan, Activity.RESULT_OK, new Intent());
        Dialog loading = ShadowDialog.getLatestDialog();
        ApiServerRule.await(() -> !loading.isShowing());
        uploader.findViewById(R.id.su_rel_ok).performClick();
        ApiServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.du_btn_ok) != null);

        JsonObject snap = last(api.state().list("snaps"));
        assertEquals(2, snap.get("member_id").getAsInt());
        assertEquals(2, snap.get("store_id").getAsInt());
        assertEquals("pending", snap.get("status").getAsString());

        SnapEarnHistoryActivity history = Robolectric.buildActivity(SnapEarnHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.sh_list);
        ApiServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mode Store", ((TextView) row.findViewById(R.id.fh_txt_merchant)).getText().toString());
        assertEquals("pending", ((TextView) row.findViewById(R.id.fh_txt_status)).getText().toString());

        SnapEarnMerchantActivity merchants = Robolectric.buildActivity(SnapEarnMerchantActivity.class).setup().get();
        merchants.findViewById(R.id.se_txt_recent).performClick();
        ListView recent = merchants.findViewById(R.id.fsr_list);
        ApiServerRule.await(() -> recent.getAdapter() != null);
        assertEquals("Mode Store", ((com.briletro.manis.sdk.entities.StoreData) recent.getAdapter().getItem(0)).name);
    }

    @Test
    public void uploadWithoutPhotoIsStopped() {
        api.signIn(2);
        Intent upload = new Intent().putExtra("id", 2).putExtra("name", "Mode Store").putExtra("amount", "120000");
        SnapEarnUploadActivity uploader = Robolectric.buildActivity(SnapEarnUploadActivity.class,
                upload.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SnapEarnUploadActivity.class)).setup().get();
        uploader.findViewById(R.id.su_rel_ok).performClick();
        assertEquals("Please take a photo first", ShadowToast.getTextOfLatestToast());
        assertFalse(api.server().calls().contains("POST /v1/snap/receipt/upload"));
    }

    @Test
    public void appealIsRecordedOnItsSnap() {
        api.signIn(1);
        SnapEarnHistoryActivity history = Robolectric.buildActivity(SnapEarnHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.sh_list);
        ApiServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        // Newest first: the rejected snap 2 is the second row, the one with an appeal button.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fh_btn_appeal).getVisibility());
        row.findViewById(R.id.fh_btn_appeal).performClick();
        Intent appealIntent = shadowOf(history).getNextStartedActivity();

        SnapEarnAppealActivity appeal = Robolectric.buildActivity(SnapEarnAppealActivity.class, appealIntent).setup().get();
        ((EditText) appeal.findViewById(R.id.sa_txt_comments)).setText("The total is readable at the bottom.");
        appeal.findViewById(R.id.sa_btn_appeal).performClick();
        JsonObject snap = api.state().find("snaps", "id", 2);
        ApiServerRule.await(() -> snap.has("appeal"));
        assertEquals("The total is readable at the bottom.", snap.getAsJsonObject("appeal").get("comment").getAsString());
        assertEquals("pending_appeal", snap.get("status").getAsString());
    }

    @Test
    public void historyFilterShowsOnlyThatStatus() {
        api.signIn(1);
        SnapEarnHistoryActivity history = Robolectric.buildActivity(SnapEarnHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.sh_list);
        ApiServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        ListAdapter all = list.getAdapter();
        // The filter spinner lists All, Approved, Rejected, Pending, Pending appeal.
        ((android.widget.Spinner) history.findViewById(R.id.sh_spin_filter)).setSelection(3);
        ApiServerRule.await(() -> list.getAdapter() != all && list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sehat Pharmacy", ((TextView) row.findViewById(R.id.fh_txt_merchant)).getText().toString());
    }

    private static JsonObject last(com.google.gson.JsonArray array) {
        JsonElement e = array.get(array.size() - 1);
        return e.getAsJsonObject();
    }
}
