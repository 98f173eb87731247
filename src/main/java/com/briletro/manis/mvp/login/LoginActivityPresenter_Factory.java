/*
 * Dagger factory for LoginActivityPresenter: get() calls the empty constructor and then runs the
 * members injector on the new instance before returning it. create is the static entry point that
 * builds the factory.
 */
package com.briletro.manis.mvp.login;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginActivityPresenter_Factory implements Factory<LoginActivityPresenter> {
  private final MembersInjector<LoginActivityPresenter> loginActivityPresenterMembersInjector;

  public LoginActivityPresenter_Factory(
      MembersInjector<LoginActivityPresenter> loginActivityPresenterMembersInjector) {
    // The assert is checked only when assertions are enabled, so a null injector otherwise fails
    // later, in get().
    assert loginActivityPresenterMembersInjector != null;
    this.loginActivityPresenterMembersInjector = loginActivityPresenterMembersInjector;
  }

  @Override
  public LoginActivityPresenter get() {
    return MembersInjectors.injectMembers(
        loginActivityPresenterMembersInjector, new LoginActivityPresenter());
  }

  public static Factory<LoginActivityPresenter> create(
      MembersInjector<LoginActivityPresenter> loginActivityPresenterMembersInjector) {
    return new LoginActivityPresenter_Factory(loginActivityPresenterMembersInjector);
  }
}
