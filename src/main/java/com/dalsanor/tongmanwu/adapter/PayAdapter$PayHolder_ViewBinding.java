/*
 * Binds a PayHolder's three view fields (background, count label, amount label) to the views of
 * one pay row by id, and clears them again in unbind. unbind throws if the bindings were already
 * cleared.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.dalsanor.tongmanwu.view.RoundAngleImageViews;

public class PayAdapter$PayHolder_ViewBinding<T extends PayAdapter.PayHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PayAdapter$PayHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookup: a missing view or one of the wrong type fails at bind time, naming the
    // field.
    target.payBg = Utils.findRequiredViewAsType(source, R.id.pay_bg, "field 'payBg'", RoundAngleImageViews.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.payBg = null;
    target.tvNum = null;
    target.tvMoney = null;

    // A null target marks this binding as used up.
    this.target = null;
  }
}
