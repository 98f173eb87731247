/*
 * Connects an AccountListSettingAboutAdapter.ViewHolder to its row's name and build texts and its
 * clickable container: the constructor finds them by id, and unbind clears them. ButterKnife.bind
 * finds this class through the holder's class name.
 */
package com.briletro.manis.view.adapter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class AccountListSettingAboutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountListSettingAboutAdapter.ViewHolder target;

  @UiThread
  public AccountListSettingAboutAdapter$ViewHolder_ViewBinding(
      AccountListSettingAboutAdapter.ViewHolder target, View source) {
    this.target = target;

    // These ids belong to item_list_settings_about; if a view is absent or of another type the
    // lookup throws with the quoted field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'name'", TextView.class);
    target.build = Utils.findRequiredViewAsType(source, R.id.text_view_build, "field 'build'", TextView.class);
    target.parentAccount = Utils.findRequiredViewAsType(source, R.id.parent_account_list_about, "field 'parentAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListSettingAboutAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.build = null;
    target.parentAccount = null;
  }
}
