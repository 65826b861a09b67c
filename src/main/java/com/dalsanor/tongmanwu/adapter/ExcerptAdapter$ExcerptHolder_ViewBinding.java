/*
 * Connects the ten view fields of an excerpt row holder to views found by id in the row layout,
 * and releases them again. The constructor must run before the holder touches any of these fields.
 * unbind nulls every field and the target reference, and a second call throws
 * IllegalStateException.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;

public class ExcerptAdapter$ExcerptHolder_ViewBinding<T extends ExcerptAdapter.ExcerptHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExcerptAdapter$ExcerptHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, and names
    // the field in the message. A layout mismatch therefore fails at bind time instead of as a
    // later NullPointerException.
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.imgExcerpt = Utils.findRequiredViewAsType(source, R.id.img_excerpt, "field 'imgExcerpt'", RoundAngleImageView.class);
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", MyTextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvGn = Utils.findRequiredViewAsType(source, R.id.tv_gn, "field 'tvGn'", TextView.class);
    target.imgNan = Utils.findRequiredViewAsType(source, R.id.img_nan, "field 'imgNan'", ImageView.class);
    target.imgXing1 = Utils.findRequiredViewAsType(source, R.id.img_xing1, "field 'imgXing1'", ImageView.class);
    target.imgXing2 = Utils.findRequiredViewAsType(source, R.id.img_xing2, "field 'imgXing2'", ImageView.class);
    target.imgXing3 = Utils.findRequiredViewAsType(source, R.id.img_xing3, "field 'imgXing3'", ImageView.class);
    target.imgIsFree = Utils.findRequiredViewAsType(source, R.id.img_is_free, "field 'imgIsFree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBg = null;
    target.imgExcerpt = null;
    target.tvChapter = null;
    target.tvDescribe = null;
    target.tvGn = null;
    target.imgNan = null;
    target.imgXing1 = null;
    target.imgXing2 = null;
    target.imgXing3 = null;
    target.imgIsFree = null;

    // Clearing target last marks this binding as used, which is what the null check above detects.
    this.target = null;
  }
}
