/*
 * Looks up the three views of a poetry row inside the given item view, each checked against its
 * declared type, and writes them into the holder's fields; unbind sets those fields and the stored
 * target back to null.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class PoetryAdapter$PoetryViewHolder_ViewBinding<T extends PoetryAdapter.PoetryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PoetryAdapter$PoetryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImgPoetry = Utils.findRequiredViewAsType(source, R.id.img_poetry, "field 'mImgPoetry'", ImageView.class);
    target.mImgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'mImgVip'", ImageView.class);
    target.btTvContent = Utils.findRequiredViewAsType(source, R.id.bt_tv_content, "field 'btTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks a binding already undone, so a second unbind call fails here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgPoetry = null;
    target.mImgVip = null;
    target.btTvContent = null;

    this.target = null;
  }
}
