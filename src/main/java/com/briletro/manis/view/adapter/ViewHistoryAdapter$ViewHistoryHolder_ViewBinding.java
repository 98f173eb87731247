/*
 * Wires the fourteen view fields of a history row holder to their ids inside the inflated row, and
 * nulls the same fourteen fields on unbind. The constructor stores the holder first so that unbind
 * can find it later. Unbind drops that reference before clearing the fields, so a repeated call
 * throws instead of clearing twice.
 */
package com.briletro.manis.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class ViewHistoryAdapter$ViewHistoryHolder_ViewBinding implements Unbinder {
  private ViewHistoryAdapter.ViewHistoryHolder target;

  @UiThread
  public ViewHistoryAdapter$ViewHistoryHolder_ViewBinding(ViewHistoryAdapter.ViewHistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup goes through findRequiredViewAsType, which fails if the id is absent from the
    // row or the view is not of the named class. The quoted field name is used in that failure
    // message.
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.lin_main, "field 'linearMain'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtMerchant = Utils.findRequiredViewAsType(source, R.id.txt_merchant, "field 'txtMerchant'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'txtCurrency'", TextView.class);
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    target.linearAddpoint = Utils.findRequiredViewAsType(source, R.id.lin_addpoint, "field 'linearAddpoint'", LinearLayout.class);
    target.txtPoint = Utils.findRequiredViewAsType(source, R.id.txt_point, "field 'txtPoint'", TextView.class);
    target.containerStatus = Utils.findRequiredViewAsType(source, R.id.container_status, "field 'containerStatus'", LinearLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.mainReason = Utils.findRequiredViewAsType(source, R.id.main_reason, "field 'mainReason'", RelativeLayout.class);
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txtReason'", TextView.class);
    target.btnAppeal = Utils.findRequiredViewAsType(source, R.id.btn_appeal, "field 'btnAppeal'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHistoryAdapter.ViewHistoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound in the constructor so the holder no longer refers to the row's
    // views; a field bound above needs a matching line here.
    target.linearMain = null;
    target.txtTime = null;
    target.txtMerchant = null;
    target.txtLocation = null;
    target.txtCurrency = null;
    target.txtMoney = null;
    target.linearAddpoint = null;
    target.txtPoint = null;
    target.containerStatus = null;
    target.imgStatus = null;
    target.txtStatus = null;
    target.mainReason = null;
    target.txtReason = null;
    target.btnAppeal = null;
  }
}
