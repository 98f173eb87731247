/*
 * Runs the login screen's sign-in flows. It turns a Google or Facebook identity into a server
 * account through ManisApi, logs that account into the reward session, and then asks the view to
 * move on. Google sign-in goes from loginByGoogle to getGooglePerson and then to
 * loginAccountManis(Google), and each step waits on an external result. loginByGoogle and
 * loginByFacebook store regIdGCM, and it is later copied into every auth request's Device.
 * attachView must run before any other call, because it sets the view and creates subsLogin, where
 * each request keeps its Subscription under a fixed key.
 */
package com.briletro.manis.mvp.login;

import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.briletro.manis.R;
import com.briletro.manis.helper.ConfigManager;
import com.briletro.manis.helper.DeviceUtils;
import com.briletro.manis.helper.UtilManis;
import com.briletro.manis.manager.facebook.FacebookManager;
import com.briletro.manis.model.Account;
import com.briletro.manis.model.Device;
import com.briletro.manis.model.Google;
import com.briletro.manis.mvp.phoneloginfacebookotp.FacebookOtpLoginActivity;
import com.briletro.manis.preference.RewardSession;
import com.briletro.manis.root.BaseActivity;
import com.briletro.manis.root.BaseActivityPresenter;
import com.briletro.manis.rx.ResponseRewardSubscriber;
import com.briletro.manis.rx.ResponseSubscriber;
import com.briletro.manis.sdk.rest.data.AuthSignIn;
import com.briletro.manis.service.manis.ManisApi;
import com.briletro.manis.service.manis.ManisApiGenerator;
import com.briletro.manis.service.manis.requestbody.DataFacebookAuth;
import com.briletro.manis.service.manis.requestbody.DataGmailAuth;
import com.briletro.manis.service.manis.response.WrapperAccount;
import com.briletro.manis.service.reward.RewardApiGenerator;
import com.briletro.manis.service.reward.requestbody.RewardRegisterBody;
import com.briletro.manis.service.reward.response.WrapperRegisterSession;
import com.briletro.sdk.reward.BriletroReward;
import com.briletro.sdk.reward.core.interfaces.Callback;
import com.briletro.sdk.reward.models.SessionData;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivityPresenter extends BaseActivityPresenter implements ILoginActivityPresenter {

  /**
   * Uses the runtime class's simple name, so a subclass logs under its own name.
   */
  private final String TAG = getClass().getSimpleName();

  private ManisApi manisApi;
  /**
   * Set by casting in attachView; every view call in this class dereferences it.
   */
  private LoginActivity loginView;
  private FacebookManager facebookManager;

  // Keys: 0 = Google sign-in, 1 = Facebook sign-in, 2 = reward session registration
  private SparseArray<Subscription> subsLogin;
  /**
   * Set when sign-in succeeds and read later inside the profile callback for id, email and display
   * name.
   */
  GoogleSignInAccount googleAccount;
  /**
   * Push registration id written by loginByGoogle and loginByFacebook; loginByPhone passes it
   * through an intent extra instead.
   */
  private String regIdGCM;

  @Inject
  public LoginActivityPresenter() {
  }

  @Override
  public void attachView(BaseActivity view) {
    super.attachView(view);
    this.loginView = (LoginActivity) view;

    // A fresh map on each attach, so releaseSubscribe only sees entries put after the latest
    // attach.
    subsLogin = new SparseArray<>();
  }

  @Override
  public void releaseSubscribe(int key) {
    // An absent key yields null, so releasing an unused key does nothing.
    Subscription subs = subsLogin.get(key);
    if (subs != null) {
      subs.unsubscribe();
      subsLogin.remove(key);
    }
  }

  @Override
  public void releaseAllSubscribe() {
    // Hands the whole map to the view; whether entries are removed depends on unSubscribeAll.
    loginView.unSubscribeAll(subsLogin);
  }

  @Override
  public void loginByGoogle(String regIdGCM) {
    this.regIdGCM = regIdGCM;
    // The sign-in result comes back through the activity result for GMAIL_REQUEST_CODE, and its
    // Intent is what getGooglePerson parses.
    getGoogleApiManager().disconnect();
    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiManager().googleApiClient());
    loginView.baseActivity().startActivityForResult(signInIntent, ConfigManager.Auth.GMAIL_REQUEST_CODE);
  }

  @Override
  public void getGooglePerson(Intent data) {
    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
    // The dialog is shown before the success check, so every branch below has to close it or pass
    // it on to a later step that does.
    loginView.showProgressBarDialog(getContext().getString(R.string.txt_loading), false);
    if (result.isSuccess()) {
      googleAccount = result.getSignInAccount();
      assert googleAccount != null;

      // The profile load is async; the 10-second argument bounds how long the callback waits for a
      // result.
      Plus.PeopleApi.load(getGoogleApiManager().googleApiClient(), googleAccount.getId())
          .setResultCallback((People.LoadPeopleResult people) -> {
                             Google account = null;

                             try {
                               // Only the first person in the buffer is used; an empty or failed
                               // buffer throws here and lands in the catch, which closes the
                               // dialog and shows the Google error.
                               account = getGoogleAccount(people.getPersonBuffer().get(0), googleAccount);
                               loginAccountManis(account);
                             } catch (Exception e) {
                               loginView.dismissProgressBarDialog();
                               UtilManis.info(loginView.baseActivity(), loginView.baseContext().getString(R.string.error), loginView.baseContext().getString(R.string.error_google));
                               Log.e(TAG, "getGooglePerson: " + e.getMessage());
                             }
                             // Runs on both the success and exception paths inside the callback.
                             getGoogleApiManager().disconnect();
                           }
              , 10, TimeUnit.SECONDS
          );

    } else {
      getGoogleApiManager().disconnect();
      loginView.dismissProgressBarDialog();
      // Without a status message the dialog just closes and nothing is shown.
      if (result.getStatus().getStatusMessage() != null) {
        UtilManis.info(loginView, loginView.baseContext().getString(R.string.error), result.getStatus().getStatusMessage());
        Log.e(TAG, "getGooglePerson: " + result.getStatus().getStatusMessage());
      }
    }
  }

  @Override
  public void loginByFacebook(String regIdGCM) {
    this.regIdGCM = regIdGCM;
    getFacebookManager().startLoginFacebook(false);
  }

  @Override
  public void loginByPhone(String regIdGCM) {
    // Phone login runs in its own activity, so regIdGCM travels as an extra and is not stored
    // here.
    final Intent phone = new Intent(loginView.baseContext(), FacebookOtpLoginActivity.class);
    phone.putExtra(ConfigManager.Auth.REGID_GCM_INTENT, regIdGCM);
    loginView.baseActivity().startActivity(phone);
  }

  @Override
  public void loginAccountManis(Google account) {
    loginView.showProgressBarDialog(loginView.baseActivity().getString(R.string.txt_loading));
    // Cancels any Google request still pending under key 0, so a repeat tap leaves one live
    // request.
    releaseSubscribe(0);
    // The body is the DataGmailAuth serialised to a JSON string; a 10-second silence makes the
    // stream fail into onError; the work runs on io and the callbacks run on the main thread,
    // where the view is touched.
    Subscription subs = getManisApi().signInGoogle(new Gson().toJson(getDataGmailAuth(account)))
        .timeout(10, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<WrapperAccount>(loginView) {
          @Override
          public void onNext(WrapperAccount wAcc) {
            super.onNext(wAcc);
            // The dialog is left open here; it is closed by loginRewardSdk's failure path or left
            // to the next screen.
            loginRewardSdk(wAcc.getAccount());
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            loginView.dismissProgressBarDialog();
            UtilManis.info(loginView.baseActivity(), loginView.baseContext().getString(R.string.error), loginView.baseContext().getString(R.string.error_server));
          }
        });
    Log.d(TAG, "loginAccountManis");
    subsLogin.put(0, subs);
  }

  @Override
  public void loginAccountManis(AuthSignIn.RequestBody.Facebook account) {
    loginView.showProgressBarDialog(loginView.baseActivity().getString(R.string.txt_loading));
    // Same flow as the Google overload, but it uses key 1 and a DataFacebookAuth body.
    releaseSubscribe(1);
    Subscription subs = getManisApi().signInFacebook(new Gson().toJson(getDataFacebookAuth(account)))
        .timeout(10, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<WrapperAccount>(loginView) {
          @Override
          public void onNext(WrapperAccount wAcc) {
            super.onNext(wAcc);
            loginRewardSdk(wAcc.getAccount());
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            loginView.dismissProgressBarDialog();
            UtilManis.info(loginView.baseActivity(), loginView.baseContext().getString(R.string.error), loginView.baseContext().getString(R.string.error_server));
          }
        });
    subsLogin.put(1, subs);
  }

  @Override
  public FacebookManager getFacebookManager() {
    // Created lazily and only once per presenter, bound to the view that was attached at the time
    // of the first call.
    if (facebookManager == null) {
      facebookManager = new FacebookManager(loginView, this);
    }
    return facebookManager;
  }

  @Override
  public void loginRewardSdk(Account account) {
    // Passes id, screen name, email, country and creation time, in that order; the result arrives
    // through the callback, not as a return value.
    BriletroReward.getSession(loginView).login(account.getAccId()
        , account.getAccScreenName()
        , account.getEmail()
        , account.getAccCountry()
        , account.getAccCreatedDateTime()
        , new Callback<SessionData>() {
          @Override
          public void onSuccess(SessionData result) {
            String session = result.getValue();
            // The SDK session value is saved in preferences before navigation, so the next screen
            // can read it.
            RewardSession.getInstance(loginView)
                .setSession(session);
            loginView.nextActivity(account);
          }

          @Override
          public void onFailure(String error) {
            loginView.dismissProgressBarDialog();
            UtilManis.info(loginView.baseActivity(), loginView.baseContext().getString(R.string.error), loginView.baseContext().getString(R.string.error_server));
          }
        });
  }


  private DataFacebookAuth getDataFacebookAuth(AuthSignIn.RequestBody.Facebook account) {
    DataFacebookAuth facebookAuth = new DataFacebookAuth();
    // Each request builds a new Device from the current activity; its token is replaced with
    // regIdGCM, which is null if no Google or Facebook login has run on this presenter.
    Device device = DeviceUtils.getDevice(loginView.baseActivity());
    device.setToken(regIdGCM);
    facebookAuth.setDataDevice(device);
    facebookAuth.setFacebook(account);
    return facebookAuth;
  }

  private DataGmailAuth getDataGmailAuth(Google account) {
    DataGmailAuth dataGmailAuth = new DataGmailAuth();
    Device device = DeviceUtils.getDevice(loginView.baseActivity());
    device.setToken(regIdGCM);
    dataGmailAuth.setDataDevice(device);
    dataGmailAuth.setGoogle(account);
    return dataGmailAuth;
  }

  /**
   * Basic identity comes from the sign-in account, and birthday, gender and verified come from the
   * profile.
   */
  private Google getGoogleAccount(Person person, GoogleSignInAccount gsa) {
    Google gAcc = new Google();
    gAcc.setId(gsa.getId());
    gAcc.setEmail(gsa.getEmail());
    gAcc.setName(gsa.getDisplayName());
    gAcc.setBirthday(person.getBirthday());
    // A profile with no gender stores -1 rather than the library's default value.
    gAcc.setGender(person.hasGender() ? person.getGender() : -1);
    gAcc.setVerified(person.isVerified());
    return gAcc;
  }

  @Override
  public ManisApi getManisApi() {
    // Built once from the base context and reused for every later request.
    if (manisApi == null) {
      manisApi = ManisApiGenerator.createService(loginView.baseContext());
    }
    return manisApi;
  }

  @Override
  public void registerRewardSession(Account account) {
    // Key 2 keeps reward registration apart from the two sign-in requests.
    releaseSubscribe(2);
    RewardRegisterBody.Data data = new RewardRegisterBody.Data();
    // Only the account id is sent in the registration body.
    data.setUserId(account.getAccId());

    RewardRegisterBody body = new RewardRegisterBody(data);

    Subscription subscription = RewardApiGenerator.createService(loginView)
        .registerSession(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseRewardSubscriber<WrapperRegisterSession>(loginView) {

          @Override
          public void onNext(WrapperRegisterSession wrapperRegisterSession) {
            super.onNext(wrapperRegisterSession);
            String session = wrapperRegisterSession.getRewardSession().getSession();
            // This stores the registered session through the view's injected RewardSession, and
            // then the SDK login below stores its own session value.
            loginView.rewardSession.setSession(session);
            loginRewardSdk(account);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            loginView.dismissProgressBarDialog();
            UtilManis.info(loginView.baseActivity(), loginView.baseContext().getString(R.string.error), loginView.baseContext().getString(R.string.error_server));
          }
        });

    subsLogin.put(2, subscription);

  }

}
