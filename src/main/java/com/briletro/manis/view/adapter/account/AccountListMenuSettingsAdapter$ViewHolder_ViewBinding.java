/*
 * Connects an AccountListMenuSettingsAdapter.ViewHolder to the name, icon and container views of
 * its row: the constructor looks each one up by id, and unbind nulls the same fields.
 * ButterKnife.bind reaches this class through the holder's class name.
 */
package com.briletro.manis.view.adapter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class AccountListMenuSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountListMenuSettingsAdapter.ViewHolder target;

  @UiThread
  public AccountListMenuSettingsAdapter$ViewHolder_ViewBinding(AccountListMenuSettingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // These ids are the ones of the account_menulist layout that the adapter inflates; a missing
    // or mistyped view throws with the quoted field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.text_view_name_list, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image_view_icon_list, "field 'icon'", ImageView.class);
    target.parentAccount = Utils.findRequiredViewAsType(source, R.id.parent_account_list, "field 'parentAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListMenuSettingsAdapter.ViewHolder target = this.target;
    // Target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
    target.parentAccount = null;
  }
}
