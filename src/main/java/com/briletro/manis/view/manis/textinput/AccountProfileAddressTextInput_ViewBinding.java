/*
 * Butter Knife binding that finds the address EditText inside the source view and stores it in the
 * target's editTextAddressInput field. unbind() clears that field and throws on a repeat call.
 */
package com.briletro.manis.view.manis.textinput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class AccountProfileAddressTextInput_ViewBinding implements Unbinder {
  private AccountProfileAddressTextInput target;

  @UiThread
  public AccountProfileAddressTextInput_ViewBinding(AccountProfileAddressTextInput target) {
    // Searches the target's own hierarchy, which must already hold the inflated layout.
    this(target, target);
  }

  @UiThread
  public AccountProfileAddressTextInput_ViewBinding(AccountProfileAddressTextInput target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not an EditText.
    target.editTextAddressInput = Utils.findRequiredViewAsType(source, R.id.edittext_account_address_input, "field 'editTextAddressInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountProfileAddressTextInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextAddressInput = null;
  }
}
