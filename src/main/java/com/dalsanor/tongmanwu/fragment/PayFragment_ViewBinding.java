/*
 * Connects PayFragment's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id, assigns it to the target and routes clicks on the
 * record and confirm views through debouncing listeners to onViewClicked. unbind nulls those
 * fields and detaches the listeners, and PayFragment calls it from onDestroyView.
 */
package com.dalsanor.tongmanwu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class PayFragment_ViewBinding<T extends PayFragment> implements Unbinder {
  protected T target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View view2131296841;

  private View view2131296814;

  @UiThread
  public PayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_record_recharge, "field 'tvRecordRecharge' and method 'onViewClicked'");
    target.tvRecordRecharge = Utils.castView(view, R.id.tv_record_recharge, "field 'tvRecordRecharge'", MyTextView.class);
    view2131296841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMun = Utils.findRequiredViewAsType(source, R.id.tv_mun, "field 'tvMun'", TextView.class);
    target.rvPay = Utils.findRequiredViewAsType(source, R.id.rv_pay, "field 'rvPay'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", MyTextView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecordRecharge = null;
    target.tvMun = null;
    target.rvPay = null;
    target.tvConfirm = null;

    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;

    this.target = null;
  }
}
