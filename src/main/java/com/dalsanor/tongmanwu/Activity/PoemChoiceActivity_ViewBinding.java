/*
 * Binds the back button and the poem list of a PoemChoiceActivity to its fields and sends
 * back-button clicks to its onViewClicked. unbind reverses this.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class PoemChoiceActivity_ViewBinding<T extends PoemChoiceActivity> implements Unbinder {
  /**
   * Null after unbind(). A second unbind() call sees null and throws.
   */
  protected T target;

  /**
   * Holds the back view so unbind() can detach its click listener after the target's fields are
   * cleared.
   */
  private View view2131296338;

  @UiThread
  public PoemChoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131296338 = view;
    // The debouncing listener lets through one click per burst. The view's id reaches
    // onViewClicked unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvPoem = Utils.findRequiredViewAsType(source, R.id.rv_poem, "field 'mRvPoem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mRvPoem = null;

    view2131296338.setOnClickListener(null);
    view2131296338 = null;

    this.target = null;
  }
}
