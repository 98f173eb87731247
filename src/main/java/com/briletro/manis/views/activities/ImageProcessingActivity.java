/*
 * Gets an image from the camera or the gallery, chosen by the "selectContent" extra, and passes it
 * through the scan library's crop step before returning it to the caller. The picker result
 * arrives in onActivityResult, where Utils.getBitmap loads a Bitmap and postImagePick turns it
 * back into a Uri on the main thread. onBitmapSelect then stacks a CropImageFragment. When the
 * library reports completion through onScanFinish, the URI goes back to the caller as
 * "scannedResult" with RESULT_OK. A progress dialog stays up from the picker result until the crop
 * screen appears or loading fails.
 */
package com.briletro.manis.views.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.briletro.manis.R;
import com.briletro.manis.views.fragments.CropImageFragment;
import com.scanlibrary.IScanner;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.Utils;

import java.io.File;
import java.util.List;

public class ImageProcessingActivity extends ScanActivity implements IScanner {

    /**
     * Read again after onCreate, so that onBackPressed can reopen the same source.
     */
    public int prefAct;
    private File file;
    private ProgressDialog progressDialog;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_layout);

        getIntentData();
        // 4 = camera, 5 = gallery
        if (prefAct == 4) {
            openCamera();
        } else if (prefAct == 5) {
            openMediaContent();
        }
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            prefAct = bundle.getInt("selectContent");
        }
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take a picture, nothing is launched and the activity stays open on the
        // empty layout.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            file = createImageFile();
            if (file != null) {
                file.getParentFile().mkdirs();
                // The authority string must match the one the FileProvider is registered under, or
                // getUriForFile throws.
                Uri fileUri = FileProvider.getUriForFile(this, "com.briletro.manis.provider", createImageFile());

                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                // A content URI grants no access on its own, so read and write rights go to every
                // camera app that could handle the intent.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // Request codes 2 (camera) and 1 (gallery) are passed, but onActivityResult does
                // not read them, so both sources share the same handling.
                startActivityForResult(cameraIntent, 2);
            }
        }
    }

    public void openMediaContent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBitmapSelect(Uri uri) {
        CropImageFragment mCropImageFragment = new CropImageFragment();

        Bundle mBundle = new Bundle();

        // From Android N on, a camera capture gives the crop screen the file: path of the capture
        // file instead of the URI passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && prefAct == 4 && imagePath != null) {
            mBundle.putParcelable("selectedBitmap", Uri.parse(imagePath));
        } else {
            mBundle.putParcelable("selectedBitmap", uri);
        }
        mCropImageFragment.setArguments(mBundle);

        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // The fragment is added rather than replaced and is put on the back stack, so the back key
        // pops the crop screen first.
        mFragmentTransaction.add(R.id.content, mCropImageFragment);
        mFragmentTransaction.addToBackStack(CropImageFragment.class.toString());
        mFragmentTransaction.commit();
    }

    @Override
    public void onScanFinish(Uri uri) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("scannedResult", uri);
        setResult(Activity.RESULT_OK, returnIntent);
        System.gc();
        finish();
    }

    private File createImageFile() {
        File file = Utils.createImageFile();
        // The "file:" prefix lets onBitmapSelect parse the stored path as a file URI on Android N
        // and later.
        imagePath = "file:" + file.getAbsolutePath();
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String LOG_TAG = "";
        Log.d(LOG_TAG, "onActivityResult" + resultCode);
        // Any other result, including a cancelled picker, closes the activity without setting a
        // result.
        if (resultCode == Activity.RESULT_OK) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading_image));
            Utils.getBitmap(new Utils.GetBitmapCallback() {
                @Override
                public void onFinished(final Bitmap bitmap) {
                    // Posting to the main looper keeps the follow-up UI work on the UI thread,
                    // whichever thread the callback runs on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            postImagePick(bitmap);
                        }
                    });

                }
            });
        } else finish();
    }

    /**
     * On success the crop fragment is shown and the dialog is dismissed; on failure the activity
     * closes. Both outcomes run on the main thread.
     */
    protected void postImagePick(final Bitmap bitmap) {
        Utils.getUri(bitmap, new Utils.GetUriCallback() {
            @Override
            public void onSuccess(final Uri uri) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onBitmapSelect(uri);
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFailed(String errMessage) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super pops the crop fragment if one is stacked, and then the picker for the same source
        // is opened again so the user can choose another image.
        super.onBackPressed();
        if (prefAct == 4) {
            openCamera();
        } else if (prefAct == 5) {
            openMediaContent();
        }
    }
}
