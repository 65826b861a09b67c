/*
 * Attaches NumSizeActivity to its layout. Each required view is looked up in source by id, cast
 * and stored on target. The back button and the two answer areas, num_size_shang and num_size_xia,
 * get click listeners that pass the tapped view to target.onViewClicked, which tells them apart by
 * id. unbind clears every field and listener, and it throws IllegalStateException if the binding
 * was already cleared.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class NumSizeActivity_ViewBinding<T extends NumSizeActivity> implements Unbinder {
  /**
   * unbind sets this to null, and that null marks the binding as used up.
   */
  protected T target;

  private View backView;

  /**
   * Kept apart from target.mNumSizeShang so that unbind can still reach the view and detach its
   * listener after the field is nulled.
   */
  private View numSizeShangView;

  private View numSizeXiaView;

  @UiThread
  public NumSizeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler; findRequiredView puts it in the
    // exception it throws when the id is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one step, which throws if the id is
    // absent or the view has another type.
    target.mImgNum1 = Utils.findRequiredViewAsType(source, R.id.img_num1, "field 'mImgNum1'", ImageView.class);
    target.mImgNumJian = Utils.findRequiredViewAsType(source, R.id.img_num_jian, "field 'mImgNumJian'", ImageView.class);
    target.mImgNum2 = Utils.findRequiredViewAsType(source, R.id.img_num2, "field 'mImgNum2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.num_size_shang, "field 'mNumSizeShang' and method 'onViewClicked'");
    target.mNumSizeShang = Utils.castView(view, R.id.num_size_shang, "field 'mNumSizeShang'", LinearLayout.class);
    numSizeShangView = view;
    // Debouncing delivers a quick double tap on an answer area once. Without it, onViewClicked
    // would run twice, and the second tap would be judged against the next question.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgNum3 = Utils.findRequiredViewAsType(source, R.id.img_num3, "field 'mImgNum3'", ImageView.class);
    target.mImgNumJia = Utils.findRequiredViewAsType(source, R.id.img_num_jia, "field 'mImgNumJia'", ImageView.class);
    target.mImgNum4 = Utils.findRequiredViewAsType(source, R.id.img_num4, "field 'mImgNum4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.num_size_xia, "field 'mNumSizeXia' and method 'onViewClicked'");
    target.mNumSizeXia = Utils.castView(view, R.id.num_size_xia, "field 'mNumSizeXia'", LinearLayout.class);
    numSizeXiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNumSizeBg = Utils.findRequiredViewAsType(source, R.id.num_size_bg, "field 'mNumSizeBg'", RelativeLayout.class);
    target.mMunCount = Utils.findRequiredViewAsType(source, R.id.mun_count, "field 'mMunCount'", MyTextView.class);
    target.mMunTime = Utils.findRequiredViewAsType(source, R.id.mun_time, "field 'mMunTime'", MyTextView.class);
  }

  /**
   * Clears the view fields first, then the listeners, and finally target, so a repeated call fails
   * at the null check before touching anything.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mImgNum1 = null;
    target.mImgNumJian = null;
    target.mImgNum2 = null;
    target.mNumSizeShang = null;
    target.mImgNum3 = null;
    target.mImgNumJia = null;
    target.mImgNum4 = null;
    target.mNumSizeXia = null;
    target.mNumSizeBg = null;
    target.mMunCount = null;
    target.mMunTime = null;

    // Each listener refers to target, so it is detached before the view reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
    numSizeShangView.setOnClickListener(null);
    numSizeShangView = null;
    numSizeXiaView.setOnClickListener(null);
    numSizeXiaView = null;

    this.target = null;
  }
}
