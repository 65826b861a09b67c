/*
 * Connects the four views of an auto-renew course row to an AutoViewHolder. The constructor finds
 * each view by id in the row layout and assigns it, with its type, to the matching holder field.
 * unbind nulls all four fields and then drops the target.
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
import com.dalsanor.tongmanwu.view.RoundAngleImageView;

public class AutoAdapter$AutoViewHolder_ViewBinding<T extends AutoAdapter.AutoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AutoAdapter$AutoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not a RoundAngleImageView, stops binding with an error
    // naming imgPoetry; the three lines after it behave the same way for their own fields.
    target.imgPoetry = Utils.findRequiredViewAsType(source, R.id.img_poetry, "field 'imgPoetry'", RoundAngleImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.btTvContent = Utils.findRequiredViewAsType(source, R.id.bt_tv_content, "field 'btTvContent'", TextView.class);
    target.btTvMoney = Utils.findRequiredViewAsType(source, R.id.bt_tv_money, "field 'btTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgPoetry = null;
    target.imgVip = null;
    target.btTvContent = null;
    target.btTvMoney = null;

    this.target = null;
  }
}
