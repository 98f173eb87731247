/*
 * Shows the signed-in user's account screen: a round profile photo, screen name and point balance
 * read from locally stored login data, refreshed on every resume. Each row either opens another
 * activity, opens the Intercom conversation list, starts logout, or starts the invite flow. Logout
 * sends a sign-out request with the current coordinates. Only after the server succeeds does it
 * clear the SDK sessions, reset first-run flags, cancel notifications and replace the host with
 * the login screen. The invite flow checks the network, may show a terms dialog (fetched from the
 * server or read from the local cache), and ends in a Branch share sheet. The GPS helper on the
 * host MainActivity, captured in onCreate, supplies coordinates to both server calls.
 */
package com.briletro.manis.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.digits.sdk.android.Digits;
import com.briletro.manis.ManisApplication;
import com.briletro.manis.R;
import com.briletro.manis.sdk.Manis;
import com.briletro.manis.sdk.ManisLocalData;
import com.briletro.manis.sdk.entities.LoginData;
import com.briletro.manis.sdk.rest.Callback;
import com.briletro.manis.sdk.rest.data.AccountInviteTerms;
import com.briletro.manis.sdk.rest.data.AuthSignOut;
import com.briletro.manis.sdk.rest.data.RestResponse;
import com.briletro.manis.utils.UtilManis;
import com.briletro.manis.utils.UtilSessionFirstIn;
import com.briletro.manis.views.activities.InterestEditActivity;
import com.briletro.manis.views.activities.LoginActivity;
import com.briletro.manis.views.activities.MainActivity;
import com.briletro.manis.views.activities.ProfileActivity;
import com.briletro.manis.views.activities.RedemptionHistoryActivity;
import com.briletro.manis.views.activities.SavedActivity;
import com.briletro.manis.views.activities.SettingsActivity;
import com.briletro.manis.views.activities.SnapEarnHistoryActivity;
import com.briletro.manis.views.adapters.AdapterInviteTerms;
import com.briletro.sdk.Briletro;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.intercom.android.sdk.Intercom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click listeners below are instance field initializers, so they already exist when
 * declareView attaches them during onCreateView.
 */
public class AccountFragment extends Fragment {

    /**
     * View references are bound in declareView and are only valid while the fragment's view
     * exists.
     */
    private TextView txtName, txtPoint;
    private ImageView imgPP;
    private RelativeLayout relSaved, relSnapHistory, relProfile, relSettings, reLogout, relInvite, relClaim, relChat, relEditInterest;
    /**
     * Cast from the host activity in onCreate, so this fragment must be attached to MainActivity
     * or a ClassCastException is thrown.
     */
    private MainActivity mainActivity;
    /**
     * Written only by doLogout; it holds 0 when the GPS helper reports that it cannot supply a
     * location.
     */
    private double longitude;
    private double latitude;
    /**
     * Log tag shared by every Branch share callback.
     */
    private String BRANCH_TEST_BAD = "BranchTestBed";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Binds the views and attaches every listener before the view is returned, so no row is
        // clickable without its handler.
        declareView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ManisApplication.getInstance().trackScreenView("Fragment Account");
        // Reloading here rather than in onCreateView means the photo, name and points are re-read
        // each time the user comes back from another screen.
        initData();
    }

    private void declareView(View view) {
        imgPP = (ImageView) view.findViewById(R.id.fa_img_pp);
        relSaved = (RelativeLayout) view.findViewById(R.id.fa_rel_saved);
        relSnapHistory = (RelativeLayout) view.findViewById(R.id.fa_rel_snap);
        relProfile = (RelativeLayout) view.findViewById(R.id.fa_rel_profile);
        relSettings = (RelativeLayout) view.findViewById(R.id.fa_rel_settings);
        txtName = (TextView) view.findViewById(R.id.fa_txt_name);
        txtPoint = (TextView) view.findViewById(R.id.fa_txt_point);
        reLogout = (RelativeLayout) view.findViewById(R.id.fa_rel_logout);
        relInvite = (RelativeLayout) view.findViewById(R.id.fa_rel_invite);
        relClaim = (RelativeLayout) view.findViewById(R.id.fa_rel_claim);
        relChat = (RelativeLayout) view.findViewById(R.id.fa_rel_chat);
        relEditInterest = (RelativeLayout) view.findViewById(R.id.fa_rel_editinterest);

        relSaved.setOnClickListener(savedListener);
        relSnapHistory.setOnClickListener(snapListener);
        relProfile.setOnClickListener(profileListener);
        relSettings.setOnClickListener(settingsListener);
        reLogout.setOnClickListener(logoutListener);
        relInvite.setOnClickListener(inviteListener);
        relClaim.setOnClickListener(claimListener);
        relChat.setOnClickListener(chatListener);
        relEditInterest.setOnClickListener(editListener);
    }

    private void initData() {
        // May be null; every use below checks it, and the Glide call falls back to the default
        // picture resource.
        final LoginData loginData = ManisLocalData.getLoginData();

        // thumbnail(0.1f) first shows a copy at 10% of the full size, and the placeholder stays
        // visible until a bitmap arrives.
        Glide.with(getContext())
                .load(loginData != null ? loginData.accPhoto : R.drawable.default_pic_profile_pic)
                .asBitmap()
                .thumbnail(0.1f)
                .placeholder(R.drawable.default_pic_profile_pic)
                .animate(R.anim.fade_in_image)
                .into(new BitmapImageViewTarget(imgPP) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces Glide's plain bitmap with a circular
                        // drawable, so both the thumbnail and the full image appear round.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgPP.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Without login data the name and points keep whatever text they already had.
        if (loginData != null) txtName.setText(loginData.accScreenName.trim());
        if (loginData != null && loginData.point != null) {
            // The point value is formatted by the locale-aware helper, and a space and the
            // localized points suffix are appended.
            String strPoint = UtilManis.longToLocaleNumberFormat(loginData.point);
            txtPoint.setText(strPoint + " " + getString(R.string.menu_pts));
        }
        // Ties Branch referral tracking to the account id as a string, or to an empty string when
        // nobody is logged in.
        Branch.getInstance(getContext()).setIdentity(loginData != null ? Integer.toString(loginData.accId) : "");

    }


    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button Logout");
            doLogout();
        }
    };
    private View.OnClickListener savedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button SavedActivity");
            Intent intent = new Intent(getContext(), SavedActivity.class);
            // Started through the activity with code 400, so the result goes to MainActivity's
            // onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 400);
            // The new screen slides in from the right; the back navigation in doLogout uses the
            // opposite pair.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
    private View.OnClickListener snapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button Snap History");
            Intent intent = new Intent(getContext(), SnapEarnHistoryActivity.class);
            // Started through the fragment, so the result is routed back to this fragment;
            // settings and redemption history reuse the same code, 500.
            startActivityForResult(intent, 500);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
    private View.OnClickListener profileListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button ProfileActivity");
            Intent intent = new Intent(getContext(), ProfileActivity.class);
            // Like the saved screen, this uses the activity, with code 401, so MainActivity
            // receives the result.
            getActivity().startActivityForResult(intent, 401);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
    private View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button SettingsActivity");
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            startActivityForResult(intent, 500);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };
    private View.OnClickListener claimListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button Redemption History");
            Intent intent = new Intent(getContext(), RedemptionHistoryActivity.class);
            startActivityForResult(intent, 500);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * Runs asynchronously: the progress dialog stays up until one of the two callbacks dismisses
     * it.
     */
    private void doLogout() {
        //user clicks logout button
        mainActivity.gps.getLocation();
        // getLocation is called before the check so canGetLocation and the coordinates reflect a
        // fresh request; without a fix the request is sent with 0, 0.
        if (mainActivity.gps.canGetLocation()) {
            latitude = mainActivity.gps.getLatitude();
            longitude = mainActivity.gps.getLongitude();
        } else {
            latitude = 0d;
            longitude = 0d;
        }
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.please_wait));
        final AuthSignOut.Request request = new AuthSignOut.Request(latitude,longitude);
        Manis.getInstance(getContext())
                .doSignOut(request, new Callback<RestResponse<AuthSignOut.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<AuthSignOut.Response> body) {
                        // Local sign-out happens only here, so a failed request leaves every SDK
                        // session and preference unchanged.
                        progressDialog.dismiss();
                        Intercom.client().reset();
                        Briletro.getInstance().logout();
                        Digits.clearActiveSession();
                        // Mode 0 is MODE_PRIVATE; the same preference file is used by the invite
                        // flow.
                        SharedPreferences prefFirst = getContext().getSharedPreferences("com.briletro.manis.firstin", 0);
                        // Setting these back to true makes the coach marks and the snap guide show
                        // again after the next login, and the phone-login flag is cleared.
                        UtilSessionFirstIn.setShowCoachMark(prefFirst, true);
                        UtilSessionFirstIn.setShowGuideSnap(prefFirst, true);
                        UtilSessionFirstIn.setLoginWithphone(prefFirst,false);

                        NotificationManager notifManager= (NotificationManager) getContext().getSystemService(Activity.NOTIFICATION_SERVICE);
                        // Removes any notifications this app has posted, so none from the old
                        // session remain after logout.
                        notifManager.cancelAll();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        // The login screen slides in from the left, and finishing the host
                        // activity means Back cannot return to the signed-out account.
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        progressDialog.dismiss();
                        // Shows the server's message; the user stays logged in.
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches the invite terms, stores them locally, then shows the dialog; showInviteTerms reads
     * only the stored copy, so saving must come first.
     */
    private void loadAccountInviteTerms() {
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.please_wait));
        AccountInviteTerms.Request request =
                new AccountInviteTerms.Request(mainActivity.gps.getLatitude(), mainActivity.gps.getLongitude());
        Manis.getInstance(getContext())
                .getAccountInviteTerms(request, new Callback<RestResponse<AccountInviteTerms.Response>>() {
                    @Override
                    public void onSuccess(int code, RestResponse<AccountInviteTerms.Response> body) {
                        progressDialog.dismiss();
                        ManisLocalData.saveAccountInviteTerms(body.getData());
                        showInviteTerms();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        progressDialog.dismiss();
                        // On failure an error dialog shows the server message and no terms dialog
                        // opens.
                        UtilManis.info(
                                getContext(),
                                getString(R.string.error),
                                message);
                    }
                });
    }

    /**
     * Depends on terms already stored in ManisLocalData, either from loadAccountInviteTerms or
     * from an earlier fetch.
     */
    public void showInviteTerms() {
        final Dialog dialogTerms = new Dialog(getContext());
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialogTerms.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogTerms.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogTerms.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogTerms.setContentView(R.layout.dialog_tnc_invite);
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        dialogTerms.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Re-enables the invite row on any kind of dismissal, including Back or an outside touch,
        // undoing the disable done in inviteListener's cached path.
        dialogTerms.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                relInvite.setEnabled(true);
            }
        });
        dialogTerms.show();

        TextView txtDesc = (TextView) dialogTerms.findViewById(R.id.dt_txt_desc);
        ListView listTerms = (ListView) dialogTerms.findViewById(R.id.dt_list);

        // The description is treated as HTML and converted to styled text.
        txtDesc.setText(UtilManis.fromHtml(ManisLocalData.getAccountInviteTerms().description));

        AdapterInviteTerms adapterInviteTerms =
                new AdapterInviteTerms(getContext(), ManisLocalData.getAccountInviteTerms().terms);

        listTerms.setAdapter(adapterInviteTerms);

        Button btnOk = (Button) dialogTerms.findViewById(R.id.dt_btn_ok);
        Button btnGot = (Button) dialogTerms.findViewById(R.id.dt_btn_igot);

        // OK leaves the preference alone, so the terms appear again on the next tap.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relInvite.setEnabled(true);
                dialogTerms.dismiss();
                // The no-argument Handler posts to the main looper because the click runs there;
                // the share sheet opens 500 ms after the dialog is dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        generateBranch();
                    }
                }, 500);
            }
        });
        // This button differs from OK only by clearing the preference, so later taps skip the
        // terms and go straight to generateBranch.
        btnGot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relInvite.setEnabled(true);
                SharedPreferences prefFirst = getContext().getSharedPreferences("com.briletro.manis.firstin", 0);
                UtilSessionFirstIn.setShowInviteTerms(prefFirst, false);
                dialogTerms.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        generateBranch();
                    }
                }, 500);
            }
        });
    }

    /**
     * Builds the link metadata as JSON from string resources, then opens Branch's share sheet with
     * preferred channels, message, tags and a fallback URL.
     */
    private void generateBranch() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(getString(R.string.branch_key_name), getString(R.string.branch_value_name));
            obj.put(getString(R.string.branch_key_auto_deeplink_key1),
                    getString(R.string.branch_value_auto_deeplink_key_1));
            obj.put(getString(R.string.branch_key_message), getString(R.string.branch_key_message));
            obj.put(getString(R.string.branch_key_og_title),
                    getString(R.string.branch_value_og_title));
            obj.put(getString(R.string.branch_key_og_desc),
                    getString(R.string.branch_value_og_desc));
            obj.put(getString(R.string.branch_key_og_image_url),
                    getString(R.string.branch_value_og_image_url));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // ShareLinkBuilder needs an Activity; the cast holds only while the fragment is hosted by
        // MainActivity.
        new Branch.ShareLinkBuilder((MainActivity) getContext(), obj)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER)
                .setMessage(getString(R.string.branch_message))
                .setSubject(getString(R.string.branch_subject))
                .setStage(getString(R.string.branch_stage))
                .setFeature(getString(R.string.branch_feature))
                .addTag(getString(R.string.branch_tag1))
                .addTag(getString(R.string.branch_tag2))
                .setDefaultURL(getString(R.string.branch_default_url))
                .setCallback(new Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() {
                        Log.i(BRANCH_TEST_BAD, "onShareLinkDialogLaunched()");
                    }

                    @Override
                    public void onShareLinkDialogDismissed() {
                        Log.i(BRANCH_TEST_BAD, "onShareLinkDialogDismissed()");
                    }

                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                        // Logs the link and channel in both cases; the error message is added only
                        // when Branch reports an error.
                        if (error != null) {
                            Log.i(BRANCH_TEST_BAD, "onLinkShareResponse... " + sharedLink + " " + sharedChannel + " " + error.getMessage());
                        } else {
                            Log.i(BRANCH_TEST_BAD, "onLinkShareResponse... " + sharedLink + " " + sharedChannel);
                        }
                    }

                    @Override
                    public void onChannelSelected(String channelName) {
                        Log.i(BRANCH_TEST_BAD, "onChannelSelected... " + channelName);
                    }
                })
                .shareLink();
    }

    private View.OnClickListener chatListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button Chat With Us");
            Intercom.client().displayConversationsList();
        }
    };

    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ManisApplication.getInstance().trackEvent("Fragment Account", "Click", "Button Edit InterestActivity");
            Intent intent = new Intent(getActivity(), InterestEditActivity.class);
            // Started from the fragment with its own code, 233, so the result comes back to this
            // fragment.
            startActivityForResult(intent, 233);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    private View.OnClickListener inviteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The connection check comes first; when offline, an error dialog appears and no terms
            // or share dialog opens.
            if (UtilManis.isNetworkConnected(getContext())) {
                SharedPreferences prefFirst = getContext().getSharedPreferences("com.briletro.manis.firstin", 0);

                // True until the user taps the second terms button, which stores false.
                if (UtilSessionFirstIn.isShowInviteTerms(prefFirst)) {
                    // Tampilkan layar Term
                    if (!ManisLocalData.isAccountInviteTermsToday()) {
                        loadAccountInviteTerms();
                    } else {
                        relInvite.setEnabled(false);
                        showInviteTerms();
                    }
                } else {
                    generateBranch();
                }
            } else {
                UtilManis.infoFix(getContext(),
                        getString(R.string.error),
                        getString(R.string.error_connection), null);
            }
        }
    };

    // Crops the profile picture into a square bitmap with a circular mask.
    private Bitmap getCircelBitmap() {
        // The cast requires the ImageView's drawable to be a BitmapDrawable.
        Bitmap output;
        Bitmap photo = ((BitmapDrawable) imgPP.getDrawable()).getBitmap();
        int width = photo.getWidth();
        int height = photo.getHeight();
        // Example: a 400x300 photo gives a 300x300 output and a circle centered at (150,150) with
        // radius 150. The shader is anchored at the origin, so the circle shows the left 300
        // columns, not the middle.
        if (width > height) {
            output = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            Canvas c = new Canvas(output);
            // Integer division: a 301-pixel side gives center 150 and radius 150, leaving the last
            // row and column transparent.
            c.drawCircle(height / 2, height / 2, height / 2, paint);
        } else {
            output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            BitmapShader shader = new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            Canvas c = new Canvas(output);
            c.drawCircle(width / 2, width / 2, width / 2, paint);
        }
        return output;
    }
}
