/*
 * Runs the sign-in screen: a looping background video plays while the user picks Google, Facebook
 * or phone sign-in, and every choice follows one chain. A button sets loginType and opens the
 * permission dialog, whose confirm button runs checkPermission, then checkLocation. When a
 * location is available, RegisterGCMAsyncTask fetches a push registration id and starts the
 * provider flow that matches loginType. Each flow ends in a Manis sign-in call that stores the
 * token, identifies the user to the tracking and messaging clients, and calls getPoint, which
 * picks the next screen and finishes this activity.
 */
package com.briletro.manis.views.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsSession;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountPoint;
import com.briletro.manis.sdk.rest.data.AuthSignIn;
import com.briletro.manis.sdk.rest.data.AuthSignInGoogle;
import com.briletro.manis.sdk.rest.data.AuthSignInPhone;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.sdk.utils.ManisSession;
import com.briletro.manis.utils.GPSTracker;
import com.briletro.manis.utils.LoginType;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilSessionFirstIn;
import com.briletro.manis.views.dialogs.TermsDialog;
import com.briletro.sdk.Briletro;
import com.briletro.sdk.entities.CampaignObject;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The activity is its own connection failure listener because initGoogle passes it to
 * enableAutoManage; failures arrive in onConnectionFailed.
 */
public class LoginActivity extends ManisActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to tell the
     * Google result apart from results meant for the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * Set to this activity in onCreate before any other setup runs; the anonymous listeners and
     * callbacks use it as their Context.
     */
    private Context context;
    /**
     * The permission dialog and its views are built once in initPermission and reused on every
     * provider button press.
     */
    private Dialog dialogPermission;
    private Button btnOnPermission;
    private Button btnCancelPermission;
    private ImageView imgPermission;
    private TextView txtTitlePermission;
    private TextView txtDescPermission;

    private Button btnFacebook;
    private Button btnGoogle;
    private Button btnPhone;

    private TextView txtTerm;

    /**
     * Created anew by every loginFacebookSDK call and null until the Facebook path first runs,
     * which is why onActivityResult checks it before forwarding.
     */
    private CallbackManager callbackManager;
    /**
     * Built once in initDigits, so the auth callback and the prefilled phone code are fixed when
     * the activity is created; loginDigitSDK builds a config from it on each phone attempt.
     */
    private AuthConfig.Builder digitsAuthConfigBuilder;
    private GoogleApiClient mGoogleApiClient;

    private VideoView vvLogin;

    /**
     * True only between onCreate and the first onResume, so that first resume leaves playback to
     * the delayed start in startVideo.
     */
    private boolean isFirst = false;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    private int stopPosition;
    private FrameLayout flPlaceHolder;

    /**
     * Filled from the Facebook access token in loginFacebookSDK's success callback.
     */
    private String token;
    private String facebookToken;
    private String facebookId;
    /**
     * Push registration id, set by RegisterGCMAsyncTask and loginGoogle; the Digits success
     * callback and the Google result handler read it here because the id is not passed along those
     * paths.
     */
    private String regidGcm;
    /**
     * Loading overlay shown in checkLocation and hidden by every failure branch and by getPoint's
     * callbacks.
     */
    private RelativeLayout relLoad;

    private GoogleSignInOptions gso;
    /**
     * Provider chosen by the last button press; onPostExecute and getPoint read it after
     * asynchronous steps to pick their branch, so each button sets it before showing the dialog.
     */
    private LoginType loginType;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private int REQUEST_MULTIPLE_PERMISSION = 109;

    /**
     * Location source shared by every sign-in request and by getPoint; created in onCreate before
     * initDigits, which reads its coordinates.
     */
    GPSTracker gps;

    /**
     * Builds a dialog that is not cancelable, so back presses and outside touches do nothing and
     * the user must press OK or Cancel.
     */
    public static void showMessageOKCancel(Context context, String message, DialogInterface.OnClickListener okListener,
                                           DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", cancelListener).setCancelable(false).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which the Android framework
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        this.context = this;
        gps = new GPSTracker(context);

        this.isFirst = true;

        // initDigits runs after gps exists because it reads gps coordinates; declareView precedes
        // startVideo because startVideo uses vvLogin and flPlaceHolder; initPermission builds the
        // dialog that showPermission later shows.
        initDigits();
        initGoogle();
        declareView();
        startVideo();
        initPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On later resumes playback continues from the position stored in onPause; the first
        // resume only clears the flag.
        if (!isFirst) {
            vvLogin.seekTo(stopPosition);
            vvLogin.start();
            vvLogin.resume();
        } else
            isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to the same point.
        stopPosition = vvLogin.getCurrentPosition();
        vvLogin.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the video, disconnects the Google client if it is connected and ends its auto
        // management so the client is no longer bound to this activity.
        vvLogin.stopPlayback();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient.stopAutoManage(this);
    }

    private void initGoogle() {
        // Requests an ID token for the web client id, the email and the Plus login scope; the Plus
        // scope and Plus.API are needed because onActivityResult loads the Google+ person profile
        // after sign-in.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_web_client_id))
                .requestEmail()
                .requestScopes(Plus.SCOPE_PLUS_LOGIN)
                .build();

        // enableAutoManage ties connect and disconnect to this activity's lifecycle; the client
        // must be connected when onActivityResult calls Plus.PeopleApi.load and when logoutGoogle
        // signs out.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();
    }

    private void declareView() {
        btnGoogle = (Button) this.findViewById(R.id.lg_btn_google);
        btnFacebook = (Button) this.findViewById(R.id.lg_btn_facebook);
        btnPhone = (Button) this.findViewById(R.id.lg_btn_phone);
        txtTerm = (TextView) this.findViewById(R.id.lg_txt_term);
        relLoad = (RelativeLayout) this.findViewById(R.id.lg_rel_loading);
        vvLogin = (VideoView) this.findViewById(R.id.lg_vv_login);
        flPlaceHolder = (FrameLayout) this.findViewById(R.id.lg_fl_placeholder);

        // The terms text is rendered from HTML; tapping it opens the terms screen through
        // termListener.
        txtTerm.setText(UtilManis.fromHtml(getString(R.string.lg_tos)));

        btnGoogle.setOnClickListener(googleListener);
        btnFacebook.setOnClickListener(fbListener);
        btnPhone.setOnClickListener(phoneListener);
        txtTerm.setOnClickListener(termListener);
    }

    /**
     * Each provider button only tracks the click, records loginType and shows the permission
     * dialog; nothing else starts until the user confirms that dialog.
     */
    private View.OnClickListener googleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("LoginActivity", "Click", "Button Google");
            loginType = LoginType.GOOGLE;
            showPermission();
        }
    };

    private View.OnClickListener fbListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("LoginActivity", "Click", "Button Facebook");
            loginType = LoginType.FACEBOOK;
            showPermission();
        }
    };

    private View.OnClickListener phoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("LoginActivity", "Click", "Button Phone");
            loginType = LoginType.PHONE;
            showPermission();
        }
    };

    private View.OnClickListener termListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("LoginActivity", "Click", "Text Terms");
            // Opens TermsDialog as an activity with the extra type set to terms; the slide
            // animation override has to follow startActivity to apply to that transition.
            Intent intent = new Intent(context, TermsDialog.class);
            intent.putExtra("type", "terms");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    };

    private void startVideo() {
        // The video comes from a raw resource, addressed by an android.resource URI built from the
        // package name and the resource id.
        vvLogin.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.nike));
        // Loop the background video
        vvLogin.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vvLogin.start();
            }
        });

        // Once the player is prepared, the placeholder frame is hidden half a second later, so it
        // covers the video view until then.
        vvLogin.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread through a Handler created there, so touching the
                        // view is allowed.
                        flPlaceHolder.setVisibility(View.GONE);
                    }
                }, 500);
            }
        });

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Playback starts one second after setup whether or not preparation has finished;
                // because onResume skips its own start on the first resume, this is the only start
                // call at creation.
                vvLogin.start();
            }
        }, 1000);
    }

    private void initPermission() {
        // The dialog is built once; requestFeature on its window must come before setContentView,
        // as with the activity.
        dialogPermission = new Dialog(context);
        dialogPermission.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogPermission.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogPermission.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogPermission.setContentView(R.layout.dialog_permission_marshmallow);
        imgPermission = (ImageView) dialogPermission.findViewById(R.id.dp_img_permission);
        txtTitlePermission = (TextView) dialogPermission.findViewById(R.id.dp_txt_title);
        txtDescPermission = (TextView) dialogPermission.findViewById(R.id.dp_txt_desc);

        TextView txtGps = (TextView) dialogPermission.findViewById(R.id.dp_txt_gps);
        txtGps.setText(UtilManis.fromHtml(getString(R.string.dp_txt_gps)));
        TextView txtStorage = (TextView) dialogPermission.findViewById(R.id.dp_txt_storage);
        txtStorage.setText(UtilManis.fromHtml(getString(R.string.dp_txt_storage)));
        TextView txtCamera = (TextView) dialogPermission.findViewById(R.id.dp_txt_camera);
        txtCamera.setText(UtilManis.fromHtml(getString(R.string.dp_txt_camera)));
        TextView txtPhone = (TextView) dialogPermission.findViewById(R.id.dp_txt_phone);
        txtPhone.setText(UtilManis.fromHtml(getString(R.string.dp_txt_phone)));

        btnOnPermission = (Button) dialogPermission.findViewById(R.id.dp_btn_on);
        btnCancelPermission = (Button) dialogPermission.findViewById(R.id.dp_btn_cancel);
        // A transparent window background leaves only the layout's own drawing visible.
        dialogPermission.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void showPermission() {
        // Fresh listeners are attached on every show; confirm dismisses and runs checkPermission,
        // cancel only dismisses.
        btnOnPermission.setOnClickListener(new onDialogListener());
        btnCancelPermission.setOnClickListener(new onDialogCancelListener());
        dialogPermission.show();
    }

    private void checkPermission() {
        // Runtime permission checks exist only from Android M on; older devices fall through to
        // checkLocation directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // permissionsList gathers every permission not yet granted; permissionsNeeded gathers
            // a label for each of those for which addPermission returned false.
            final List<String> permissionsList = new ArrayList<String>();
            List<String> permissionsNeeded = new ArrayList<String>();

            if (!addPermission(permissionsList, ACCESS_FINE_LOCATION))
                permissionsNeeded.add("GPS");
            if (!addPermission(permissionsList, WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Storage");
            if (!addPermission(permissionsList, CAMERA))
                permissionsNeeded.add("Camera");
            if (!addPermission(permissionsList, CALL_PHONE))
                permissionsNeeded.add("Phone");

            // When anything is missing the method always returns early, so checkLocation then runs
            // only from onRequestPermissionsResult after all four are granted.
            if (permissionsList.size() > 0) {

                if (permissionsNeeded.size() > 0) {
                    // Need Rationale
                    String message = getString(R.string.permission_grant) + " "
                            + permissionsNeeded.get(0);
                    // Labels are joined with commas: with GPS and Camera needed the message
                    // becomes the permission_grant text followed by " GPS, Camera", shown before
                    // the system request.
                    for (int i = 1; i < permissionsNeeded.size(); i++)
                        message = message + ", " + permissionsNeeded.get(i);
                    showMessageOKCancel(context, message,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(
                                                permissionsList.toArray(new String[permissionsList.size()]),
                                                REQUEST_MULTIPLE_PERMISSION);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel shows a fixed info dialog with a no-op button, so no
                                    // request is made and the user stays on this screen.
                                    UtilManis.infoFix(context,
                                            getString(R.string.app_name),
                                            getString(R.string.permission_must),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                }
                            });
                    return;
                }
                // With permissions missing but no labels collected, the system request goes out
                // without the explanatory dialog.
                requestPermissions(
                        permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_MULTIPLE_PERMISSION);
                return;
            }
        }
        // Reached before Android M or when all four permissions are already granted.
        checkLocation();
    }

    private void checkLocation(){
        // The overlay shown here stays up through the location check, push registration and
        // provider login; each failure branch further on hides it.
        relLoad.setVisibility(View.VISIBLE);
        gps.getLocation();
        // Push registration starts only when a location can be read, because every later request
        // sends gps latitude and longitude.
        if (gps.canGetLocation()) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
            new RegisterGCMAsyncTask(gcm).execute();
        } else {
            relLoad.setVisibility(View.GONE);
            // Without a location the overlay is hidden and a choice dialog is shown, with
            // gpsListener and null passed as its two listeners.
            UtilManis.selection(context,
                    getString(R.string.error),
                    getString(R.string.error_location),
                    getString(R.string.text_settings),
                    getString(R.string.text_ok),
                    gpsListener, null);
        }
    }

    private DialogInterface.OnClickListener gpsListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Opens the system location settings; nothing restarts the chain on return, so the
            // user has to press a provider button again.
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    };

    /**
     * Returns true before Android M or when the permission is granted; when it is missing the
     * permission is added to the list and the rationale flag is returned, so false means missing
     * with no rationale to show.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    private void loginGoogle(String regid) {
        // Stored so onActivityResult can hand it to loginGoogleManis once the sign-in intent
        // returns.
        this.regidGcm = regid;

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The result comes back through onActivityResult with RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void logoutGoogle(){
        try {
            // Signs the account out of the Google client; any IllegalStateException from the
            // client is only logged, so a logout never interrupts the caller's own error or
            // success handling.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                        }
                    });
        } catch (IllegalStateException e) {
            Log.e("Logout", e.getMessage(), e);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Called by the auto-managed client when it cannot connect; hides the overlay and shows
        // the Google error.
        Log.d("LoginActivity", "onConnectionFailed:" + connectionResult);
        relLoad.setVisibility(View.GONE);
        UtilManis.info(context, getString(R.string.error), getString(R.string.error_google));
    }

    private void loginGoogleManis(final String regid, GoogleSignInAccount accountGoogle, Person personGoogle) {
        // The device block has the same shape in all three flows: manufacturer, model, OS release,
        // line number, device id, subscriber id, push id and operator name.
        TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        AuthSignInGoogle.RequestBody.Device device = new AuthSignInGoogle.RequestBody.Device(Build.MANUFACTURER,
                Build.MODEL, Build.VERSION.RELEASE, phone.getLine1Number(), phone.getDeviceId(),
                phone.getSubscriberId(), regid, phone.getNetworkOperatorName());

        // Google+ fields that are absent get defaults: gender -1, birthday an empty string and
        // verified false.
        AuthSignInGoogle.RequestBody.Google google = new AuthSignInGoogle.RequestBody.Google(accountGoogle.getId(),
                accountGoogle.getDisplayName(), accountGoogle.getEmail(),
                personGoogle.hasGender() ? personGoogle.getGender() : -1,
                personGoogle.hasBirthday() ? personGoogle.getBirthday() : "",
                personGoogle.hasVerified() ? personGoogle.isVerified() : false);

        // Coordinates are read from gps at this moment, after checkLocation requested a location.
        AuthSignInGoogle.Request request = new AuthSignInGoogle.Request(gps.getLatitude(), gps.getLongitude(), google, device);
        Manis.getInstance(context).doSignInGoogle(request, new Callback<RestResponse<AuthSignInGoogle.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<AuthSignInGoogle.Response> body) {
                // The session token is stored before getPoint is called, so the points request
                // runs with it already set.
                ManisSession.setSession(ManisSession.SessionName.TOKEN, body.getData().token);

                // The Google account is signed out as soon as the server accepts the sign-in; the
                // app session lives in ManisSession instead.
                logoutGoogle();

                // The campaign user is filled from ManisLocalData's login data rather than from
                // the response body, and is keyed by user_id.
                CampaignObject object = new CampaignObject();
                object.add("name", ManisLocalData.getLoginData().accScreenName);
                object.add("email", ManisLocalData.getLoginData().accFacebookEmail);
                object.add("user_id", ManisLocalData.getLoginData().accId.intValue());
                object.add("google_id", ManisLocalData.getLoginData().accGoogleId);
                object.add("birthdate", ManisLocalData.getLoginData().accBirthdate.toString());
                object.add("gender", ManisLocalData.getLoginData().accGender);
                object.setUniqueKey("user_id");
                Briletro.getInstance(context.getApplicationContext()).setUser(object);

                Branch branch = Branch.getInstance(getApplicationContext());
                // The attribution identity is the account id as a string; the sign_up_event with
                // username and imei is sent only on a first login.
                branch.setIdentity(Integer.toString(body.getData().accId));

                if (body.getData().firstLogin) {
                    JSONObject props = new JSONObject();
                    try {
                        TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        props.put("username", Integer.toString(body.getData().accId));
                        props.put("imei", phone.getDeviceId());
                        branch.userCompletedAction("sign_up_event", props);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The messaging client is registered with the same account id, given the name,
                // Google email and Google id, and set up with the push id for its notifications.
                Intercom.client().registerIdentifiedUser(new Registration().withUserId(Integer.toString(ManisLocalData.getLoginData().accId)));
                Map<String, String> attributes = new HashMap<>();
                attributes.put("name", ManisLocalData.getLoginData().accScreenName);
                attributes.put("email", ManisLocalData.getLoginData().accGoogleEmail);
                attributes.put("google_id", ManisLocalData.getLoginData().accGoogleId);
                Intercom.client().updateUser(attributes);
                Intercom.client().setupGCM(regid, R.drawable.ic_notif_new);

                // The firstin preferences record whether to show the interest screen, equal to
                // firstLogin, and that this login did not use a phone number.
                SharedPreferences prefFirst = getSharedPreferences("com.briletro.manis.firstin", Context.MODE_PRIVATE);
                UtilSessionFirstIn.setShowInterest(prefFirst, body.getData().firstLogin);
                UtilSessionFirstIn.setLoginWithphone(prefFirst, false);

                // The overlay stays visible until getPoint's callback hides it and picks the next
                // screen.
                getPoint(body.getData().firstLogin);
            }

            @Override
            public void onFailed(int code, String message) {
                relLoad.setVisibility(View.GONE);
                // A failed server sign-in hides the overlay, signs out of Google and shows the
                // server's message.
                logoutGoogle();
                UtilManis.info(context, getString(R.string.error), message);
            }
        });
    }

    private void initDigits() {
        // Clears any Digits session left from before, so authenticate always starts a new
        // verification.
        Digits.clearActiveSession();

        // On success the phone number goes to the server sign-in with the stored push id; on
        // failure only the overlay is hidden.
        digitsAuthConfigBuilder = new AuthConfig.Builder()
                .withAuthCallBack(new AuthCallback() {
                    @Override
                    public void success(DigitsSession session, String phoneNumber) {
                        // Drop the leading '+' of the international number
                        loginPhoneManis(regidGcm, phoneNumber.substring(1));
                    }

                    @Override
                    public void failure(DigitsException e) {
                        relLoad.setVisibility(View.GONE);
                    }
                })
                .withPhoneNumber(UtilManis.getPhoneCode(context, gps.getLatitude(), gps.getLongitude()));
    }

    private void loginDigitSDK() {
        // Digits shows its own verification screens and reports back through the callback set in
        // initDigits.
        Digits.authenticate(digitsAuthConfigBuilder.build());
    }

    private void loginPhoneManis(final String regid, String phoneNumber) {
        TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        AuthSignInPhone.RequestBody.Device device = new AuthSignInPhone.RequestBody.Device(Build.MANUFACTURER,
                Build.MODEL, Build.VERSION.RELEASE, phone.getLine1Number(), phone.getDeviceId(),
                phone.getSubscriberId(), regid, phone.getNetworkOperatorName());

        // The phone number arrives here already without its leading plus sign, as trimmed in the
        // Digits callback.
        AuthSignInPhone.RequestBody.Phone requestPhone = new AuthSignInPhone.RequestBody.Phone(phoneNumber);

        AuthSignInPhone.Request request = new AuthSignInPhone.Request(gps.getLatitude(), gps.getLongitude(), requestPhone, device);
        Manis.getInstance(context).doSignInPhone(request, new Callback<RestResponse<AuthSignInPhone.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<AuthSignInPhone.Response> body) {
                // The success steps match the Google flow, except there is no google_id, the
                // messaging client gets the msisdn, and the phone login flag is stored as true.
                ManisSession.setSession(ManisSession.SessionName.TOKEN, body.getData().token);

                CampaignObject object = new CampaignObject();
                object.add("name", ManisLocalData.getLoginData().accScreenName);
                object.add("email", ManisLocalData.getLoginData().accFacebookEmail);
                object.add("user_id", ManisLocalData.getLoginData().accId.intValue());
                object.add("birthdate", ManisLocalData.getLoginData().accBirthdate.toString());
                object.add("gender", ManisLocalData.getLoginData().accGender);
                object.setUniqueKey("user_id");
                Briletro.getInstance(context.getApplicationContext()).setUser(object);

                Branch branch = Branch.getInstance(getApplicationContext());
                branch.setIdentity(Integer.toString(body.getData().accId));

                if (body.getData().firstLogin) {
                    JSONObject props = new JSONObject();
                    try {
                        TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        props.put("username", Integer.toString(body.getData().accId));
                        props.put("imei", phone.getDeviceId());
                        branch.userCompletedAction("sign_up_event", props);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Intercom.client().registerIdentifiedUser(new Registration().withUserId(Integer.toString(ManisLocalData.getLoginData().accId)));
                Map<String, String> attributes = new HashMap<>();
                attributes.put("name", ManisLocalData.getLoginData().accScreenName);
                attributes.put("msisdn", ManisLocalData.getLoginData().accMsisdn);
                Intercom.client().updateUser(attributes);
                Intercom.client().setupGCM(regid, R.drawable.ic_notif_new);

                SharedPreferences prefFirst = getSharedPreferences("com.briletro.manis.firstin", Context.MODE_PRIVATE);
                UtilSessionFirstIn.setShowInterest(prefFirst, body.getData().firstLogin);
                UtilSessionFirstIn.setLoginWithphone(prefFirst, true);

                getPoint(body.getData().firstLogin);
            }

            @Override
            public void onFailed(int code, String message) {
                relLoad.setVisibility(View.GONE);
                UtilManis.info(context, getString(R.string.error), message);
                // A failed server sign-in clears the Digits session, so the next phone attempt
                // verifies the number again.
                Digits.clearActiveSession();
            }
        });
    }


    private void loginFacebookSDK(final String regid) {
        // A new CallbackManager is created per attempt and registered before the login starts;
        // onActivityResult forwards activity results to it.
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(context);
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        try {
                            // If reading the access token throws, an error is shown and the flow
                            // stops before any server call.
                            token = loginResult.getAccessToken().getToken();
                            facebookId = loginResult.getAccessToken().getUserId();
                        } catch (Exception e) {
                            UtilManis.info(context, getString(R.string.error), getString(R.string.error_facebook));
                            return;
                        }
                        loginFacebookManis(loginResult, regid);
                    }

                    @Override
                    public void onCancel() {
                        relLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        relLoad.setVisibility(View.GONE);
                        String title = context.getString(R.string.text_facebook_connect);
                        UtilManis.info(context, title, getString(R.string.error_facebook));
                    }
                });

        try{
            // Any existing Facebook session is logged out first so the login asks again;
            // exceptions from logOut are ignored.
            LoginManager.getInstance().logOut();
        }catch (Exception ex){ }

        // Asks for the email, birthday and location read permissions; the outcome reaches the
        // registered callback through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context,
                Arrays.asList("email", "user_birthday", "user_location"));
    }

    private void loginFacebookManis(LoginResult loginResult, final String regid) {
        // The Graph "me" request then fetches the profile that the server sign-in needs.
        facebookToken = loginResult.getAccessToken().getToken();

        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                            AuthSignIn.RequestBody.Device device = new AuthSignIn.RequestBody.Device(Build.MANUFACTURER,
                                    Build.MODEL, Build.VERSION.RELEASE, phone.getLine1Number(), phone.getDeviceId(),
                                    phone.getSubscriberId(), regid, phone.getNetworkOperatorName());

                            // id and name are required: getString throws JSONException when either
                            // is absent, which lands in the catch below, as does a null object
                            // from a failed Graph call. email, gender and birthday default to
                            // empty strings and verified is true only when present and true.
                            AuthSignIn.RequestBody.Facebook facebook = new AuthSignIn.RequestBody.Facebook(object.getString("id"),
                                    object.getString("name"),
                                    object.has("email") ? object.getString("email") : "",
                                    object.has("gender") ? object.getString("gender") : "",
                                    object.has("birthday") ? object.getString("birthday") : "",
                                    object.has("verified") && object.getBoolean("verified"));

                            AuthSignIn.Request request = new AuthSignIn.Request(gps.getLatitude(), gps.getLongitude(), facebook, device);
                            Manis.getInstance(context).doSignIn(request, new Callback<RestResponse<AuthSignIn.Response>>() {
                                @Override
                                public void onSuccess(int code, RestResponse<AuthSignIn.Response> body) {
                                    ManisSession.setSession(ManisSession.SessionName.TOKEN, body.getData().token);

                                    CampaignObject campaign = new CampaignObject();
                                    campaign.add("name", ManisLocalData.getLoginData().accScreenName);
                                    campaign.add("email", ManisLocalData.getLoginData().accFacebookEmail);
                                    campaign.add("user_id", ManisLocalData.getLoginData().accId.intValue());
                                    campaign.add("facebook_id", ManisLocalData.getLoginData().accFacebookId.toString());
                                    campaign.add("birthdate", ManisLocalData.getLoginData().accBirthdate.toString());
                                    campaign.add("gender", ManisLocalData.getLoginData().accGender);
                                    campaign.setUniqueKey("user_id");
                                    Briletro.getInstance(context.getApplicationContext()).setUser(campaign);

                                    Branch branch = Branch.getInstance(getApplicationContext());
                                    branch.setIdentity(Integer.toString(body.getData().accId));

                                    if (body.getData().firstLogin) {
                                        JSONObject props = new JSONObject();
                                        try {
                                            TelephonyManager phone = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                                            props.put("username", Integer.toString(body.getData().accId));
                                            props.put("imei", phone.getDeviceId());
                                            branch.userCompletedAction("sign_up_event", props);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    Intercom.client().registerIdentifiedUser(new Registration().withUserId(Integer.toString(ManisLocalData.getLoginData().accId)));
                                    Map<String, String> attributes = new HashMap<>();
                                    attributes.put("name", ManisLocalData.getLoginData().accScreenName);
                                    attributes.put("email", ManisLocalData.getLoginData().accFacebookEmail);
                                    attributes.put("facebook_id", ManisLocalData.getLoginData().accFacebookId.toString());
                                    Intercom.client().updateUser(attributes);
                                    Intercom.client().setupGCM(regid, R.drawable.ic_notif_new);

                                    SharedPreferences prefFirst = getSharedPreferences("com.briletro.manis.firstin", Context.MODE_PRIVATE);
                                    UtilSessionFirstIn.setShowInterest(prefFirst, body.getData().firstLogin);
                                    UtilSessionFirstIn.setLoginWithphone(prefFirst, false);

                                    getPoint(body.getData().firstLogin);
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    relLoad.setVisibility(View.GONE);
                                    UtilManis.info(context, getString(R.string.error), message);
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while building or sending the request hides the
                            // overlay and shows the server error.
                            relLoad.setVisibility(View.GONE);
                            Log.e("Error", e.toString());
                            UtilManis.info(context, getString(R.string.error), getString(R.string.error_server));
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // The fields requested from the Graph API; the callback reads only id, name, email,
        // gender, birthday and verified.
        parameters.putString("fields", "id,name,email,gender,birthday,link,location,locale,timezone,updated_time,verified");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void getPoint(final boolean firstLogin){
        // Sent with the current coordinates after any successful sign-in; its success decides
        // which screen comes next.
        AccountPoint.Request request = new AccountPoint.Request(gps.getLatitude(), gps.getLongitude());
        Manis.getInstance(context).getAccountPoint(request, new Callback<RestResponse<AccountPoint.Response>>() {
            @Override
            public void onSuccess(int code, RestResponse<AccountPoint.Response> body) {
                relLoad.setVisibility(View.GONE);
                // On a first login, Facebook and Google go to InterestActivity and phone goes to
                // SignUpPhoneActivity; a returning user goes to MainActivity. Each branch finishes
                // this activity so back does not return here. If loginType matches none on a first
                // login, no screen starts and this one stays open.
                if (firstLogin) {
                    if(loginType == LoginType.FACEBOOK) {
                        Intent intent = new Intent(context, InterestActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }else if(loginType == LoginType.GOOGLE) {
                        Intent intent = new Intent(context, InterestActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }else if(loginType == LoginType.PHONE){
                        Intent intent = new Intent(context, SignUpPhoneActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
                // Briletro is started after any of the branches above, including the one that
                // navigates nowhere.
                Briletro.getInstance(context).start();
            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the session token is already stored, but the user stays on this
                // screen with the message shown.
                relLoad.setVisibility(View.GONE);
                UtilManis.info(context, getString(R.string.error), message);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_MULTIPLE_PERMISSION) {
            // Every permission starts as granted and is then overwritten by the actual results, so
            // a permission not in this request counts as granted. Example: only CAMERA requested
            // and denied gives CAMERA = PERMISSION_DENIED, the rest stay granted, and the else
            // branch runs.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(CALL_PHONE, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);

            if (perms.get(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && perms.get(CAMERA) == PackageManager.PERMISSION_GRANTED
                    && perms.get(CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                // All four granted continues the chain exactly as checkPermission would have.
                checkLocation();
            } else {
                Toast.makeText(context, getString(R.string.error_permission), Toast.LENGTH_SHORT).show();
                // Otherwise a toast and a fixed dialog appear, and its button finishes this
                // activity.
                UtilManis.infoFix(context, getString(R.string.app_name),
                        getString(R.string.permission_must),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }

    }

    /**
     * Runs the push registration off the main thread; onPostExecute then continues the login on
     * the main thread.
     */
    private class RegisterGCMAsyncTask extends AsyncTask<Void, Void, String> {
        GoogleCloudMessaging gcm;
        /**
         * Both the success and the IOException branch set running to false, so the loop body runs
         * exactly once.
         */
        private volatile boolean running = true;

        public RegisterGCMAsyncTask(GoogleCloudMessaging gcm) {
            this.gcm = gcm;
        }

        @Override
        protected String doInBackground(Void... params) {
            String regid = null;
            while (running) {
                try {
                    regid = gcm.register(getString(R.string.GoogleDevKey));
                    running = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    running = false;
                }
            }
            // Null when register threw an IOException.
            return regid;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null and empty results both hide the overlay and show error_wrong; a non-empty id is
            // stored in regidGcm and the flow for loginType starts. Facebook gets the id as an
            // argument, Google stores it again, and the phone path reads regidGcm later in the
            // Digits callback.
            if (result != null) {
                regidGcm = result;
                if (!result.equals("")) {
                    if (loginType == LoginType.FACEBOOK)
                        loginFacebookSDK(result);
                    else if (loginType == LoginType.GOOGLE) {
                        loginGoogle(result);
                    }else if(loginType == LoginType.PHONE){
                        loginDigitSDK();
                    }
                } else {
                    relLoad.setVisibility(View.GONE);
                    Toast.makeText(context, getString(R.string.error_wrong), Toast.LENGTH_LONG).show();
                }
            } else {
                relLoad.setVisibility(View.GONE);
                Toast.makeText(context, getString(R.string.error_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Results are forwarded to the Facebook callback manager whenever a Facebook flow has
        // created one.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, responseCode, data);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A successful sign-in loads the Google+ person for the account id; the server sign-in
            // starts only in the load callback.
            if (result.isSuccess()) {
                // Load the Google+ profile before signing in to Manis
                final GoogleSignInAccount acct = result.getSignInAccount();
                Plus.PeopleApi.load(mGoogleApiClient, acct.getId()).setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
                    @Override
                    public void onResult(@NonNull People.LoadPeopleResult loadPeopleResult) {
                        // A null or empty person buffer hides the overlay, signs out of Google and
                        // shows the Google error.
                        if (loadPeopleResult.getPersonBuffer() == null || loadPeopleResult.getPersonBuffer().getCount() == 0) {
                            relLoad.setVisibility(View.GONE);
                            logoutGoogle();
                            UtilManis.info(context, getString(R.string.error), getString(R.string.error_google));
                            return;
                        }
                        // The first person in the buffer is used, together with the account and
                        // the stored push id.
                        final Person personGoogle = loadPeopleResult.getPersonBuffer().get(0);
                        loginGoogleManis(regidGcm, acct, personGoogle);
                    }
                });
            } else {
                relLoad.setVisibility(View.GONE);
                // Only SIGN_IN_FAILED shows an error; any other unsuccessful status just hides the
                // overlay.
                if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                    UtilManis.info(context, getString(R.string.error), getString(R.string.error_google));
                }
            }
        }
    }

    /**
     * The confirm button dismisses the dialog and then runs the permission check that continues
     * the login chain.
     */
    private class onDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dialogPermission.dismiss();
            checkPermission();
        }
    }

    private class onDialogCancelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancel only dismisses; loginType stays set, but nothing runs until another button
            // press.
            dialogPermission.dismiss();
        }
    }

}
