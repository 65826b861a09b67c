/*
 * Binds the views of a TheaterActivity layout to fields of the activity, and routes clicks on
 * three image views to its single onViewClicked. The constructor looks up each view under a source
 * root and stores it in the target. It also keeps the three clickable views in private fields so
 * that unbind can detach their listeners. unbind undoes all of this and can run only once, after
 * which the target holds none of the views.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.RoundAngleImageView;

public class TheaterActivity_ViewBinding<T extends TheaterActivity> implements Unbinder {
  protected T target;

  private View view2131296790;

  private View view2131296363;

  private View view2131296364;

  /**
   * Each lookup throws an exception naming the field when its view is absent or of another type,
   * so the layout must contain all six ids. All three clickable views share one handler, which
   * must tell them apart by the View it receives.
   */
  @UiThread
  public TheaterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toy_back, "field 'mToyBack' and method 'onViewClicked'");
    target.mToyBack = Utils.castView(view, R.id.toy_back, "field 'mToyBack'", ImageView.class);
    view2131296790 = view;
    // Clicks go through a debouncing listener, so a quick repeat tap does not reach onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_musicpage_starts, "field 'mBtnMusicpageStarts' and method 'onViewClicked'");
    target.mBtnMusicpageStarts = Utils.castView(view, R.id.btn_musicpage_starts, "field 'mBtnMusicpageStarts'", ImageView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_musicpage_submit, "field 'mBtnMusicpageSubmit' and method 'onViewClicked'");
    target.mBtnMusicpageSubmit = Utils.castView(view, R.id.btn_musicpage_submit, "field 'mBtnMusicpageSubmit'", ImageView.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mZhanWeiFu = Utils.findRequiredViewAsType(source, R.id.zhanweifu, "field 'mZhanWeiFu'", RoundAngleImageView.class);
    target.mRvMisItem = Utils.findRequiredViewAsType(source, R.id.rv_mis_item, "field 'mRvMisItem'", RecyclerView.class);
  }

  /**
   * this.target is cleared last, so a second call hits the null check and throws. Removing the
   * listeners drops the anonymous handlers, which capture the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mToyBack = null;
    target.mBtnMusicpageStarts = null;
    target.mBtnMusicpageSubmit = null;
    target.mTitle = null;
    target.mZhanWeiFu = null;
    target.mRvMisItem = null;

    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;

    this.target = null;
  }
}
