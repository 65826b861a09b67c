/*
 * Binds the six view fields of a chapter-price row holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor fills the fields of the target it is given.
 * unbind sets each field back to null and drops the target, so each instance can be unbound only
 * once.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;

public class ChapterPriceAdapter$ChapterPriceHolder_ViewBinding<T extends ChapterPriceAdapter.ChapterPriceHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChapterPriceAdapter$ChapterPriceHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, and the quoted field name appears in that error message.
    target.imgExcerpt = Utils.findRequiredViewAsType(source, R.id.img_excerpt, "field 'imgExcerpt'", CheckBox.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MyTextView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vipPrice, "field 'tvVipPrice'", MyTextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", MyTextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", RoundAngleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgExcerpt = null;
    target.tvPrice = null;
    target.tvVipPrice = null;
    target.tvUnit = null;
    target.tvDescribe = null;
    target.imgPrice = null;

    this.target = null;
  }
}
