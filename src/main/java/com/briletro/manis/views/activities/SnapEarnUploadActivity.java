/*
 * Lets the user capture a receipt image, confirm it on screen and upload it with the purchase
 * details the caller passed in. onCreate reads the intent extras and opens the scanning screen
 * right away. The result is decoded into a bitmap, written to imgFile, rotated when needed and
 * shown in a zoomable view. Tapping OK takes a GPS position and posts the details and file through
 * the Manis SDK, ending in a success dialog that finishes with RESULT_OK. imgFile carries the
 * image from capture to display to upload, and statusPhoto blocks the upload until a capture has
 * produced a file.
 */
package com.briletro.manis.views.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.rest.data.SnapReceiptUpload;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilManis;
import com.scanlibrary.Utils;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SnapEarnUploadActivity extends ManisActivity {

    private ProgressBar pbSnap;
    private ImageView imgSnap;
    private RelativeLayout relRetake;
    private RelativeLayout relOK;
    /**
     * Request code for both the camera intent and the scanning screen, so onActivityResult handles
     * their results the same way.
     */
    private int REQUEST_CAMERA = 212;
    /**
     * Target path for the current capture. Each takePhoto or startScan call replaces it, and the
     * display, the upload and the success dialog then read it.
     */
    private File imgFile;
    private Context context;
    private String categoryName;
    private String name;
    private String amount;
    private String date;
    private String receiptNo;
    private int id;
    private int categoryId;
    private int categoryParent;
    private double latitude;
    private double longitude;

    private ProgressDialog progressDialog;
    /**
     * Set only once a captured file exists on disk; okListener refuses to upload while it is
     * false.
     */
    private boolean statusPhoto;
    GPSTracker gps;
    PhotoViewAttacher mAttacher;

    /**
     * When newLocation is non-null, the upload describes a new merchant by newName and newLocation
     * instead of the id and category extras.
     */
    private String newName;
    private String newLocation;

    private String from;
    private boolean isSnap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapearn_upload);
        context = this;
        statusPhoto = false;
        gps = new GPSTracker(context);
        getIntentData();
        declareView();
        // Capture starts at once, so the first image on this screen comes from the scanner result.
        startScan(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the position each time the screen returns, so the fix read on upload is
        // recent; the else branch only recreates a missing tracker and does not ask for a
        // position.
        if (gps != null) {
            gps.getLocation();
        } else {
            gps = new GPSTracker(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Missing keys keep the field defaults: zero for the ints, null for the strings and false for
     * isSnap; a null newLocation selects the existing-merchant upload.
     */
    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            id = extra.getInt("id");
            name = extra.getString("name");
            categoryId = extra.getInt("categoryId");
            categoryParent = extra.getInt("categoryParent");
            categoryName = extra.getString("categoryName");
            date = extra.getString("date");
            amount = extra.getString("amount");
            receiptNo = extra.getString("receiptNo");
            newName = extra.getString("NEW_MERCHANT_NAME");
            newLocation = extra.getString("NEW_MERCHANT_LOCATION");
            from = extra.getString("from");
            isSnap = extra.getBoolean("isSnap");
        }
    }

    private void declareView() {
        pbSnap = (ProgressBar) findViewById(R.id.su_progress);
        imgSnap = (ImageView) findViewById(R.id.su_img_snap);
        relRetake = (RelativeLayout) findViewById(R.id.su_rel_retake);
        relOK = (RelativeLayout) findViewById(R.id.su_rel_ok);

        relRetake.setOnClickListener(retakeListener);
        relOK.setOnClickListener(okListener);
        setUpImageZoom();
    }

    /**
     * Opens the system camera with its output aimed at a freshly created imgFile path; any
     * exception is printed and the screen stays as it is.
     */
    private void takePhoto() {
        try {
            imgFile = createImageFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
            startActivityForResult(intent, REQUEST_CAMERA);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allocates a new imgFile path before opening the scanning screen and passes preference as the
     * selectContent extra; both onCreate and the retake button pass 4.
     */
    protected void startScan(int preference) {
        imgFile = createImageFile();
        Intent intent = new Intent(SnapEarnUploadActivity.this, ImageProcessingActivity.class);
        intent.putExtra("selectContent", preference);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    private View.OnClickListener retakeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Snap Confirmation", "Click", "Button Retake");
            startScan(4);
        }
    };

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons are disabled before the photo check, so repeated taps cannot start a
            // second upload; onFailedUpload or a missing photo turns them back on.
            relRetake.setEnabled(false);
            relOK.setEnabled(false);
            ManisApplication.getInstance().trackEvent("Snap Confirmation", "Click", "Button Upload");
            if (statusPhoto == false) {
                Toast.makeText(getApplicationContext(),
                        "Please take a photo first", Toast.LENGTH_SHORT).show();
                relRetake.setEnabled(true);
                relOK.setEnabled(true);
            } else {

                gps.getLocation();
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                } else {
                    latitude = 0;
                    longitude = 0;
                }

                progressDialog = ProgressDialog.show(context, "",
                        getString(R.string.uploading));

                uploadPicture();
            }
        }
    };

    /**
     * Returns 0 when dValue is null or not a number, so the upload and tracking never fail on the
     * amount: "12.50" gives 12.5, while "12,50" gives 0.
     */
    private double validateDoubleValue(String dValue) {
        double valueDouble = 0;
        try {
            valueDouble = Double.parseDouble(dValue);
        } catch (Exception e) {
        }

        return valueDouble;
    }

    /**
     * Builds one of two request shapes with a matching callback, then hands both to the SDK
     * together with imgFile; only the existing-merchant branch sends the custom tracking event.
     */
    private void uploadPicture() {
        SnapReceiptUpload.Request request;
        Callback<RestResponse<SnapReceiptUpload.Response>> callback;
        if(newLocation == null){
            // Existing merchant: sends the store id and categoryParent with an empty location
            // string.
            request = new SnapReceiptUpload.Request(latitude, longitude, receiptNo, validateDoubleValue(amount), date, name, id, categoryParent, "");
            callback = new Callback<RestResponse<SnapReceiptUpload.Response>>() {
                @Override public void onSuccess(int code, RestResponse<SnapReceiptUpload.Response> response) {
                    try {
                        progressDialog.dismiss();

                        HashMap<String, String> customPayload = new HashMap<>();
                        // response.getData() must be non-null here; any exception in this block is
                        // printed and also skips showDialogSuccess.
                        customPayload.put("snap_id", Long.toString(response.getData().getId()));
                        customPayload.put("amount", Double.toString(validateDoubleValue(amount)));
                        customPayload.put("store_id", Integer.toString(id));
                        customPayload.put("store_name", name);
                        customPayload.put("store_category", categoryName);
                        customPayload.put("store_category_id", Integer.toString(categoryId));
                        customPayload.put("receipt_date", date);
                        // upload_date is the device clock in milliseconds at the time the success
                        // arrives, not the receipt date.
                        customPayload.put("upload_date", Long.toString(System.currentTimeMillis()));
                        UtilManis.briletroTrackCustomEvent(getApplicationContext(), "manisv3_snap_upload", customPayload);

                        showDialogSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailed(int code, String message) {
                    onFailedUpload(message);
                }
            };
        }else{
            // New merchant: id and category go out as null, and the typed name and location take
            // their place.
            request = new SnapReceiptUpload.Request(latitude, longitude, receiptNo, validateDoubleValue(amount),
                    date, newName, null, null, newLocation);
            callback = new Callback<RestResponse<SnapReceiptUpload.Response>>() {
                @Override public void onSuccess(int code, RestResponse<SnapReceiptUpload.Response> response) {
                    try {
                        progressDialog.dismiss();
                        showDialogSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onFailed(int code, String message) {
                    onFailedUpload(message);
                }
            };
        }

        Manis.getInstance(context).postReceiptUpload(request, imgFile, callback);
    }

    /**
     * The finally block turns both buttons back on even if dismissing the dialog or showing the
     * toast throws, so a failed upload can still be retried.
     */
    private void onFailedUpload(String message) {
        try {
            progressDialog.dismiss();
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            relOK.setEnabled(true);
            relRetake.setEnabled(true);
        }
    }

    /**
     * Shows a full-screen, untitled dialog with a thumbnail of the uploaded file; its OK button
     * and cancelling it both finish the screen with RESULT_OK. The window feature is requested
     * before setContentView, as the platform requires.
     */
    private void showDialogSuccess() {
        if (context != null) {
            final Dialog dialogSuccess = new Dialog(context);
            dialogSuccess.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialogSuccess.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialogSuccess.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogSuccess.setContentView(R.layout.dialog_upload);
            dialogSuccess.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialogSuccess.show();
            final Button btnOk = (Button) dialogSuccess.findViewById(R.id.du_btn_ok);
            ImageView imgUpload = (ImageView) dialogSuccess.findViewById(R.id.du_img_upload);

            // thumbnail(0.1f) first shows a tenth-size version while the full image decodes.
            Glide.with(context)
                    .load(imgFile)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(imgUpload);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSuccess.dismiss();
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            });
            dialogSuccess.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            });
        }
    }

    /**
     * Only logs the new orientation; no layout or state changes here.
     */
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.println("onconfigurationchanged landscape");
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println("onconfigurationchanged potrait");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed here, so the screen always closes through performBackAnimation with
        // RESULT_CANCELED and the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            performBackAnimation();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void performBackAnimation() {
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Builds a path in a Manis directory under external storage, creating the directory if absent,
     * named "My Receipt yyyyMMdd_HHmmss.jpg" from the current time. Two calls in the same second
     * return the same path. Only the File object is returned; no file is created.
     */
    private File createImageFile() {
        String dir = Environment.getExternalStorageDirectory() + "/Manis";
        File newdir = new File(dir);
        if (!newdir.exists()) {
            newdir.mkdirs();
        }

        String imageFileName = newdir + "/My Receipt " + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        return new File(imageFileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result shows the loading dialog first; for any other request code or a non-OK
        // result the screen finishes as cancelled.
        progressDialog = ProgressDialog.show(context, "",
                getString(R.string.loading_cropped_image));
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The scanned bitmap arrives through a callback, is written to imgFile as full-quality
            // JPEG, and the file's EXIF orientation is then read.
            Utils.getBitmap(new Utils.GetBitmapCallback() {
                @Override public void onFinished(Bitmap bitmap) {
                    try {
                        Utils.clearTempFile();
                        FileOutputStream fOut = new FileOutputStream(imgFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                        if(imgFile.exists()){
                            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            float rotation;
                            // Each EXIF case maps to an extra rotation: normal gives 90, 180 gives
                            // 270, 90 gives 0, 270 gives 180, anything else 0. Every branch sets
                            // statusPhoto, since the file exists.
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_NORMAL:
                                    statusPhoto = true;
                                    rotation = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    statusPhoto = true;
                                    rotation = 270;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    statusPhoto = true;
                                    rotation = 0;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    statusPhoto = true;
                                    rotation = 180;
                                    break;
                                default:
                                    statusPhoto = true;
                                    rotation = 0;
                            }

                            // When no rotation was chosen, a landscape bitmap is still turned: a
                            // 1600x1200 bitmap gets 90 degrees and becomes 1200x1600, while a
                            // 1200x1600 one stays at 0.
                            if (rotation == 0) {
                                if (bitmap.getWidth() > bitmap.getHeight()) {
                                    rotation = 90;
                                }
                            }

                            // rotateFile rewrites imgFile only for a non-zero rotation; otherwise
                            // the unrotated JPEG stays as written.
                            rotateFile(rotation, bitmap);

                            // Posted to the main looper so Glide and imgSnap are touched on the UI
                            // thread, whichever thread runs this callback.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable;

                            myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    loadReceipt();
                                }
                            };
                            mainHandler.post(myRunnable);
                        }else{
                            // With no file on disk the photo stays unusable, and OK keeps refusing
                            // to upload.
                            statusPhoto = false;
                            progressDialog.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            performBackAnimation();
        }

    }

    /**
     * Loads imgFile into imgSnap. The loading dialog shown in onActivityResult is dismissed on
     * both success and failure, and returning false lets Glide still set the image or error
     * drawable itself.
     */
    private void loadReceipt() {
        Glide
                .with(this)
                .load(imgFile)
                .asBitmap()
                .fitCenter()
                .animate(R.anim.fade_in_image)
                .listener(new RequestListener<File, Bitmap>() {
                    @Override
                    public boolean onException(Exception e,
                                               File model, Target<Bitmap> target,
                                               boolean isFirstResource) {
                        progressDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, File model,
                                                   Target<Bitmap> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        imgSnap.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // A new attacher is built once the bitmap arrives, so the zoom bounds fit
                        // the new image.
                        setUpImageZoom();
                        progressDialog.dismiss();
                        return false;
                    }
                })
                .into(imgSnap);
    }

    /**
     * Replaces the attacher's default tap handling: single taps are forwarded as photo or view
     * taps, and double taps toggle the zoom.
     */
    GestureDetector.OnDoubleTapListener mOnDoubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mAttacher == null) {
                return false;
            } else {
                ImageView img = mAttacher.getImageView();
                if (mAttacher.getOnPhotoTapListener() != null) {
                    final RectF displayRect = mAttacher.getDisplayRect();
                    if (null != displayRect) {
                        final float x = e.getX(), y = e.getY();
                        // Taps inside the shown image are reported as fractions of its size: with
                        // left 100, width 800 and x 500, xResult is (500-100)/800 = 0.5. Taps
                        // outside fall through to the view-tap listener.
                        if (displayRect.contains(x, y)) {
                            float xResult = (x - displayRect.left)
                                    / displayRect.width();
                            float yResult = (y - displayRect.top)
                                    / displayRect.height();
                            mAttacher.getOnPhotoTapListener().onPhotoTap(img,
                                    xResult, yResult);
                            return true;
                        }
                    }
                }
                if (mAttacher.getOnViewTapListener() != null) {
                    mAttacher.getOnViewTapListener().onViewTap(img, e.getX(), e.getY());
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            if (mAttacher == null)
                return false;
            // An ArrayIndexOutOfBoundsException from the scale change is ignored, and the tap
            // still counts as handled.
            try {
                float scale = mAttacher.getScale();
                float x = ev.getX();
                float y = ev.getY();
                // A double tap below the maximum zooms to 2.0 around the tap point; at the maximum
                // it returns to 1.0.
                if (scale < mAttacher.getMaximumScale()) {
                    mAttacher.setScale(mAttacher.getMaximumScale(), x, y, true);
                } else {
                    mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent ev) {
            return false;
        }

    };

    /**
     * Called from declareView and again after every loaded image; each call replaces mAttacher
     * with a new attacher on imgSnap, limited to 1x to 2x zoom.
     */
    private void setUpImageZoom() {
        mAttacher = new PhotoViewAttacher(imgSnap);
        mAttacher.setMinimumScale(1.0f);
        mAttacher.setMaximumScale(2.0f);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mAttacher.setOnDoubleTapListener(mOnDoubleTapListener);
        mAttacher.update();
    }

    /**
     * Rotates bitmap by the given degrees into a new bitmap and overwrites imgFile with it as
     * full-quality PNG; a rotation of zero does nothing. An IOException is printed and leaves
     * whatever the stream has written so far.
     */
    private void rotateFile(float rotation, Bitmap bitmap) {
        if(rotation != 0){
            try {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                FileOutputStream fOut = new FileOutputStream(imgFile);
                bmRotated.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
