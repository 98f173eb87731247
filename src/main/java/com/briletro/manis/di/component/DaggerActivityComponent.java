/*
 * Builds the activity-level injection graph on top of an ApplicationComponent. A Builder takes the
 * parent component, build() rejects a missing one, and the constructor runs initialize once to
 * wire every provider and members injector into fields. Context, ManisApi, ManisSession,
 * RewardSession and DeviceSession are pulled from the parent through small Factory wrappers that
 * null-check each result. Presenters come from their own factories. Each inject method hands its
 * target to the matching MembersInjector, which fills the target's injected fields from those
 * providers. Types with nothing to fill get Dagger's no-op injector, and no field changes after
 * construction.
 */
package com.briletro.manis.di.component;

import android.content.Context;

import com.briletro.manis.di.module.ActivityModule;
import com.briletro.manis.mvp.account.accountmenulist.profile.ProfileActivity;
import com.briletro.manis.mvp.account.accountmenulist.profile.ProfileActivity_MembersInjector;
import com.briletro.manis.mvp.account.accountmenulist.profile.changeprofilephoto.ChangeProfilePhotoActivity;
import com.briletro.manis.mvp.account.accountmenulist.profile.changeprofilephoto.ChangeProfilePhotoActivity_MembersInjector;
import com.briletro.manis.mvp.account.accountmenulist.purchasehistory.PurchaseHistoryActivity;
import com.briletro.manis.mvp.account.accountmenulist.settings.notification.NotificationActivity;
import com.briletro.manis.mvp.account.accountmenulist.settings.notification.NotificationActivity_MembersInjector;
import com.briletro.manis.mvp.interest.InterestActivity;
import com.briletro.manis.mvp.interest.InterestActivity_MembersInjector;
import com.briletro.manis.mvp.login.LoginActivity;
import com.briletro.manis.mvp.login.LoginActivityPresenter;
import com.briletro.manis.mvp.login.LoginActivityPresenter_Factory;
import com.briletro.manis.mvp.login.LoginActivity_MembersInjector;
import com.briletro.manis.mvp.luckydraw.luckydrawdialog.LuckyDrawEntryDialog;
import com.briletro.manis.mvp.luckydraw.luckydrawdialog.LuckyDrawEntryDialog_MembersInjector;
import com.briletro.manis.mvp.luckydraw.luckydrawdialog.LuckyDrawIntroActivity;
import com.briletro.manis.mvp.luckydraw.luckydrawdialog.LuckyDrawWinnerDialog;
import com.briletro.manis.mvp.luckydraw.luckydrawdialog.LuckyDrawWinnerDialog_MembersInjector;
import com.briletro.manis.mvp.luckydraw.luckydrawguide.LuckyDrawGuideDialog;
import com.briletro.manis.mvp.luckydraw.luckydrawguide.LuckyDrawGuideDialog_MembersInjector;
import com.briletro.manis.mvp.luckydraw.luckydrawhelp.LuckyDrawHelpActivity;
import com.briletro.manis.mvp.luckydraw.luckydrawhelp.LuckyDrawHelpActivity_MembersInjector;
import com.briletro.manis.mvp.luckydraw.luckydrawsubmit.LuckyDrawSubmitDialog;
import com.briletro.manis.mvp.luckydraw.luckydrawterm.LuckyDrawTermDialog;
import com.briletro.manis.mvp.luckydraw.luckydrawterm.LuckyDrawTermDialog_MembersInjector;
import com.briletro.manis.mvp.mission.shareexperience.ShareExperienceDetailActivity;
import com.briletro.manis.mvp.mission.shareexperience.ShareExperienceDetailActivity_MembersInjector;
import com.briletro.manis.mvp.mission.shareexperience.ShareExperienceSocialMediaPresenter;
import com.briletro.manis.mvp.mission.shareexperience.ShareExperienceSocialMediaPresenter_Factory;
import com.briletro.manis.mvp.mission.thematic.ThematicDetailActivity;
import com.briletro.manis.mvp.mission.thematic.ThematicDetailActivity_MembersInjector;
import com.briletro.manis.mvp.onboard.activity.OnBoardActivity;
import com.briletro.manis.mvp.onboard.activity.OnBoardActivity_MembersInjector;
import com.briletro.manis.mvp.reward.purchasevoucher.myvouchers.MyVouchersActivity;
import com.briletro.manis.mvp.reward.purchasevoucher.myvouchers.MyVouchersActivity_MembersInjector;
import com.briletro.manis.mvp.reward.rewardlistcategory.RewardCategoryAbstractActivity;
import com.briletro.manis.mvp.snap.form.receiptdetail.SnapStoreDetailActivity;
import com.briletro.manis.mvp.snap.form.receiptdetail.SnapStoreDetailActivity_MembersInjector;
import com.briletro.manis.mvp.snap.form.storedetail.ReceiptDetailActivity;
import com.briletro.manis.mvp.snap.form.storedetail.ReceiptDetailActivity_MembersInjector;
import com.briletro.manis.mvp.snap.receipt.camera.CameraActivity;
import com.briletro.manis.mvp.snap.receipt.camera.CameraActivityPresenter;
import com.briletro.manis.mvp.snap.receipt.camera.CameraActivityPresenter_Factory;
import com.briletro.manis.mvp.snap.receipt.camera.CameraActivity_MembersInjector;
import com.briletro.manis.mvp.snap.receipt.upload.ReceiptUploadActivity;
import com.briletro.manis.mvp.snap.receipt.upload.ReceiptUploadActivity_MembersInjector;
import com.briletro.manis.mvp.snap.store.SnapStoreActivity;
import com.briletro.manis.mvp.snap.store.SnapStoreActivity_MembersInjector;
import com.briletro.manis.mvp.splashscreen.SplashScreenActivity;
import com.briletro.manis.mvp.splashscreen.SplashScreenActivityPresenter;
import com.briletro.manis.mvp.splashscreen.SplashScreenActivityPresenter_Factory;
import com.briletro.manis.mvp.splashscreen.SplashScreenActivity_MembersInjector;
import com.briletro.manis.mvp.store.storecategorydetail.StoreCategoryDetailActivity;
import com.briletro.manis.mvp.store.storecategorydetail.StoreCategoryDetailActivity_MembersInjector;
import com.briletro.manis.mvp.store.storedetail.StoreDetailActivity;
import com.briletro.manis.mvp.store.storedetail.StoreDetailActivity_MembersInjector;
import com.briletro.manis.mvp.store.storedetaillocation.StoreDetailLocationActivity;
import com.briletro.manis.mvp.store.storedetaillocation.StoreDetailLocationActivity_MembersInjector;
import com.briletro.manis.mvp.store.storedetailmore.StoreDetailMoreActivity;
import com.briletro.manis.mvp.store.storeoffer.StoreOfferDetailActivity;
import com.briletro.manis.mvp.store.storeoffer.StoreOfferDetailActivity_MembersInjector;
import com.briletro.manis.mvp.store.storereward.StoreRewardDetailActivity;
import com.briletro.manis.mvp.versioning.VersioningPresenter;
import com.briletro.manis.mvp.versioning.VersioningPresenter_Factory;
import com.briletro.manis.preference.DeviceSession;
import com.briletro.manis.preference.ManisSession;
import com.briletro.manis.preference.RewardSession;
import com.briletro.manis.service.manis.ManisApi;
import com.briletro.manis.view.dialog.missionsdialog.ThematicPresenter_Factory;
import com.briletro.manis.view.dialog.snaptnc.SnapEarnPointTncPresenter;
import com.briletro.manis.view.dialog.snaptnc.SnapEarnPointTncPresenter_Factory;
import com.briletro.manis.view.dialog.snaptnc.SnapEarnTicketTncPresenter;
import com.briletro.manis.view.dialog.snaptnc.SnapEarnTicketTncPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fields are assigned only inside initialize, during construction, so every inject method can rely
 * on them being set; nothing reassigns them afterwards.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Delegates to the parent's exposeContext() on every get() with no caching in this class, so
   * each injection sees whatever the parent returns at that moment.
   */
  private Provider<Context> exposeContextProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  /**
   * Shared by eleven injectors, from splash and interest through the store and lucky-draw screens
   * to notification; each get() goes back to the parent's exposeManisApi().
   */
  private Provider<ManisApi> exposeManisApiProvider;

  private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;

  private MembersInjector<InterestActivity> interestActivityMembersInjector;

  private MembersInjector<StoreCategoryDetailActivity> storeCategoryDetailActivityMembersInjector;

  private MembersInjector<StoreDetailActivity> storeDetailActivityMembersInjector;

  private MembersInjector<StoreDetailLocationActivity> storeDetailLocationActivityMembersInjector;

  private MembersInjector<StoreOfferDetailActivity> storeOfferDetailActivityMembersInjector;

  private MembersInjector<LuckyDrawHelpActivity> luckyDrawHelpActivityMembersInjector;

  private MembersInjector<LuckyDrawEntryDialog> luckyDrawEntryDialogMembersInjector;

  private MembersInjector<LuckyDrawWinnerDialog> luckyDrawWinnerDialogMembersInjector;

  private MembersInjector<LuckyDrawGuideDialog> luckyDrawGuideDialogMembersInjector;

  private MembersInjector<LuckyDrawTermDialog> luckyDrawTermDialogMembersInjector;

  private MembersInjector<MyVouchersActivity> myVouchersActivityMembersInjector;

  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

  private MembersInjector<ReceiptUploadActivity> receiptUploadActivityMembersInjector;

  private MembersInjector<OnBoardActivity> onBoardActivityMembersInjector;

  /**
   * Used only by the receipt detail injector.
   */
  private Provider<DeviceSession> exposeDeviceSessionProvider;

  /**
   * Shared by six injectors: login, splash, receipt detail, snap store detail, profile and change
   * profile photo.
   */
  private Provider<ManisSession> exposeManisSessionProvider;

  private Provider<SnapEarnPointTncPresenter> snapEarnPointTncPresenterProvider;

  private Provider<SnapEarnTicketTncPresenter> snapEarnTicketTncPresenterProvider;

  private MembersInjector<ReceiptDetailActivity> receiptDetailActivityMembersInjector;

  private MembersInjector<SnapStoreDetailActivity> snapStoreDetailActivityMembersInjector;

  private MembersInjector<SnapStoreActivity> snapStoreActivityMembersInjector;

  private MembersInjector<ProfileActivity> profileActivityMembersInjector;

  private MembersInjector<ChangeProfilePhotoActivity> changeProfilePhotoActivityMembersInjector;

  private MembersInjector<ShareExperienceDetailActivity> shareExperienceDetailActivityMembersInjector;

  private MembersInjector<ThematicDetailActivity> thematicDetailActivityMembersInjector;

  /**
   * Created just before the camera injector because that injector captures it as a constructor
   * argument.
   */
  private Provider<CameraActivityPresenter> cameraActivityPresenterProvider;

  private MembersInjector<CameraActivity> cameraActivityMembersInjector;

  private Provider<LoginActivityPresenter> loginActivityPresenterProvider;

  private Provider<SplashScreenActivityPresenter> splashScreenActivityPresenterProvider;

  private Provider<VersioningPresenter> versioningPresenterProvider;

  /**
   * Used only by the login injector; assigned before it in initialize even though it is declared
   * near the end of the field list.
   */
  private Provider<RewardSession> exposeRewardSessionProvider;

  private Provider<ShareExperienceSocialMediaPresenter> shareExperienceSocialMediaPresenterProvider;

  /**
   * Private, so build() is the only way in, and build() has already rejected a missing parent
   * component; the assert runs only when assertions are enabled, so it is not what enforces that.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component: set the parent with applicationComponent(...), then
   * call build(), then call inject on each target.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order of assignment matters here because every create call receives the current field values.
   * A provider must be assigned before any injector that takes it, or that injector would capture
   * null. For example, the login injector needs four providers, and all four are set above it. The
   * unchecked suppression covers the generic noOp() calls and Factory wrappers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The anonymous Factory copies builder.applicationComponent into its own final field when it
    // is constructed here. Later changes to the Builder therefore do not reach an already built
    // component. get() throws NullPointerException with the given message if the parent returns
    // null.
    this.exposeContextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.exposeContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // noOp() means the presenter's own fields are not injected by this component. The provider is
    // not wrapped in any caching provider, so each injection asks the factory again.
    this.loginActivityPresenterProvider =
        LoginActivityPresenter_Factory.create(MembersInjectors.<LoginActivityPresenter>noOp());

    // Same null-checked delegation as the Context wrapper, but for the parent's
    // exposeManisSession().
    this.exposeManisSessionProvider =
        new Factory<ManisSession>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public ManisSession get() {
            return Preconditions.checkNotNull(
                applicationComponent.exposeManisSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Null-checked delegation to the parent's exposeRewardSession(); the login injector is its
    // only consumer.
    this.exposeRewardSessionProvider =
        new Factory<RewardSession>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public RewardSession get() {
            return Preconditions.checkNotNull(
                applicationComponent.exposeRewardSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Argument order must match the order LoginActivity_MembersInjector.create expects. Each of
    // the four providers must already be non-null here, which is why the session providers are
    // assigned just above.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            exposeContextProvider,
            loginActivityPresenterProvider,
            exposeManisSessionProvider,
            exposeRewardSessionProvider);

    // Null-checked delegation to the parent's exposeManisApi(). It is assigned after the login
    // injector because login does not use it but the splash injector below does.
    this.exposeManisApiProvider =
        new Factory<ManisApi>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public ManisApi get() {
            return Preconditions.checkNotNull(
                applicationComponent.exposeManisApi(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Splash is the only injector that consumes this presenter provider.
    this.splashScreenActivityPresenterProvider =
        SplashScreenActivityPresenter_Factory.create(
            MembersInjectors.<SplashScreenActivityPresenter>noOp());

    // Also consumed only by the splash injector, which needs both presenters plus three
    // parent-backed providers.
    this.versioningPresenterProvider =
        VersioningPresenter_Factory.create(MembersInjectors.<VersioningPresenter>noOp());

    // The splash injector takes five providers, the most of any injector here. All five are set
    // above.
    this.splashScreenActivityMembersInjector =
        SplashScreenActivity_MembersInjector.create(
            exposeContextProvider,
            exposeManisApiProvider,
            exposeManisSessionProvider,
            splashScreenActivityPresenterProvider,
            versioningPresenterProvider);

    // Interest is the only injector built from the API provider alone, without Context.
    this.interestActivityMembersInjector =
        InterestActivity_MembersInjector.create(exposeManisApiProvider);

    // The four store-screen injectors below each take the same pair, Context then ManisApi.
    this.storeCategoryDetailActivityMembersInjector =
        StoreCategoryDetailActivity_MembersInjector.create(
            exposeContextProvider, exposeManisApiProvider);

    this.storeDetailActivityMembersInjector =
        StoreDetailActivity_MembersInjector.create(exposeContextProvider, exposeManisApiProvider);

    this.storeDetailLocationActivityMembersInjector =
        StoreDetailLocationActivity_MembersInjector.create(
            exposeContextProvider, exposeManisApiProvider);

    this.storeOfferDetailActivityMembersInjector =
        StoreOfferDetailActivity_MembersInjector.create(
            exposeContextProvider, exposeManisApiProvider);

    // Needs only Context; the same holds for the voucher, receipt upload and onboarding injectors
    // further down.
    this.luckyDrawHelpActivityMembersInjector =
        LuckyDrawHelpActivity_MembersInjector.create(exposeContextProvider);

    // The entry, winner, guide and term dialog injectors all take Context and ManisApi. The submit
    // dialog has no injector field and is handled by a no-op instead.
    this.luckyDrawEntryDialogMembersInjector =
        LuckyDrawEntryDialog_MembersInjector.create(exposeContextProvider, exposeManisApiProvider);

    this.luckyDrawWinnerDialogMembersInjector =
        LuckyDrawWinnerDialog_MembersInjector.create(
            exposeContextProvider, exposeManisApiProvider);

    this.luckyDrawGuideDialogMembersInjector =
        LuckyDrawGuideDialog_MembersInjector.create(exposeContextProvider, exposeManisApiProvider);

    this.luckyDrawTermDialogMembersInjector =
        LuckyDrawTermDialog_MembersInjector.create(exposeContextProvider, exposeManisApiProvider);

    this.myVouchersActivityMembersInjector =
        MyVouchersActivity_MembersInjector.create(exposeContextProvider);

    // Takes the same Context and ManisApi pair as the store screens.
    this.notificationActivityMembersInjector =
        NotificationActivity_MembersInjector.create(exposeContextProvider, exposeManisApiProvider);

    this.receiptUploadActivityMembersInjector =
        ReceiptUploadActivity_MembersInjector.create(exposeContextProvider);

    this.onBoardActivityMembersInjector =
        OnBoardActivity_MembersInjector.create(exposeContextProvider);

    // Null-checked delegation to the parent's exposeDeviceSession(). It is created late because
    // only the receipt detail injector, assigned a few steps below, uses it.
    this.exposeDeviceSessionProvider =
        new Factory<DeviceSession>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public DeviceSession get() {
            return Preconditions.checkNotNull(
                applicationComponent.exposeDeviceSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // This provider object and the ticket one below are shared by the receipt detail, snap store
    // detail and snap store injectors. Sharing the Provider does not by itself share an instance,
    // because each injection calls get() on its own.
    this.snapEarnPointTncPresenterProvider =
        SnapEarnPointTncPresenter_Factory.create(
            MembersInjectors.<SnapEarnPointTncPresenter>noOp());

    this.snapEarnTicketTncPresenterProvider =
        SnapEarnTicketTncPresenter_Factory.create(
            MembersInjectors.<SnapEarnTicketTncPresenter>noOp());

    // Takes four providers in the order create expects: device session, Manis session, then the
    // point and ticket presenters.
    this.receiptDetailActivityMembersInjector =
        ReceiptDetailActivity_MembersInjector.create(
            exposeDeviceSessionProvider,
            exposeManisSessionProvider,
            snapEarnPointTncPresenterProvider,
            snapEarnTicketTncPresenterProvider);

    // Same as the receipt detail wiring minus the device session.
    this.snapStoreDetailActivityMembersInjector =
        SnapStoreDetailActivity_MembersInjector.create(
            exposeManisSessionProvider,
            snapEarnPointTncPresenterProvider,
            snapEarnTicketTncPresenterProvider);

    // Needs only the two terms presenters, no session or context.
    this.snapStoreActivityMembersInjector =
        SnapStoreActivity_MembersInjector.create(
            snapEarnPointTncPresenterProvider, snapEarnTicketTncPresenterProvider);

    // The profile and change profile photo injectors each take only the Manis session provider.
    this.profileActivityMembersInjector =
        ProfileActivity_MembersInjector.create(exposeManisSessionProvider);

    this.changeProfilePhotoActivityMembersInjector =
        ChangeProfilePhotoActivity_MembersInjector.create(exposeManisSessionProvider);

    // Assigned just before the share-experience injector, its only consumer.
    this.shareExperienceSocialMediaPresenterProvider =
        ShareExperienceSocialMediaPresenter_Factory.create(
            MembersInjectors.<ShareExperienceSocialMediaPresenter>noOp());

    this.shareExperienceDetailActivityMembersInjector =
        ShareExperienceDetailActivity_MembersInjector.create(
            exposeContextProvider, shareExperienceSocialMediaPresenterProvider);

    // ThematicPresenter_Factory.create() takes no arguments and its result is passed inline rather
    // than kept in a field, so no other injector here can reuse it.
    this.thematicDetailActivityMembersInjector =
        ThematicDetailActivity_MembersInjector.create(
            exposeContextProvider, ThematicPresenter_Factory.create());

    // Camera presenter provider, with the same no-op member injection as the other presenters.
    this.cameraActivityPresenterProvider =
        CameraActivityPresenter_Factory.create(MembersInjectors.<CameraActivityPresenter>noOp());

    // Last step of initialize; every field has been assigned by the time it returns.
    this.cameraActivityMembersInjector =
        CameraActivity_MembersInjector.create(exposeContextProvider, cameraActivityPresenterProvider);
  }

  /**
   * Each field-backed inject method, like this one, fills the target's injected fields from the
   * providers wired in initialize; nothing is returned and the target object itself is modified.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    splashScreenActivityMembersInjector.injectMembers(splashScreenActivity);
  }

  @Override
  public void inject(InterestActivity interestActivity) {
    interestActivityMembersInjector.injectMembers(interestActivity);
  }

  @Override
  public void inject(StoreCategoryDetailActivity storeCategoryDetailActivity) {
    storeCategoryDetailActivityMembersInjector.injectMembers(storeCategoryDetailActivity);
  }

  @Override
  public void inject(StoreDetailActivity storeDetailActivity) {
    storeDetailActivityMembersInjector.injectMembers(storeDetailActivity);
  }

  /**
   * The no-op injector leaves the object untouched, so calling this is harmless but supplies
   * nothing. The method exists to satisfy the ActivityComponent interface.
   */
  @Override
  public void inject(StoreDetailMoreActivity storeDetailMoreActivity) {
    MembersInjectors.<StoreDetailMoreActivity>noOp().injectMembers(storeDetailMoreActivity);
  }

  @Override
  public void inject(StoreDetailLocationActivity storeDetailLocationActivity) {
    storeDetailLocationActivityMembersInjector.injectMembers(storeDetailLocationActivity);
  }

  @Override
  public void inject(StoreOfferDetailActivity storeOfferDetailActivity) {
    storeOfferDetailActivityMembersInjector.injectMembers(storeOfferDetailActivity);
  }

  /**
   * Same no-op pattern: no members of this activity are filled by this component.
   */
  @Override
  public void inject(StoreRewardDetailActivity storeRewardDetailActivity) {
    MembersInjectors.<StoreRewardDetailActivity>noOp().injectMembers(storeRewardDetailActivity);
  }

  @Override
  public void inject(LuckyDrawHelpActivity luckyDrawHelpActivity) {
    // Fills only the Context-backed member.
    luckyDrawHelpActivityMembersInjector.injectMembers(luckyDrawHelpActivity);
  }

  @Override
  public void inject(LuckyDrawEntryDialog luckyDrawEntryDialog) {
    luckyDrawEntryDialogMembersInjector.injectMembers(luckyDrawEntryDialog);
  }

  @Override
  public void inject(LuckyDrawWinnerDialog luckyDrawWinnerDialog) {
    luckyDrawWinnerDialogMembersInjector.injectMembers(luckyDrawWinnerDialog);
  }

  /**
   * No-op; the intro activity gets no fields from this component.
   */
  @Override
  public void inject(LuckyDrawIntroActivity luckyDrawIntroActivity) {
    MembersInjectors.<LuckyDrawIntroActivity>noOp().injectMembers(luckyDrawIntroActivity);
  }

  @Override
  public void inject(LuckyDrawGuideDialog luckyDrawGuideDialog) {
    luckyDrawGuideDialogMembersInjector.injectMembers(luckyDrawGuideDialog);
  }

  @Override
  public void inject(LuckyDrawTermDialog luckyDrawTermDialog) {
    luckyDrawTermDialogMembersInjector.injectMembers(luckyDrawTermDialog);
  }

  /**
   * No-op, unlike the other lucky-draw dialogs, which each have a real injector.
   */
  @Override
  public void inject(LuckyDrawSubmitDialog luckyDrawSubmitDialog) {
    MembersInjectors.<LuckyDrawSubmitDialog>noOp().injectMembers(luckyDrawSubmitDialog);
  }

  @Override
  public void inject(MyVouchersActivity myVouchersActivity) {
    myVouchersActivityMembersInjector.injectMembers(myVouchersActivity);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {
    notificationActivityMembersInjector.injectMembers(notificationActivity);
  }

  @Override
  public void inject(ReceiptUploadActivity receiptUploadActivity) {
    receiptUploadActivityMembersInjector.injectMembers(receiptUploadActivity);
  }

  @Override
  public void inject(OnBoardActivity onBoardActivity) {
    onBoardActivityMembersInjector.injectMembers(onBoardActivity);
  }

  @Override
  public void inject(ReceiptDetailActivity receiptDetailActivity) {
    // Fills this activity's device and Manis session members and its two terms presenters.
    receiptDetailActivityMembersInjector.injectMembers(receiptDetailActivity);
  }

  @Override
  public void inject(SnapStoreDetailActivity snapStoreDetailActivity) {
    snapStoreDetailActivityMembersInjector.injectMembers(snapStoreDetailActivity);
  }

  @Override
  public void inject(SnapStoreActivity snapStoreActivity) {
    snapStoreActivityMembersInjector.injectMembers(snapStoreActivity);
  }

  /**
   * No-op; purchase history receives nothing from this component.
   */
  @Override
  public void inject(PurchaseHistoryActivity purchaseHistoryActivity) {
    MembersInjectors.<PurchaseHistoryActivity>noOp().injectMembers(purchaseHistoryActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    profileActivityMembersInjector.injectMembers(profileActivity);
  }

  @Override
  public void inject(ChangeProfilePhotoActivity changeProfilePhotoActivity) {
    changeProfilePhotoActivityMembersInjector.injectMembers(changeProfilePhotoActivity);
  }

  @Override
  public void inject(ShareExperienceDetailActivity shareExperienceDetailActivity) {
    shareExperienceDetailActivityMembersInjector.injectMembers(shareExperienceDetailActivity);
  }

  @Override
  public void inject(ThematicDetailActivity thematicDetailActivity) {
    thematicDetailActivityMembersInjector.injectMembers(thematicDetailActivity);
  }

  /**
   * No-op for this abstract type. Injecting a subclass through this overload fills only what this
   * type declares, which is nothing here.
   */
  @Override
  public void inject(RewardCategoryAbstractActivity rewardCategoryAbstractActivity) {
    MembersInjectors.<RewardCategoryAbstractActivity>noOp()
        .injectMembers(rewardCategoryAbstractActivity);
  }

  @Override
  public void inject(CameraActivity cameraActivity) {
    // Last inject method; it fills the camera activity's Context-backed member and its presenter.
    cameraActivityMembersInjector.injectMembers(cameraActivity);
  }

  /**
   * Collects the single parent dependency before construction. It keeps no module instance, so
   * build() needs only applicationComponent to be set.
   */
  public static final class Builder {
    /**
     * Stays null until applicationComponent(...) is called; build() refuses to proceed while it is
     * null.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Private, so instances come only from DaggerActivityComponent.builder().
     */
    private Builder() {}

    /**
     * Each call builds a fresh component with new providers and injectors. Because the parent
     * reference is copied during construction, the Builder can be changed afterwards without
     * affecting components already built.
     */
    public ActivityComponent build() {
      if (applicationComponent == null) {
        // The message is the canonical name of the ApplicationComponent type followed by " must be
        // set", telling the caller which setter was skipped.
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // A null module still fails at once with NullPointerException even though the argument is
      // then dropped; returning this keeps call chains working.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Null fails here with NullPointerException rather than later in build(). Calling the setter
      // twice keeps the last value.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
