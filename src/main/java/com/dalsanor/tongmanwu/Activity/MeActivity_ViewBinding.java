/*
 * Connects MeActivity to its layout. The constructor looks up each view in source and stores it in
 * the matching field of the target. It also gives the four tab rows and the back image a click
 * listener that calls target.onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class MeActivity_ViewBinding<T extends MeActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The five clickable views are kept here only so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131296683;

  private View view2131296693;

  private View view2131296684;

  private View view2131296685;

  private View view2131296482;

  @UiThread
  public MeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable view: the raw View is found first, then cast to the
    // field's type, then stored and given its listener.
    View view;
    target.informationIdBt = Utils.findRequiredViewAsType(source, R.id.information_id_bt, "field 'informationIdBt'", ImageView.class);
    target.informationIdBtAct = Utils.findRequiredViewAsType(source, R.id.information_id_bt_act, "field 'informationIdBtAct'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_information, "field 'rlInformation' and method 'onViewClicked'");
    target.rlInformation = Utils.castView(view, R.id.rl_information, "field 'rlInformation'", RelativeLayout.class);
    view2131296683 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes the view on, so
    // onViewClicked receives the clicked row and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.informationActivityBt = Utils.findRequiredViewAsType(source, R.id.information_activity_bt, "field 'informationActivityBt'", ImageView.class);
    target.informationActivityBtAct = Utils.findRequiredViewAsType(source, R.id.information_activity_bt_act, "field 'informationActivityBtAct'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_information_activity, "field 'rvInformationActivity' and method 'onViewClicked'");
    target.rvInformationActivity = Utils.castView(view, R.id.rv_information_activity, "field 'rvInformationActivity'", RelativeLayout.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.informationDiamondBt = Utils.findRequiredViewAsType(source, R.id.information_diamond_bt, "field 'informationDiamondBt'", ImageView.class);
    target.informationDiamondBtAct = Utils.findRequiredViewAsType(source, R.id.information_diamond_bt_act, "field 'informationDiamondBtAct'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_information_diamond, "field 'rlInformationDiamond' and method 'onViewClicked'");
    target.rlInformationDiamond = Utils.castView(view, R.id.rl_information_diamond, "field 'rlInformationDiamond'", RelativeLayout.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.informationSettingBt = Utils.findRequiredViewAsType(source, R.id.information_setting_bt, "field 'informationSettingBt'", ImageView.class);
    target.informationSettingBtAct = Utils.findRequiredViewAsType(source, R.id.information_setting_bt_act, "field 'informationSettingBtAct'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_information_setting, "field 'rlInformationSetting' and method 'onViewClicked'");
    target.rlInformationSetting = Utils.castView(view, R.id.rl_information_setting, "field 'rlInformationSetting'", RelativeLayout.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container gets no listener; MeActivity's fragment transactions refer to it by its id.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.informationIdBt = null;
    target.informationIdBtAct = null;
    target.rlInformation = null;
    target.informationActivityBt = null;
    target.informationActivityBtAct = null;
    target.rvInformationActivity = null;
    target.informationDiamondBt = null;
    target.informationDiamondBtAct = null;
    target.rlInformationDiamond = null;
    target.informationSettingBt = null;
    target.informationSettingBtAct = null;
    target.rlInformationSetting = null;
    target.imgBack = null;
    target.fragmentContainer = null;

    // Removing each listener keeps a later click from calling onViewClicked on an activity whose
    // view fields are now null.
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;

    // Clearing target last is what makes the null check above catch a repeated call.
    this.target = null;
  }
}
