/*
 * Connects the views of EnglishDetailsActivity's inflated layout to its fields and sends taps on
 * six of them to the activity's onViewClicked. The constructor looks up each id in the source view
 * and casts it to the field's declared widget type. For the clickable views it also installs a
 * DebouncingOnClickListener and keeps the view in a private field. unbind reverses all of this: it
 * nulls the seventeen activity fields, detaches the six listeners and drops the target, so it can
 * run only once per binding.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

import pl.droidsonroids.gif.GifImageView;

public class EnglishDetailsActivity_ViewBinding<T extends EnglishDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Clickable views are held separately so unbind can still reach them to remove their listeners
   * after the activity fields have been nulled.
   */
  private View backClickTarget;

  private View shareClickTarget;

  private View micClickTarget;

  private View praiseClickTarget;

  private View shareButtonClickTarget;

  private View endClickTarget;

  @UiThread
  public EnglishDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if rl_bgp is absent from the layout or is not a FrameLayout;
    // the quoted text names the field in that error.
    target.mRlBgp = Utils.findRequiredViewAsType(source, R.id.rl_bgp, "field 'mRlBgp'", FrameLayout.class);
    target.mImgBgp = Utils.findRequiredViewAsType(source, R.id.img_bgp, "field 'mImgBgp'", ImageView.class);
    // For a view that is both bound and clickable, the raw view is fetched first so the same
    // instance can be cast into the field, remembered for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backClickTarget = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // next runs its queue, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward the clicked view itself, so onViewClicked must tell the
        // buttons apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageView.class);
    shareClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'mIvMic' and method 'onViewClicked'");
    target.mIvMic = Utils.castView(view, R.id.iv_mic, "field 'mIvMic'", ImageView.class);
    micClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMainDialog = Utils.findRequiredViewAsType(source, R.id.main_dialog, "field 'mMainDialog'", FrameLayout.class);
    target.mFlToys = Utils.findRequiredViewAsType(source, R.id.fl_toys, "field 'mFlToys'", FrameLayout.class);
    // toys_bg must be declared as a GifImageView in the layout, or the type check throws.
    target.mToysBg = Utils.findRequiredViewAsType(source, R.id.toys_bg, "field 'mToysBg'", GifImageView.class);
    target.mToysBgs = Utils.findRequiredViewAsType(source, R.id.toys_bgs, "field 'mToysBgs'", ImageView.class);
    target.mToys = Utils.findRequiredViewAsType(source, R.id.toys, "field 'mToys'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_praise, "field 'mButtonPraise' and method 'onViewClicked'");
    target.mButtonPraise = Utils.castView(view, R.id.button_praise, "field 'mButtonPraise'", ImageView.class);
    praiseClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_share, "field 'mButtonShare' and method 'onViewClicked'");
    target.mButtonShare = Utils.castView(view, R.id.button_share, "field 'mButtonShare'", ImageView.class);
    shareButtonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_end, "field 'mButtonEnd' and method 'onViewClicked'");
    target.mButtonEnd = Utils.castView(view, R.id.button_end, "field 'mButtonEnd'", ImageView.class);
    endClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlEnd = Utils.findRequiredViewAsType(source, R.id.fl_end, "field 'mFlEnd'", FrameLayout.class);
    target.mEngImg = Utils.findRequiredViewAsType(source, R.id.eng_img, "field 'mEngImg'", ImageView.class);
    target.mEngAm = Utils.findRequiredViewAsType(source, R.id.eng_am, "field 'mEngAm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlBgp = null;
    target.mImgBgp = null;
    target.mBack = null;
    target.mShare = null;
    target.mLlTitle = null;
    target.mIvMic = null;
    target.mMainDialog = null;
    target.mFlToys = null;
    target.mToysBg = null;
    target.mToysBgs = null;
    target.mToys = null;
    target.mButtonPraise = null;
    target.mButtonShare = null;
    target.mButtonEnd = null;
    target.mFlEnd = null;
    target.mEngImg = null;
    target.mEngAm = null;

    // These click fields are set unconditionally in the constructor, so they are non-null on the
    // first unbind.
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
    shareClickTarget.setOnClickListener(null);
    shareClickTarget = null;
    micClickTarget.setOnClickListener(null);
    micClickTarget = null;
    praiseClickTarget.setOnClickListener(null);
    praiseClickTarget = null;
    shareButtonClickTarget.setOnClickListener(null);
    shareButtonClickTarget = null;
    endClickTarget.setOnClickListener(null);
    endClickTarget = null;

    // Nulling target last arms the guard at the top of this method.
    this.target = null;
  }
}
