/*
 * Butter Knife view binding that, when constructed, finds the nested scroll view and the parent
 * swipe layout inside a source view and stores them in the target's fields. unbind() sets both
 * fields back to null and works only once.
 */
package com.briletro.manis.view.manis.swiperefresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class SwipeRefreshManis_ViewBinding implements Unbinder {
  private SwipeRefreshManis target;

  @UiThread
  public SwipeRefreshManis_ViewBinding(SwipeRefreshManis target) {
    // Uses the target itself as the tree to search, so the target must already contain both child
    // views.
    this(target, target);
  }

  @UiThread
  public SwipeRefreshManis_ViewBinding(SwipeRefreshManis target, View source) {
    this.target = target;

    // Throws if the id is not found under source or the view is not of the given class; the quoted
    // string names the field in that error.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.parentGroupSwipe = Utils.findRequiredViewAsType(source, R.id.parent_group_swipe, "field 'parentGroupSwipe'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwipeRefreshManis target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a second unbind() hit the exception above
    // instead of clearing them again.
    this.target = null;

    target.nestedScrollView = null;
    target.parentGroupSwipe = null;
  }
}
