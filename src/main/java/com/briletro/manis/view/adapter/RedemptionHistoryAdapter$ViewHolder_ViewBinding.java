/*
 * Binds the four views of a redemption history row to the fields of
 * RedemptionHistoryAdapter.ViewHolder and releases them again. The constructor looks each view up
 * by id under the row's root and casts it, failing with an exception if one is absent or of
 * another type. unbind nulls the same fields so the holder no longer references the views.
 */
package com.briletro.manis.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class RedemptionHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RedemptionHistoryAdapter.ViewHolder target;

  @UiThread
  public RedemptionHistoryAdapter$ViewHolder_ViewBinding(RedemptionHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageViewRedemption = Utils.findRequiredViewAsType(source, R.id.imageview_redeem, "field 'imageViewRedemption'", ImageView.class);
    target.textViewPoints = Utils.findRequiredViewAsType(source, R.id.textview_points, "field 'textViewPoints'", TextView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitle'", TextView.class);
    target.textViewCategory = Utils.findRequiredViewAsType(source, R.id.textview_merchant, "field 'textViewCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedemptionHistoryAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewRedemption = null;
    target.textViewPoints = null;
    target.textViewTitle = null;
    target.textViewCategory = null;
  }
}
