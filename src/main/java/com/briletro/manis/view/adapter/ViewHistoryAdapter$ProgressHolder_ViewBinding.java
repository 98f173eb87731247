/*
 * Binds the progress holder's progressBar field to the view with id progress_Bar inside the given
 * row, and sets that field back to null on unbind.
 */
package com.briletro.manis.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briletro.manis.R;

public class ViewHistoryAdapter$ProgressHolder_ViewBinding implements Unbinder {
  private ViewHistoryAdapter.ProgressHolder target;

  @UiThread
  public ViewHistoryAdapter$ProgressHolder_ViewBinding(ViewHistoryAdapter.ProgressHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_Bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHistoryAdapter.ProgressHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding instance can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
