/*
 * Binds the views of a user screen layout to fields of a UserFragment and sends clicks on five of
 * them to its onViewClicked method. The constructor finds each view by id inside source, casts it
 * to the field's type, and attaches a debouncing click listener to the clickable ones, which it
 * also keeps in private fields. unbind reverses this: it nulls the fragment's view fields,
 * detaches and drops the five listeners, and clears target, so a second call throws.
 */
package com.dalsanor.tongmanwu.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Stays set from construction until unbind; its null value is what marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Keeps the view found under user_img_bt so unbind can detach its listener; the next four fields
   * do the same for bt_login, user_name_bt, user_sex_bt and user_age_bt.
   */
  private View view2131296874;

  private View view2131296352;

  private View view2131296876;

  private View view2131296878;

  private View view2131296873;

  /**
   * Must run on the UI thread; Utils.findRequiredView throws if source lacks any of the nine ids,
   * so the layout must contain all of them.
   */
  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, so every listener is attached before the local is
    // reassigned.
    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", CircleImageView.class);
    // The description names both the field and the handler so that a missing-view error says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.user_img_bt, "field 'userImgBt' and method 'onViewClicked'");
    target.userImgBt = Utils.castView(view, R.id.user_img_bt, "field 'userImgBt'", ImageView.class);
    view2131296874 = view;
    // All five listeners call the same onViewClicked with the clicked view, so the fragment must
    // tell the buttons apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", MyTextView.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // userName, userSex and userAge are display fields only and get no listener, so unbind only
    // nulls them.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.user_name_bt, "field 'userNameBt' and method 'onViewClicked'");
    target.userNameBt = Utils.castView(view, R.id.user_name_bt, "field 'userNameBt'", ImageView.class);
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.user_sex_bt, "field 'userSexBt' and method 'onViewClicked'");
    target.userSexBt = Utils.castView(view, R.id.user_sex_bt, "field 'userSexBt'", ImageView.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'userAge'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.user_age_bt, "field 'userAgeBt' and method 'onViewClicked'");
    target.userAgeBt = Utils.castView(view, R.id.user_age_bt, "field 'userAgeBt'", ImageView.class);
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; callers overriding it must call the super version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call finds target already null and fails here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgUser = null;
    target.userImgBt = null;
    target.btLogin = null;
    target.userName = null;
    target.userNameBt = null;
    target.userSex = null;
    target.userSexBt = null;
    target.userAge = null;
    target.userAgeBt = null;

    // Removing each listener stops the views from holding the anonymous listeners, which capture
    // the fragment.
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;

    // Cleared last, so the null check above only passes on the first call.
    this.target = null;
  }
}
