/*
 * Covers the snap-and-earn flow against the test server: uploading a receipt photo, stopping an
 * upload that has no photo, appealing a rejected snap, and filtering the history by status. Each
 * test signs in twice. signIn stores login data for account 2 on the device, and api.signIn picks
 * the server-side member: 2 for the upload tests, and 1 for the history tests that read snaps
 * already on the server. uploadReceipt walks the details form, guide dialog, upload screen,
 * scanner, camera and crop screen in order, building each screen from the intent the previous one
 * started.
 */
package com.briletro.manis.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briletro.manis.ApiServerRule;
import com.briletro.manis.R;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.utils.CropImageView;
import com.briletro.manis.utils.UtilSessionFirstIn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.HashMap;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SnapEarnTest {

    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Before
    public void signIn() {
        // Saves login data on the device before each test; only the fields in the JSON are set,
        // and Gson leaves the rest at their defaults.
        ManisLocalData.saveLoginData(new Gson().fromJson(
                "{\"acc_id\":2,\"acc_screen_name\":\"Budi\",\"currency\":{\"iso2\":\"ID\"}}", LoginData.class));
    }

    @Test
    public void uploadedReceiptIsPendingInHistoryAndItsStoreIsRecent() throws Exception {
        // Server member 2 matches the stored acc_id 2, so the new snap is expected to belong to
        // member 2.
        api.signIn(2);
        uploadReceipt();

        // The new snap is read as the last entry of the snaps list.
        JsonObject snap = last(api.state().list("snaps"));
        assertEquals(2, snap.get("member_id").getAsInt());
        // Store 2 is the id uploadReceipt passes as an extra for the store.
        assertEquals(2, snap.get("store_id").getAsInt());
        assertEquals("pending", snap.get("status").getAsString());
        // The image field holds a URL; removing everything up to and including "/uploads/" leaves
        // the key under which server state keeps the uploaded bytes.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(
                api.state().upload(snap.get("image").getAsString().replaceAll(".*/uploads/", "")).bytes));
        // The photo was 300x400 and its top-left crop corner moved to (150, 100), so the stored
        // picture is 300 - 150 = 150 wide and 400 - 100 = 300 tall.
        assertEquals(150, picture.getWidth());
        assertEquals(300, picture.getHeight());

        SnapEarnHistoryActivity history = Robolectric.buildActivity(SnapEarnHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.sh_list);
        // The history list turns visible once it has loaded, which is the signal to start reading
        // rows.
        ApiServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        // getView builds the first row straight from the adapter, so no layout pass is needed to
        // read its texts.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mode Store", ((TextView) row.findViewById(R.id.fh_txt_merchant)).getText().toString());
        assertEquals("pending", ((TextView) row.findViewById(R.id.fh_txt_status)).getText().toString());

        SnapEarnMerchantActivity merchants = Robolectric.buildActivity(SnapEarnMerchantActivity.class).setup().get();
        // Switches to the recent-stores tab, where the store just used should come first.
        merchants.findViewById(R.id.se_txt_recent).performClick();
        ListView recent = merchants.findViewById(R.id.fsr_list);
        ApiServerRule.await(() -> recent.getAdapter() != null);
        assertEquals("Mode Store", ((com.briletro.manis.sdk.entities.StoreData) recent.getAdapter().getItem(0)).name);
    }

    @Test
    public void uploadWithoutPhotoIsStopped() {
        api.signIn(2);
        // The amount is passed as a string extra, while the store id is an int.
        Intent upload = new Intent().putExtra("id", 2).putExtra("name", "Mode Store").putExtra("amount", "120000");
        SnapEarnUploadActivity uploader = Robolectric.buildActivity(SnapEarnUploadActivity.class,
                upload.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SnapEarnUploadActivity.class)).setup().get();
        uploader.findViewById(R.id.su_rel_ok).performClick();
        // With no photo, the result is a toast, no upload call, and both buttons left enabled so
        // the member can still take a picture.
        assertEquals("Please take a photo first", ShadowToast.getTextOfLatestToast());
        assertFalse(api.server().calls().contains("POST /v1/snap/receipt/upload"));
        assertTrue(uploader.findViewById(R.id.su_rel_retake).isEnabled());
        assertTrue(uploader.findViewById(R.id.su_rel_ok).isEnabled());
    }

    @Test
    public void appealIsRecordedOnItsSnap() {
        // Member 1's snaps on the server include snap 2, which is rejected and so can be appealed.
        api.signIn(1);
        SnapEarnHistoryActivity history = Robolectric.buildActivity(SnapEarnHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.sh_list);
        ApiServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        // Newest first: the rejected snap 2 is the second row, the one with an appeal button.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.fh_btn_appeal).getVisibility());
        row.findViewById(R.id.fh_btn_appeal).performClick();
        // The appeal button starts the appeal screen; its recorded intent is used to build that
        // screen.
        Intent appealIntent = shadowOf(history).getNextStartedActivity();

        SnapEarnAppealActivity appeal = Robolectric.buildActivity(SnapEarnAppealActivity.class, appealIntent).setup().get();
        ((EditText) appeal.findViewById(R.id.sa_txt_comments)).setText("The total is readable at the bottom.");
        appeal.findViewById(R.id.sa_btn_appeal).performClick();
        JsonObject snap = api.state().find("snaps", "id", 2);
        // The wait polls this same snap object until it gains an appeal entry, which shows the
        // server has recorded the appeal.
        ApiServerRule.await(() -> snap.has("appeal"));
        assertEquals("The total is readable at the bottom.", snap.getAsJsonObject("appeal").get("comment").getAsString());
        // Appealing also moves the snap's status to pending_appeal.
        assertEquals("pending_appeal", snap.get("status").getAsString());
    }

    @Test
    public void historyFilterShowsOnlyThatStatus() {
        api.signIn(1);
        SnapEarnHistoryActivity history = Robolectric.buildActivity(SnapEarnHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.sh_list);
        ApiServerRule.await(() -> list.getVisibility() == View.VISIBLE);
        // The current adapter is kept so the wait can tell a filtered reload from the original
        // list.
        ListAdapter all = list.getAdapter();
        // The filter spinner lists All, Approved, Rejected, Pending, Pending appeal.
        ((android.widget.Spinner) history.findViewById(R.id.sh_spin_filter)).setSelection(3);
        ApiServerRule.await(() -> list.getAdapter() != all && list.getVisibility() == View.VISIBLE);
        // Member 1 has exactly one pending snap, shown with its store's name.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Sehat Pharmacy", ((TextView) row.findViewById(R.id.fh_txt_merchant)).getText().toString());
    }

    /** Uploads a scanned receipt of Mode Store through the receipt details and upload screens. */
    private void uploadReceipt() throws Exception {
        // Receipt details for the store, then the snap guide's "I got it".
        Intent detail = new Intent().putExtra("id", 2).putExtra("name", "Mode Store")
                .putExtra("categoryId", 2).putExtra("categoryParent", 2).putExtra("categoryName", "Fashion");
        // The details screen is built from an intent carrying the store id, name and category
        // extras set above.
        SnapEarnMerchantDetailActivity details = Robolectric.buildActivity(SnapEarnMerchantDetailActivity.class,
                detail.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SnapEarnMerchantDetailActivity.class)).setup().get();
        ((EditText) details.findViewById(R.id.smd_edt_date)).setText(
                new java.text.SimpleDateFormat("dd MMM yyyy").format(new java.util.Date()));
        ((EditText) details.findViewById(R.id.smd_edt_amount)).setText("120000");
        // Starting the snap opens the guide dialog. Tapping its button and then idling 600 ms lets
        // the upload screen's delayed start run.
        details.findViewById(R.id.smd_lin_startsnap).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ds_btn_igot).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent upload = shadowOf(details).getNextStartedActivity();
        // Dismissing the guide records in the firstin preferences that it was seen, so
        // isShowGuidSnap now returns false.
        assertFalse(UtilSessionFirstIn.isShowGuidSnap(details.getSharedPreferences("com.briletro.manis.firstin", 0)));

        // The upload screen opens the scanner, which opens the camera: it writes a 300x400 picture to the address given.
        SnapEarnUploadActivity uploader = Robolectric.buildActivity(SnapEarnUploadActivity.class, upload).setup().get();
        // The upload screen starts the scanner as soon as it is created, and that recorded intent
        // is taken here.
        Intent scan = shadowOf(uploader).getNextStartedActivity();
        // A camera app is registered for ACTION_IMAGE_CAPTURE, so the scanner finds an activity to
        // handle its capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        shadowOf(uploader.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // FileProvider keeps the first storage root it saw; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ImageProcessingActivity scanner = Robolectric.buildActivity(ImageProcessingActivity.class, scan).setup().get();
        // The scanner's capture intent carries, as EXTRA_OUTPUT, the URI where the camera is to
        // write the picture.
        Intent shot = shadowOf(scanner).getNextStartedActivity();
        try (OutputStream out = scanner.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A blank 300x400 bitmap is written as a JPEG at quality 100; only its size matters to
            // the crop checks.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The capture result is delivered with an empty data intent, because the picture is
        // already at the URI.
        shadowOf(scanner).receiveResult(shot, Activity.RESULT_OK, new Intent());

        // The crop screen: the top left corner dragged to the middle of the top edge, a quarter down, keeps 150x300.
        ApiServerRule.await(() -> scanner.findViewById(R.id.ci_img_receipt) != null);
        // Idling 100 ms lets the crop view lay out and set its image matrix before its coordinates
        // are mapped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CropImageView crop = scanner.findViewById(R.id.ci_img_receipt);
        // The picture's bounds are mapped through the image matrix and then offset by the padding,
        // giving its on-screen rectangle so the touches land on its corners however it is scaled.
        RectF shown = new RectF(0, 0, 300, 400);
        crop.getImageMatrix().mapRect(shown);
        shown.offset(crop.getPaddingLeft(), crop.getPaddingTop());
        // The gesture presses the top-left corner, drags to the top edge's centre a quarter of the
        // way down, and lifts. In picture terms this moves the corner from (0, 0) to (150, 100).
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.left, shown.top, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, shown.centerX(), shown.top + shown.height() / 4, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, shown.centerX(), shown.top + shown.height() / 4, 0));
        scanner.findViewById(R.id.ci_btn_done).performClick();
        ApiServerRule.await(scanner::isFinishing);
        // The scanner's result is handed back to the upload screen by hand, because Robolectric
        // does not pass results between these separately built activities.
        shadowOf(uploader).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The latest dialog at this point is taken as the loading indicator, and its closing means
        // the picture is ready.
        Dialog loading = ShadowDialog.getLatestDialog();
        ApiServerRule.await(() -> !loading.isShowing());
        assertNotNull(((ImageView) uploader.findViewById(R.id.su_img_snap)).getDrawable());
        uploader.findViewById(R.id.su_rel_ok).performClick();
        // A dialog with du_btn_ok is what marks the upload as finished.
        ApiServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.du_btn_ok) != null);
    }

    /**
     * Returns the final element; an empty array makes get(-1) throw.
     */
    private static JsonObject last(com.google.gson.JsonArray array) {
        JsonElement e = array.get(array.size() - 1);
        return e.getAsJsonObject();
    }
}
