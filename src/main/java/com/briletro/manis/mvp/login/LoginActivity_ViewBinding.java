/*
 * ButterKnife binding for the login screen. It looks up four views under a root, keeps the terms
 * TextView in the activity's field, and attaches debouncing click listeners that forward to the
 * activity's handlers. unbind reverses all of this, and it may be called only once.
 */
package com.briletro.manis.mvp.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTerm;

  private View viewGoogle;

  private View viewFacebook;

  private View viewPhone;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so every bound id has to exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.lg_txt_term, "field 'textViewTerm' and method 'onClickTerm'");
    target.textViewTerm = Utils.castView(view, R.id.lg_txt_term, "field 'textViewTerm'", TextView.class);
    viewTerm = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread runs,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTerm();
      }
    });
    // The three login buttons bind only a click method; no field is kept on the activity for them.
    view = Utils.findRequiredView(source, R.id.lg_btn_google, "method 'onClickGoogleLogin'");
    viewGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoogleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_btn_facebook, "method 'onClickFacebookLogin'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFacebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.lg_btn_phone, "method 'onClickPhoneLogin'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoneLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind sees the nulled target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTerm = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous listeners.
    viewTerm.setOnClickListener(null);
    viewTerm = null;
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
