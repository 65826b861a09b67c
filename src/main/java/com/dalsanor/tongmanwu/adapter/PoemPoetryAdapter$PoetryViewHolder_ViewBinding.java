/*
 * Connects each view field of a PoemPoetryAdapter.PoetryViewHolder to the child of the row layout
 * that has the matching id, and releases those references on unbind. The constructor looks up
 * every id in source and casts it to the field's widget type. A layout that lacks one of the seven
 * ids, or holds a different widget type under one, fails while the holder is being built. unbind
 * clears the fields and then target, so it can succeed once; a second call throws
 * IllegalStateException.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;

public class PoemPoetryAdapter$PoetryViewHolder_ViewBinding<T extends PoemPoetryAdapter.PoetryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PoemPoetryAdapter$PoetryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgHua1 = Utils.findRequiredViewAsType(source, R.id.img_hua1, "field 'imgHua1'", ImageView.class);
    target.imgHua2 = Utils.findRequiredViewAsType(source, R.id.img_hua2, "field 'imgHua2'", ImageView.class);
    target.imgHua3 = Utils.findRequiredViewAsType(source, R.id.img_hua3, "field 'imgHua3'", ImageView.class);
    // img_poetry is read as a RoundAngleImageView here, matching the type of the holder's field.
    target.imgPoetry = Utils.findRequiredViewAsType(source, R.id.img_poetry, "field 'imgPoetry'", RoundAngleImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.btTvContent = Utils.findRequiredViewAsType(source, R.id.bt_tv_content, "field 'btTvContent'", TextView.class);
    target.progressBars = Utils.findRequiredViewAsType(source, R.id.progressBars, "field 'progressBars'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHua1 = null;
    target.imgHua2 = null;
    target.imgHua3 = null;
    target.imgPoetry = null;
    target.imgVip = null;
    target.btTvContent = null;
    target.progressBars = null;

    this.target = null;
  }
}
