/*
 * Butter Knife binding that fills the target's title TextView and input EditText fields from the
 * source view. unbind() sets both back to null and may run only once.
 */
package com.briletro.manis.view.manis.textinput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class AccountProfileTextInput_ViewBinding implements Unbinder {
  private AccountProfileTextInput target;

  @UiThread
  public AccountProfileTextInput_ViewBinding(AccountProfileTextInput target) {
    // Searches the target itself, so the layout must already be inflated into it.
    this(target, target);
  }

  @UiThread
  public AccountProfileTextInput_ViewBinding(AccountProfileTextInput target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has another class, so the
    // layout must contain both views.
    target.textViewTitleAccountInput = Utils.findRequiredViewAsType(source, R.id.text_view_title_account_input, "field 'textViewTitleAccountInput'", TextView.class);
    target.editTextAccountInput = Utils.findRequiredViewAsType(source, R.id.edittext_account_input, "field 'editTextAccountInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountProfileTextInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes any later unbind() fail with the exception
    // above.
    this.target = null;

    target.textViewTitleAccountInput = null;
    target.editTextAccountInput = null;
  }
}
