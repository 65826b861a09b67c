/*
 * Connects LoginActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up seven views in source and throws if a required id is absent or has the
 * wrong type. It stores them in the target's fields and gives five of them a listener that calls
 * onViewClicked. unbind reverses this once: it nulls the fields, detaches the listeners and drops
 * the target, and a second call throws.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyEditView;
import com.dalsanor.tongmanwu.view.MyTextView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View imgCodeView;

  private View tvAgreeView;

  private View btLoginView;

  private View btNextView;

  private View imgBackView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'mUserPhone'", MyEditView.class);
    target.mUserCode = Utils.findRequiredViewAsType(source, R.id.userCode, "field 'mUserCode'", MyEditView.class);
    // The description names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.imgCode, "field 'mImgCode' and method 'onViewClicked'");
    target.mImgCode = Utils.castView(view, R.id.imgCode, "field 'mImgCode'", MyTextView.class);
    imgCodeView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onViewClicked'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = Utils.castView(view, R.id.bt_next, "field 'mBtNext'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserPhone = null;
    target.mUserCode = null;
    target.mImgCode = null;
    target.tvAgree = null;
    target.mBtLogin = null;
    target.mBtNext = null;
    target.mImgBack = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through the anonymous classes.
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
