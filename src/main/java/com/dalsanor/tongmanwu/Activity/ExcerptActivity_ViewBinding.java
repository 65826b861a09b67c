/*
 * Binds ExcerptActivity's back button, lesson RecyclerView and background layout from the inflated
 * view, and routes back-button taps through a DebouncingOnClickListener to onViewClicked. unbind
 * clears the three fields and the listener and may run only once.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class ExcerptActivity_ViewBinding<T extends ExcerptActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  private View imgBackClickTarget;

  @UiThread
  public ExcerptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvLogExcerpt = Utils.findRequiredViewAsType(source, R.id.rv_log_excerpt, "field 'rvLogExcerpt'", RecyclerView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.rvLogExcerpt = null;
    target.rlBg = null;

    imgBackClickTarget.setOnClickListener(null);
    imgBackClickTarget = null;

    this.target = null;
  }
}
