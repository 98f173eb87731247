/*
 * Lets the user pick a new profile picture from the gallery, the camera or their Facebook account,
 * adjust it in an AvatarEditor by touch, and upload it. Each source button starts another activity
 * or a Facebook login; the result comes back through onActivityResult or the Facebook callback and
 * is shown in the editor through loadImage, which uses Glide. Save crops the editor's bitmap,
 * sends it with the stored profile fields and the current GPS position, and on success closes the
 * screen with RESULT_OK. The camera path shares state between calls: createImageFile sets
 * mImagePath and cameraListener sets mImageUri before the capture, and onActivityResult reads them
 * afterwards.
 */
package com.briletro.manis.views.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountProfilePictureUpdate;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.utils.AvatarEditor;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.UtilManis;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ChangePPDialog extends Activity {

    /**
     * Request codes given to startActivityForResult so that onActivityResult can tell a camera
     * capture from a gallery pick; they only need to differ from each other.
     */
    private final static int CAMERA = 59;
    private final static int GALLERY = 69;
    private Context context;
    private AvatarEditor imgPP;
    private CallbackManager callbackManager;
    /**
     * The camera output path with a "file:" prefix, set in createImageFile and parsed in
     * onActivityResult to load the captured photo.
     */
    private String mImagePath;
    private GPSTracker gps;
    /**
     * Content URI handed to the camera app; it is non-null only after cameraListener has built it,
     * and onActivityResult checks that before loading the capture.
     */
    private Uri mImageUri;

    /**
     * Passes touches on the circle overlay to the editor under it and consumes them, so the editor
     * receives the gestures instead of the overlay.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            imgPP.onTouch(v, event);
            return true;
        }
    };

    private View.OnClickListener galleryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Change ProfileActivity Picture", "Click", "Button Gallery");
            Intent loadImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            loadImage.putExtra("sender", "/profil_picture");

            startActivityForResult(loadImage, GALLERY);
        }
    };

    private View.OnClickListener cameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Change ProfileActivity Picture", "Click", "Button Camera");
            try {
                // The capture always targets the same ProfilePicture.jpg, so each new photo
                // overwrites the previous one; the FileProvider authority is the package name with
                // a ".provider" suffix.
                mImageUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", createImageFile());
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

                List<ResolveInfo> resInfoList =
                        context.getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                // A FileProvider URI is not readable by other apps by default, so each app that
                // can handle the capture intent is granted read and write access to it.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, mImageUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                startActivityForResult(intent, CAMERA);
            } catch (Exception e) {
                // If creating the file or the URI fails, the error is only printed and the camera
                // is never started.
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener facebookListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Change ProfileActivity Picture", "Click", "Button Facebook");
            loadFacebookAvatar();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Change ProfileActivity Picture", "Click", "Button Cancel");
            performBackAnimation();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Dialog Change ProfileActivity Picture", "Click", "Button Save");
            submitData();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, which is why this runs
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_changepp);

        this.context = this;
        gps = new GPSTracker(context);

        // Created up front so that onActivityResult can forward the Facebook login result to it.
        callbackManager = CallbackManager.Factory.create();

        declareView();
        // Starts the editor with the photo already stored for the logged-in account.
        loadImage(ManisLocalData.getLoginData().accPhoto);
    }

    private void declareView() {
        imgPP = (AvatarEditor) findViewById(R.id.dc_img_avatar);
        ImageView imgCircle = (ImageView) findViewById(R.id.dc_img_circle);
        Button btnGallery = (Button) findViewById(R.id.dc_btn_gallery);
        Button btnCamera = (Button) findViewById(R.id.dc_btn_camera);
        Button btnFacebook = (Button) findViewById(R.id.dc_btn_facebook);
        Button btnCancel = (Button) findViewById(R.id.dc_btn_cancel);
        Button btnSave = (Button) findViewById(R.id.dc_btn_save);

        imgCircle.setOnTouchListener(touchListener);

        btnGallery.setOnClickListener(galleryListener);
        btnCamera.setOnClickListener(cameraListener);
        btnFacebook.setOnClickListener(facebookListener);
        btnCancel.setOnClickListener(cancelListener);
        btnSave.setOnClickListener(saveListener);
    }

    /**
     * imagePath may be a URL String or a Uri, because Glide accepts either as a load model; the
     * request runs 100 ms later on a Handler bound to the calling thread.
     */
    private void loadImage(final Object imagePath) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Glide shows the placeholder first, then a thumbnail at 10% size, then the full
                // bitmap, and caches both the source and the resized result on disk.
                Glide.with(context)
                        .load(imagePath)
                        .asBitmap()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .animate(R.anim.fade_in_image)
                        .placeholder(R.drawable.default_pic_profile_pic)
                        .into(new BitmapImageViewTarget(imgPP) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                imgPP.setImageBitmap(resource);
                            }
                        });
            }
        }, 100);
    }

    /**
     * A loading dialog stays up during the login, and each of the three callbacks dismisses it if
     * it is still showing.
     */
    private void loadFacebookAvatar() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(getString(R.string.txt_loading));
        progressDialog.show();

        // The SDK is initialised before LoginManager is used.
        FacebookSdk.sdkInitialize(context);
        // Every tap registers a new callback on the same callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Asks the Graph API for a 600x600 picture of the logged-in user, authorised by
                // the token from this login, and hands the URL to Glide.
                String url = "https://graph.facebook.com/me/picture?width=600&height=600&access_token=" + loginResult.getAccessToken().getToken();

                loadImage(url);
            }

            @Override
            public void onCancel() {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onError(FacebookException error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

        try {
            // Clears any current Facebook session so the login starts afresh; failures here are
            // only logged.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            Log.e(getString(R.string.app_name), e.getMessage(), e);
        }

        // context is this activity, so the cast holds; the login result returns through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("email", "user_birthday", "user_location"));
    }

    /**
     * Runs when Save is tapped; nothing is uploaded unless the crop step below succeeds.
     */
    private void submitData() {
        try {
            // Puts the editor's current bitmap back as its drawable; if that fails, the user is
            // told the picture cannot be cropped, the editor's matrix is reset and nothing is
            // uploaded.
            imgPP.setImageDrawable(new BitmapDrawable(getResources(), imgPP.getBitmap()));
        } catch (Exception e) {
            e.printStackTrace();
            UtilManis.info(ChangePPDialog.this,
                    getString(R.string.profile_picture_title),
                    getString(R.string.profile_picture_not_cropable)
            );
            imgPP.resetMatrix();
            return;
        }
        // Blocks the screen until one of the upload callbacks dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", getString(R.string.please_wait));

        // The update request repeats the stored profile fields along with the current coordinates;
        // accBirthdate goes through toString, so it has to be non-null.
        AccountProfilePictureUpdate.Request request = new AccountProfilePictureUpdate.Request(
                gps.getLatitude(), gps.getLongitude(),
                ManisLocalData.getLoginData().accScreenName,
                ManisLocalData.getLoginData().accFacebookEmail,
                ManisLocalData.getLoginData().accBirthdate.toString(),
                ManisLocalData.getLoginData().accAddress,
                ManisLocalData.getLoginData().accGender,
                ManisLocalData.getLoginData().accMsisdn);

        // The image file from the editor is sent together with the request.
        Manis.getInstance(context).postAccountProfilePictureUpdate(request, imgPP.getFile(), new Callback<RestResponse<AccountProfilePictureUpdate.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<AccountProfilePictureUpdate.Response> body) {
                progressDialog.dismiss();
                // RESULT_OK tells the caller the picture was changed; on failure the screen stays
                // open with a toast, so the user can try again.
                setResult(RESULT_OK);
                performBackAnimation();
            }

            @Override
            public void onFailed(int code, String message) {
                progressDialog.dismiss();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates the Manis folder on external storage and the target file as needed; an existing file
     * is reused, and the return values of mkdirs and createNewFile are ignored.
     */
    private File createImageFile() throws IOException {
        //create file
        String dir = Environment.getExternalStorageDirectory() + "/Manis";
        File newdir = new File(dir);
        if (!newdir.exists()) {
            newdir.mkdirs();
        }
        String imageFileName = newdir + "/" + "ProfilePicture.jpg";

        File image = new File(imageFileName);
        if (!image.exists()) {
            image.createNewFile();
        }

        //FOR INTENT
        mImagePath = "file:" + image.getAbsolutePath();

        return image;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = true;

        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            performBackAnimation();
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }

    private void performBackAnimation() {
        finish();
        // Called right after finish so the slide animation is used as the screen closes.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes to the EXTRA_OUTPUT file, so the capture is read from the stored path
        // and not from the returned intent.
        if (resultCode == RESULT_OK && requestCode == CAMERA) {
            if(mImageUri != null){
                loadImage(Uri.parse(mImagePath));
            }
        } else if (resultCode == RESULT_OK && requestCode == GALLERY) {
            System.out.println("masuk OK + Gallery");
            // A gallery pick returns the chosen image's content URI in the intent data.
            if(data.getData()!=null){
                loadImage(data.getData());
            }
        }  if (callbackManager != null) {
            // This is a separate if, not an else branch, so every result is forwarded, including
            // camera and gallery results, and the Facebook login result reaches its registered
            // callback.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
