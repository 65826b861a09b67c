/*
 * Connects a LoadingPoemActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each required view and stores it in the target, then wires the back
 * image to onViewClicked through a debouncing listener. unbind reverses this and may run only
 * once.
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
import com.dalsanor.tongmanwu.view.ArrowProgressBar;

public class LoadingPoemActivity_ViewBinding<T extends LoadingPoemActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131296482;

  @UiThread
  public LoadingPoemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.arrowProgressBarId = Utils.findRequiredViewAsType(source, R.id.arrowProgressBarId, "field 'arrowProgressBarId'", ArrowProgressBar.class);
    View view;
    // findRequiredView fails when the id is absent, naming both the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296482 = view;
    // The debouncing listener filters rapid repeated clicks, so a back action does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBackLayoutId = Utils.findRequiredViewAsType(source, R.id.progressBackLayoutId, "field 'progressBackLayoutId'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arrowProgressBarId = null;
    target.imgBack = null;
    target.progressBackLayoutId = null;

    // Removing the listener drops its reference to the target activity.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;

    this.target = null;
  }
}
