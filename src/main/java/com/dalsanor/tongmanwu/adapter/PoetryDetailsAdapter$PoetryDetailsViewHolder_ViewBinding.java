/*
 * Resolves a line row's container layout and its nested RecyclerView from the row view into the
 * holder, throwing if either is absent or of another type; unbind nulls both fields and the
 * target.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class PoetryDetailsAdapter$PoetryDetailsViewHolder_ViewBinding<T extends PoetryDetailsAdapter.PoetryDetailsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PoetryDetailsAdapter$PoetryDetailsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mRvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'mRvItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlItem = null;
    target.mRvItem = null;

    this.target = null;
  }
}
