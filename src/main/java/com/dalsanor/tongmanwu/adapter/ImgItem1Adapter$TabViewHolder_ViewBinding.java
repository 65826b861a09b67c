/*
 * Attaches the single tab label of a TabViewHolder to the tab_text view found in the row layout,
 * and detaches it on unbind. The lookup throws if that view is missing or is not a MyTextView, and
 * a second unbind throws IllegalStateException.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class ImgItem1Adapter$TabViewHolder_ViewBinding<T extends ImgItem1Adapter.TabViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImgItem1Adapter$TabViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabText = Utils.findRequiredViewAsType(source, R.id.tab_text, "field 'mTabText'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabText = null;

    this.target = null;
  }
}
