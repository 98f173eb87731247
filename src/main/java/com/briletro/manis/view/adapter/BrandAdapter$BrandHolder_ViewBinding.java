/*
 * Attaches the three views of a BrandAdapter brand row to the holder's fields when constructed,
 * and sets them back to null in unbind. A binding can be unbound only once.
 */
package com.briletro.manis.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BrandAdapter$BrandHolder_ViewBinding implements Unbinder {
  private BrandAdapter.BrandHolder target;

  @UiThread
  public BrandAdapter$BrandHolder_ViewBinding(BrandAdapter.BrandHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row view or the view is of another class;
    // the quoted text names the field in that error.
    target.brandPosterImg = Utils.findRequiredViewAsType(source, R.id.imgViewBrandReward, "field 'brandPosterImg'", CircleImageView.class);
    target.relBrand = Utils.findRequiredViewAsType(source, R.id.rel_brand, "field 'relBrand'", RelativeLayout.class);
    target.txtFeatured = Utils.findRequiredViewAsType(source, R.id.txt_featured, "field 'txtFeatured'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandAdapter.BrandHolder target = this.target;
    // Because target is cleared just below, a second unbind call stops here with an exception
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandPosterImg = null;
    target.relBrand = null;
    target.txtFeatured = null;
  }
}
