/*
 * Binds nine views of a PoetryDetailsActivity to its fields by id, checks each one's type, and
 * sends clicks on the scroll frame, return button and record button to onViewClicked. unbind
 * clears those fields, detaches the three listeners and forgets the target. The fields must not be
 * used after that.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class PoetryDetailsActivity_ViewBinding<T extends PoetryDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind() can remove their listeners after the target's
   * fields are nulled.
   */
  private View view2131296449;

  private View view2131296354;

  private View view2131296355;

  @UiThread
  public PoetryDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", MyTextView.class);
    target.mPoet = Utils.findRequiredViewAsType(source, R.id.poet, "field 'mPoet'", MyTextView.class);
    target.mRvPoetry = Utils.findRequiredViewAsType(source, R.id.rv_Poetry, "field 'mRvPoetry'", RecyclerView.class);
    target.mLinearHidden = Utils.findRequiredViewAsType(source, R.id.linear_hidden, "field 'mLinearHidden'", LinearLayout.class);
    // The same view fills the mFlScroll field and receives the click listener, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.fl_scroll, "field 'mFlScroll' and method 'onViewClicked'");
    target.mFlScroll = Utils.castView(view, R.id.fl_scroll, "field 'mFlScroll'", FrameLayout.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlScroll = Utils.findRequiredViewAsType(source, R.id.rl_scroll, "field 'mRlScroll'", RelativeLayout.class);
    target.mBg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'mBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_return, "field 'mBtReturn' and method 'onViewClicked'");
    target.mBtReturn = Utils.castView(view, R.id.bt_return, "field 'mBtReturn'", ImageView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_taped, "field 'mBtTaped' and method 'onViewClicked'");
    target.mBtTaped = Utils.castView(view, R.id.bt_taped, "field 'mBtTaped'", Button.class);
    view2131296355 = view;
    // Every click still goes through onViewClicked, which tells the buttons apart by view id.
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
    // Guards against a second unbind(): the target is null by then, so the call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleName = null;
    target.mPoet = null;
    target.mRvPoetry = null;
    target.mLinearHidden = null;
    target.mFlScroll = null;
    target.mRlScroll = null;
    target.mBg = null;
    target.mBtReturn = null;
    target.mBtTaped = null;

    // Removing the listeners drops their references to the target, whose fields were cleared
    // above.
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;

    this.target = null;
  }
}
