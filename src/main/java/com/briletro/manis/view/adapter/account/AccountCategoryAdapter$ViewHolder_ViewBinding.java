/*
 * Connects an AccountCategoryAdapter.ViewHolder to the two text views of its row: the constructor
 * finds them by id and stores them in the holder's fields, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's class name.
 */
package com.briletro.manis.view.adapter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class AccountCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountCategoryAdapter.ViewHolder target;

  @UiThread
  public AccountCategoryAdapter$ViewHolder_ViewBinding(AccountCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the row has no TextView with that id.
    target.textViewAccountCategory = Utils.findRequiredViewAsType(source, R.id.text_view_account_category, "field 'textViewAccountCategory'", TextView.class);
    target.textViewTotalCategory = Utils.findRequiredViewAsType(source, R.id.text_view_amount_category, "field 'textViewTotalCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCategoryAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once: target is set to null below, so a second unbind call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAccountCategory = null;
    target.textViewTotalCategory = null;
  }
}
