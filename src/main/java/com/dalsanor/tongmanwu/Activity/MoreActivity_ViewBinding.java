/*
 * Binds MoreActivity's back image and four menu rows from source into the target's fields. It also
 * sets a click listener on each of these views that forwards to target.onViewClicked. unbind
 * clears the fields and listeners, and it may be called only once.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class MoreActivity_ViewBinding<T extends MoreActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these five fields holds one clicked view so unbind can detach its listener.
   */
  private View view2131296482;

  private View view2131296613;

  private View view2131296610;

  private View view2131296611;

  private View view2131296612;

  @UiThread
  public MoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is found as a plain View first, so the same reference can be cast into the target
    // field, stored and given its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296482 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not play the
    // sound twice or start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_poetry, "field 'morePoetry' and method 'onViewClicked'");
    target.morePoetry = Utils.castView(view, R.id.more_poetry, "field 'morePoetry'", RelativeLayout.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_bilingual_bt, "field 'moreBilingualBt' and method 'onViewClicked'");
    target.moreBilingualBt = Utils.castView(view, R.id.more_bilingual_bt, "field 'moreBilingualBt'", RelativeLayout.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_childrensong_bt, "field 'moreChildrensongBt' and method 'onViewClicked'");
    target.moreChildrensongBt = Utils.castView(view, R.id.more_childrensong_bt, "field 'moreChildrensongBt'", RelativeLayout.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_playgame_bt, "field 'morePlaygameBt' and method 'onViewClicked'");
    target.morePlaygameBt = Utils.castView(view, R.id.more_playgame_bt, "field 'morePlaygameBt'", RelativeLayout.class);
    view2131296612 = view;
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
    // A repeated unbind throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.morePoetry = null;
    target.moreBilingualBt = null;
    target.moreChildrensongBt = null;
    target.morePlaygameBt = null;

    // Detaching the listeners stops a later click from calling onViewClicked after the target's
    // view fields have been set to null.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;

    // Dropping the reference lets the activity be collected and marks this binding as cleared.
    this.target = null;
  }
}
