/*
 * Butter Knife binding that finds the title TextView, the input EditText and the root
 * ConstraintLayout in the source view and stores them in the target's fields. unbind() sets all
 * three back to null and throws if called again.
 */
package com.briletro.manis.view.manis.textinput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class ShopCartTextInput_ViewBinding implements Unbinder {
  private ShopCartTextInput target;

  @UiThread
  public ShopCartTextInput_ViewBinding(ShopCartTextInput target) {
    // Searches the target itself, which must already contain the inflated layout.
    this(target, target);
  }

  @UiThread
  public ShopCartTextInput_ViewBinding(ShopCartTextInput target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is of another class.
    // rootLayout must be a ConstraintLayout because addDividerLine applies a ConstraintSet to it.
    target.textViewTitleInput = Utils.findRequiredViewAsType(source, R.id.text_view_title_input, "field 'textViewTitleInput'", TextView.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.text_view_input, "field 'inputText'", EditText.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_input_cart, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartTextInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first is what makes a repeated unbind() throw.
    this.target = null;

    target.textViewTitleInput = null;
    target.inputText = null;
    target.rootLayout = null;
  }
}
