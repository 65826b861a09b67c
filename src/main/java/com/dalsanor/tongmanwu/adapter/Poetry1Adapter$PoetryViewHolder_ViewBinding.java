/*
 * Connects each view field of a Poetry1Adapter.PoetryViewHolder to the child of the row layout
 * that has the matching id, and clears those fields on unbind. All ten ids must exist in source
 * with the named widget type, or building the holder fails. unbind nulls the fields and then
 * target, so only the first call succeeds; later calls throw IllegalStateException.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.RoundAngleImageViews;

public class Poetry1Adapter$PoetryViewHolder_ViewBinding<T extends Poetry1Adapter.PoetryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Poetry1Adapter$PoetryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mXing1 = Utils.findRequiredViewAsType(source, R.id.xing1, "field 'mXing1'", ImageView.class);
    target.mXing2 = Utils.findRequiredViewAsType(source, R.id.xing2, "field 'mXing2'", ImageView.class);
    target.mXing3 = Utils.findRequiredViewAsType(source, R.id.xing3, "field 'mXing3'", ImageView.class);
    target.mLlNei = Utils.findRequiredViewAsType(source, R.id.ll_nei, "field 'mLlNei'", LinearLayout.class);
    target.mXing4 = Utils.findRequiredViewAsType(source, R.id.xing4, "field 'mXing4'", ImageView.class);
    target.mXing5 = Utils.findRequiredViewAsType(source, R.id.xing5, "field 'mXing5'", ImageView.class);
    target.mXing6 = Utils.findRequiredViewAsType(source, R.id.xing6, "field 'mXing6'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", RoundAngleImageViews.class);
    // In this layout img_poetry is a RelativeLayout, and the picture itself is img_bg.
    target.mImgPoetry = Utils.findRequiredViewAsType(source, R.id.img_poetry, "field 'mImgPoetry'", RelativeLayout.class);
    // The progressBars id fills the field mProgressBar, which is the bar the holder's download
    // listener updates.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBars, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXing1 = null;
    target.mXing2 = null;
    target.mXing3 = null;
    target.mLlNei = null;
    target.mXing4 = null;
    target.mXing5 = null;
    target.mXing6 = null;
    target.imgBg = null;
    target.mImgPoetry = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
