/*
 * Connects a tab row holder to its view: the constructor finds the tab text by id inside the row
 * and stores it on the holder, and unbind drops that reference again.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class ImgItemAdapter$TabViewHolder_ViewBinding<T extends ImgItemAdapter.TabViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImgItemAdapter$TabViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabText = Utils.findRequiredViewAsType(source, R.id.tab_text, "field 'mTabText'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabText = null;

    this.target = null;
  }
}
