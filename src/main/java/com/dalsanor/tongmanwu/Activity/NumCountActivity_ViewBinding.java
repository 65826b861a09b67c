/*
 * Connects NumCountActivity to its layout. The constructor finds each required view in source by
 * id, casts it to the field's type and stores it on target. The back, num_shang and num_xia views
 * get click listeners that pass the tapped view to target.onViewClicked. unbind undoes all of this
 * and may succeed only once per binding.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class NumCountActivity_ViewBinding<T extends NumCountActivity> implements Unbinder {
  /**
   * unbind sets this to null, and a second unbind call detects that null and throws.
   */
  protected T target;

  /**
   * The three clickable views are kept here so that unbind can still remove their listeners after
   * the matching target fields are cleared.
   */
  private View backView;

  private View numShangView;

  private View numXiaView;

  @UiThread
  public NumCountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description when source has no view with
    // this id, so a missing view fails at bind time instead of at first use.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNumCountShang = Utils.findRequiredViewAsType(source, R.id.num_count_shang, "field 'mNumCountShang'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.num_shang, "field 'mNumShang' and method 'onViewClicked'");
    target.mNumShang = Utils.castView(view, R.id.num_shang, "field 'mNumShang'", RelativeLayout.class);
    numShangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNumCountXia = Utils.findRequiredViewAsType(source, R.id.num_count_xia, "field 'mNumCountXia'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.num_xia, "field 'mNumXia' and method 'onViewClicked'");
    target.mNumXia = Utils.castView(view, R.id.num_xia, "field 'mNumXia'", RelativeLayout.class);
    numXiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNumSizeBg = Utils.findRequiredViewAsType(source, R.id.num_size_bg, "field 'mNumSizeBg'", RelativeLayout.class);
    target.munCount = Utils.findRequiredViewAsType(source, R.id.mun_count, "field 'munCount'", MyTextView.class);
    target.munTime = Utils.findRequiredViewAsType(source, R.id.mun_time, "field 'munTime'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mNumCountShang = null;
    target.mNumShang = null;
    target.mNumCountXia = null;
    target.mNumXia = null;
    target.mNumSizeBg = null;
    target.munCount = null;
    target.munTime = null;

    // Each listener holds target, so it is detached as well as the fields being cleared; otherwise
    // the view would keep target reachable.
    backView.setOnClickListener(null);
    backView = null;
    numShangView.setOnClickListener(null);
    numShangView = null;
    numXiaView.setOnClickListener(null);
    numXiaView = null;

    this.target = null;
  }
}
