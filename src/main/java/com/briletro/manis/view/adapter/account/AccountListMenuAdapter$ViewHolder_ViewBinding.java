/*
 * Connects an AccountListMenuAdapter.ViewHolder to its row's name text, icon and clickable
 * container: the constructor looks each view up by id into the holder's fields, and unbind sets
 * them back to null. ButterKnife.bind finds this class by the holder's class name.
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

public class AccountListMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountListMenuAdapter.ViewHolder target;

  @UiThread
  public AccountListMenuAdapter$ViewHolder_ViewBinding(AccountListMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup fails with the quoted field description if the view is missing or of another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.text_view_name_list, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.image_view_icon_list, "field 'icon'", ImageView.class);
    target.parentAccount = Utils.findRequiredViewAsType(source, R.id.parent_account_list, "field 'parentAccount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListMenuAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; target is cleared below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
    target.parentAccount = null;
  }
}
