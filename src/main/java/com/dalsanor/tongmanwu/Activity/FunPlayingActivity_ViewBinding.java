/*
 * Binds FunPlayingActivity's back button and its two game layouts from the inflated view, and
 * sends taps on all three to the activity's onViewClicked. The constructor throws if any id is
 * missing or has the wrong widget type. unbind nulls the three fields, removes the three listeners
 * and clears target, and a second call throws.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class FunPlayingActivity_ViewBinding<T extends FunPlayingActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can later remove its listener.
   */
  private View imgBackClickTarget;

  private View playgameCompareClickTarget;

  private View playgameAddClickTarget;

  @UiThread
  public FunPlayingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickTarget = view;
    // The debouncing listener ignores a click that arrives while another debounced click is still
    // being dispatched, so fast repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playgame_compare, "field 'playgameCompare' and method 'onViewClicked'");
    target.playgameCompare = Utils.castView(view, R.id.playgame_compare, "field 'playgameCompare'", RelativeLayout.class);
    playgameCompareClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playgame_add, "field 'playgameAdd' and method 'onViewClicked'");
    target.playgameAdd = Utils.castView(view, R.id.playgame_add, "field 'playgameAdd'", RelativeLayout.class);
    playgameAddClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which this guard rejects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.playgameCompare = null;
    target.playgameAdd = null;

    imgBackClickTarget.setOnClickListener(null);
    imgBackClickTarget = null;
    playgameCompareClickTarget.setOnClickListener(null);
    playgameCompareClickTarget = null;
    playgameAddClickTarget.setOnClickListener(null);
    playgameAddClickTarget = null;

    // Clearing target last arms the guard at the top of unbind.
    this.target = null;
  }
}
