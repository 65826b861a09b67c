/*
 * Binds views from a layout to fields of a MainActivity and routes seven of those views' clicks to
 * its onViewClicked, using ButterKnife's runtime helpers. The constructor does all lookups and
 * listener wiring at once, and unbind reverses it. Every binding is required, so a layout lacking
 * any of these ids or holding a view of another type fails during construction. The binding keeps
 * its own references to the clickable views so unbind can detach their listeners after the
 * activity's fields are cleared.
 */
package com.dalsanor.tongmanwu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.view.BindableScrollView;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the other clickable views below are held
   * the same way.
   */
  private View imgMathView;

  private View imgEnglishView;

  private View hornPlayView;

  private View homeChangesceneBtView;

  private View homeAchievementBtView;

  private View homeInformationBtView;

  private View homeMoreBtView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception here, naming the field in the
    // quoted description.
    target.mGifXiaoai = Utils.findRequiredViewAsType(source, R.id.gif_xiaoai, "field 'mGifXiaoai'", GifImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", BindableScrollView.class);
    View view;
    // Looked up first as a plain View and then cast, because the same view is needed both for the
    // typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.img_math, "field 'mImgMath' and method 'onViewClicked'");
    target.mImgMath = Utils.castView(view, R.id.img_math, "field 'mImgMath'", ImageView.class);
    imgMathView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it on a later posted frame, so a second tap on any bound view in the same burst
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven clickable views call this one method, so the activity must tell them apart by
        // clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_english, "field 'mImgEnglish' and method 'onViewClicked'");
    target.mImgEnglish = Utils.castView(view, R.id.img_english, "field 'mImgEnglish'", ImageView.class);
    imgEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTabMenu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'mTabMenu'", LinearLayout.class);
    target.mFinger0 = Utils.findRequiredViewAsType(source, R.id.finger0, "field 'mFinger0'", GifImageView.class);
    target.mFinger1 = Utils.findRequiredViewAsType(source, R.id.finger1, "field 'mFinger1'", GifImageView.class);
    target.mFinger2 = Utils.findRequiredViewAsType(source, R.id.finger2, "field 'mFinger2'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.horn_play, "field 'mHornPlay' and method 'onViewClicked'");
    target.mHornPlay = Utils.castView(view, R.id.horn_play, "field 'mHornPlay'", ImageButton.class);
    hornPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_changescene_bt, "field 'homeChangesceneBt' and method 'onViewClicked'");
    target.homeChangesceneBt = Utils.castView(view, R.id.home_changescene_bt, "field 'homeChangesceneBt'", ImageView.class);
    homeChangesceneBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_achievement_bt, "field 'homeAchievementBt' and method 'onViewClicked'");
    target.homeAchievementBt = Utils.castView(view, R.id.home_achievement_bt, "field 'homeAchievementBt'", ImageView.class);
    homeAchievementBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_information_bt, "field 'homeInformationBt' and method 'onViewClicked'");
    target.homeInformationBt = Utils.castView(view, R.id.home_information_bt, "field 'homeInformationBt'", ImageView.class);
    homeInformationBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_more_bt, "field 'homeMoreBt' and method 'onViewClicked'");
    target.homeMoreBt = Utils.castView(view, R.id.home_more_bt, "field 'homeMoreBt'", ImageView.class);
    homeMoreBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llSome = Utils.findRequiredViewAsType(source, R.id.ll_some, "field 'llSome'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails because target is nulled at the end of the first, so unbind is one-shot
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields drops its references to views of a layout that is being torn
    // down.
    target.mGifXiaoai = null;
    target.mScrollView = null;
    target.mImgMath = null;
    target.mImgEnglish = null;
    target.mTabMenu = null;
    target.mFinger0 = null;
    target.mFinger1 = null;
    target.mFinger2 = null;
    target.mHornPlay = null;
    target.homeChangesceneBt = null;
    target.homeAchievementBt = null;
    target.homeInformationBt = null;
    target.homeMoreBt = null;
    target.llSome = null;

    // Removing each listener releases the anonymous class that captured target, so the view no
    // longer holds the activity.
    imgMathView.setOnClickListener(null);
    imgMathView = null;
    imgEnglishView.setOnClickListener(null);
    imgEnglishView = null;
    hornPlayView.setOnClickListener(null);
    hornPlayView = null;
    homeChangesceneBtView.setOnClickListener(null);
    homeChangesceneBtView = null;
    homeAchievementBtView.setOnClickListener(null);
    homeAchievementBtView = null;
    homeInformationBtView.setOnClickListener(null);
    homeInformationBtView = null;
    homeMoreBtView.setOnClickListener(null);
    homeMoreBtView = null;

    // Done last, after every use of target above; this also arms the already-cleared check for any
    // later call.
    this.target = null;
  }
}
