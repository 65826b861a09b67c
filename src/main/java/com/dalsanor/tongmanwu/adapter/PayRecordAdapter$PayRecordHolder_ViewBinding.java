/*
 * Connects a PayRecordHolder to an item_pay_record row by looking up its order number, time and
 * amount text views by id, and releases those references in unbind. unbind is valid once per
 * instance; a second call throws IllegalStateException.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class PayRecordAdapter$PayRecordHolder_ViewBinding<T extends PayRecordAdapter.PayRecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayRecordAdapter$PayRecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once, naming the field, if the id is absent or the view is not a TextView.
    target.tvDanHao = Utils.findRequiredViewAsType(source, R.id.tv_dan_hao, "field 'tvDanHao'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDanHao = null;
    target.tvTime = null;
    target.tvMoney = null;

    this.target = null;
  }
}
