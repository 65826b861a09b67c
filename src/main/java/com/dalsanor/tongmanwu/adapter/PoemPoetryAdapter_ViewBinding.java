/*
 * Wires clicks on the img_poetry view inside source to target.onViewClicked through a
 * DebouncingOnClickListener, which drops repeat clicks that arrive before the previous one has
 * been handled. The view is kept so that unbind can remove the listener and drop both references.
 * A second unbind throws IllegalStateException.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class PoemPoetryAdapter_ViewBinding<T extends PoemPoetryAdapter> implements Unbinder {
  protected T target;

  private View imgPoetryView;

  @UiThread
  public PoemPoetryAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_poetry, "method 'onViewClicked'");
    imgPoetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    imgPoetryView.setOnClickListener(null);
    imgPoetryView = null;

    this.target = null;
  }
}
