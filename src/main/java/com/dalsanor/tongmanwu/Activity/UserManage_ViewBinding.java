/*
 * Binds sixteen views of a UserManage layout to fields of the activity. Clicks on eight of them,
 * the return, user-out and head views and five rows, go to its single onViewClicked, which must
 * tell them apart by the View passed in. The constructor does every lookup in one pass from a
 * source root. Each clickable view is stored both in the target and in a private field, so unbind
 * can detach its listener later. unbind clears the target's fields, then the listeners, then the
 * target itself, so it works once per binding.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserManage_ViewBinding<T extends UserManage> implements Unbinder {
  protected T target;

  private View view2131296570;

  private View view2131296701;

  private View view2131296688;

  private View view2131296575;

  private View view2131296580;

  private View view2131296577;

  private View view2131296579;

  private View view2131296578;

  /**
   * Lookups run in order and stop at the first missing or wrongly typed view, throwing an
   * exception whose message names the field. Every one of the sixteen ids must therefore exist in
   * the source. For a clickable view, findRequiredView fetches it and castView checks its type.
   * The same View object then goes into the target field and the private field.
   */
  @UiThread
  public UserManage_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'mLlReturn' and method 'onViewClicked'");
    target.mLlReturn = Utils.castView(view, R.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTilteName = Utils.findRequiredViewAsType(source, R.id.tv_tilte_name, "field 'mTvTilteName'", TextView.class);
    target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'mIvMenu'", ImageView.class);
    // The avatar must be a CircleImageView in the layout, since the type check here fails for a
    // plain ImageView.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_user_out, "field 'mRvUserOut' and method 'onViewClicked'");
    target.mRvUserOut = Utils.castView(view, R.id.rv_user_out, "field 'mRvUserOut'", TextView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain text fields from here on get no listener, so tapping them never reaches
    // onViewClicked.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_userSex, "field 'mTvUserSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rr_head, "field 'mRrHead' and method 'onViewClicked'");
    target.mRrHead = Utils.castView(view, R.id.rr_head, "field 'mRrHead'", RelativeLayout.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_uesrName, "field 'mLlUesrName' and method 'onViewClicked'");
    target.mLlUesrName = Utils.castView(view, R.id.ll_uesrName, "field 'mLlUesrName'", LinearLayout.class);
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userSex, "field 'mLlUserSex' and method 'onViewClicked'");
    target.mLlUserSex = Utils.castView(view, R.id.ll_userSex, "field 'mLlUserSex'", LinearLayout.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userBirthday, "field 'mLlUserBirthday' and method 'onViewClicked'");
    target.mLlUserBirthday = Utils.castView(view, R.id.ll_userBirthday, "field 'mLlUserBirthday'", LinearLayout.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userIntroduce, "field 'mLlUserIntroduce' and method 'onViewClicked'");
    target.mLlUserIntroduce = Utils.castView(view, R.id.ll_userIntroduce, "field 'mLlUserIntroduce'", LinearLayout.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUserIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_userIntroduce, "field 'mTvUserIntroduce'", TextView.class);
    target.mTvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_userBirthday, "field 'mTvUserBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_userCity, "field 'mLlUserCity' and method 'onViewClicked'");
    target.mLlUserCity = Utils.castView(view, R.id.ll_userCity, "field 'mLlUserCity'", LinearLayout.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUserCity = Utils.findRequiredViewAsType(source, R.id.tv_userCity, "field 'mTvUserCity'", TextView.class);
  }

  /**
   * Throws IllegalStateException when called a second time, because target is nulled at the end.
   * An override must call this method, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mLlReturn = null;
    target.mTvTilteName = null;
    target.mIvMenu = null;
    target.mCircleImageView = null;
    target.mRvUserOut = null;
    target.mTvName = null;
    target.mTvUserSex = null;
    target.mRrHead = null;
    target.mLlUesrName = null;
    target.mLlUserSex = null;
    target.mLlUserBirthday = null;
    target.mLlUserIntroduce = null;
    target.mTvUserIntroduce = null;
    target.mTvUserBirthday = null;
    target.mLlUserCity = null;
    target.mTvUserCity = null;

    // Each listener is removed before its private reference is dropped. After this no view keeps a
    // handler pointing at the activity through this binding.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;

    this.target = null;
  }
}
