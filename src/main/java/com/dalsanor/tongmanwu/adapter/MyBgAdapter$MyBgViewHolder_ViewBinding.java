/*
 * Connects a MyBgViewHolder to its two image views by id; unbind clears both references and the
 * target, after which a further unbind throws.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class MyBgAdapter$MyBgViewHolder_ViewBinding<T extends MyBgAdapter.MyBgViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyBgAdapter$MyBgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not an
    // ImageView.
    target.mImgMyBg = Utils.findRequiredViewAsType(source, R.id.img_my_bg, "field 'mImgMyBg'", ImageView.class);
    target.mImgYes = Utils.findRequiredViewAsType(source, R.id.img_yes, "field 'mImgYes'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgMyBg = null;
    target.mImgYes = null;

    this.target = null;
  }
}
