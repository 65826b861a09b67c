/*
 * Connects an AroleViewHolder to its seven views: the constructor looks each one up by id inside
 * the row, cast to TextView, LinearLayout or ImageView where the field needs it. unbind clears all
 * seven fields and the target so the holder no longer references the row.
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

public class MisItemAdapter$AroleViewHolder_ViewBinding<T extends MisItemAdapter.AroleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MisItemAdapter$AroleViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the id is missing from the
    // row or the view has a different type.
    target.mTvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'mTvEn'", TextView.class);
    // mText is found without a type cast because the holder declares it as a plain View.
    target.mText = Utils.findRequiredView(source, R.id.text, "field 'mText'");
    target.mLlBo = Utils.findRequiredViewAsType(source, R.id.ll_bo, "field 'mLlBo'", LinearLayout.class);
    target.mTvCh = Utils.findRequiredViewAsType(source, R.id.tv_ch, "field 'mTvCh'", TextView.class);
    target.mMusicpageBofang = Utils.findRequiredViewAsType(source, R.id.musicpage_bofang, "field 'mMusicpageBofang'", ImageView.class);
    target.mMusicpageHuatong = Utils.findRequiredViewAsType(source, R.id.musicpage_huatong, "field 'mMusicpageHuatong'", ImageView.class);
    target.mMusicpageTing = Utils.findRequiredViewAsType(source, R.id.musicpage_ting, "field 'mMusicpageTing'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvEn = null;
    target.mText = null;
    target.mLlBo = null;
    target.mTvCh = null;
    target.mMusicpageBofang = null;
    target.mMusicpageHuatong = null;
    target.mMusicpageTing = null;

    this.target = null;
  }
}
