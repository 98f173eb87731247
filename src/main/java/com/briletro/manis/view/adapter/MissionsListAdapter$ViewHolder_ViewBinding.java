/*
 * Wires each field of the mission row's ViewHolder to its view in the inflated row and later
 * releases those references. The constructor looks up every view by id with a required, typed
 * lookup, which throws if the id is absent or the view has another class. unbind nulls the stored
 * target first and then each field, so a second unbind call fails with IllegalStateException
 * instead of repeating silently.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class MissionsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private MissionsListAdapter.ViewHolder target;

  @UiThread
  public MissionsListAdapter$ViewHolder_ViewBinding(MissionsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageViewMerchantBanner = Utils.findRequiredViewAsType(source, R.id.imageview_merchant, "field 'imageViewMerchantBanner'", RoundedImageView.class);
    target.textViewMissionsName = Utils.findRequiredViewAsType(source, R.id.textview_missions_name, "field 'textViewMissionsName'", TextView.class);
    target.textViewMissionsType = Utils.findRequiredViewAsType(source, R.id.textview_missions_type, "field 'textViewMissionsType'", TextView.class);
    target.textViewPointValue = Utils.findRequiredViewAsType(source, R.id.textview_point_value, "field 'textViewPointValue'", TextView.class);
    target.textViewPoint = Utils.findRequiredViewAsType(source, R.id.textview_point, "field 'textViewPoint'", TextView.class);
    target.imageViewMissionType = Utils.findRequiredViewAsType(source, R.id.iv_mission_type_icon, "field 'imageViewMissionType'", ImageView.class);
    target.imageViewPointValue = Utils.findRequiredViewAsType(source, R.id.iv_point_value, "field 'imageViewPointValue'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared before the holder's view fields are nulled.
    MissionsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewMerchantBanner = null;
    target.textViewMissionsName = null;
    target.textViewMissionsType = null;
    target.textViewPointValue = null;
    target.textViewPoint = null;
    target.imageViewMissionType = null;
    target.imageViewPointValue = null;
  }
}
