/*
 * Copies four dependencies from Dagger providers into LoginActivity's fields. injectMembers fills
 * all of them in one pass, and each static helper fills a single field from its own provider. Each
 * field gets a value from provider.get() at injection time, so whether the activity shares an
 * instance with other objects depends on how the provider is scoped.
 */
package com.briletro.manis.mvp.login;

import android.content.Context;

import com.briletro.manis.preference.ManisSession;
import com.briletro.manis.preference.RewardSession;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector
    implements MembersInjector<LoginActivity> {
  private final Provider<Context> contextProvider;

  private final Provider<LoginActivityPresenter> loginPresenterProvider;

  private final Provider<ManisSession> manisSessionProvider;

  private final Provider<RewardSession> rewardSessionProvider;

  public LoginActivity_MembersInjector(
      Provider<Context> contextProvider,
      Provider<LoginActivityPresenter> loginPresenterProvider,
      Provider<ManisSession> manisSessionProvider,
      Provider<RewardSession> rewardSessionProvider) {
    // Constructor asserts run only with assertions enabled; a null provider otherwise fails at the
    // first injection.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert manisSessionProvider != null;
    this.manisSessionProvider = manisSessionProvider;
    assert rewardSessionProvider != null;
    this.rewardSessionProvider = rewardSessionProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<Context> contextProvider,
      Provider<LoginActivityPresenter> loginPresenterProvider,
      Provider<ManisSession> manisSessionProvider,
      Provider<RewardSession> rewardSessionProvider) {
    return new LoginActivity_MembersInjector(
        contextProvider, loginPresenterProvider, manisSessionProvider, rewardSessionProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // An explicit null check, so misuse fails with a clear message instead of a bare field access
    // error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, and none of the assignments reads another field,
    // so the order has no effect.
    instance.context = contextProvider.get();
    instance.presenter = loginPresenterProvider.get();
    instance.manisSession = manisSessionProvider.get();
    instance.rewardSession = rewardSessionProvider.get();
  }

  /**
   * Each static helper sets one field on its own, for code that has to inject a single dependency.
   */
  public static void injectContext(
      LoginActivity instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectLoginPresenter(
      LoginActivity instance, Provider<LoginActivityPresenter> loginPresenterProvider) {
    instance.presenter = loginPresenterProvider.get();
  }

  public static void injectManisSession(
      LoginActivity instance, Provider<ManisSession> manisSessionProvider) {
    instance.manisSession = manisSessionProvider.get();
  }

  public static void injectRewardSession(
      LoginActivity instance, Provider<RewardSession> rewardSessionProvider) {
    instance.rewardSession = rewardSessionProvider.get();
  }
}
