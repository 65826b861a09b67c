/*
 * Wires a MyFollowViewHolder's view fields to the views of one inflated row and later releases
 * them. The constructor looks up five views by id in the source view, casting each one to its
 * field's type. unbind clears the same fields and may run only once per binding.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFollowAdapter$MyFollowViewHolder_ViewBinding<T extends MyFollowAdapter.MyFollowViewHolder> implements Unbinder {
  /**
   * The holder whose fields get filled; it is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  protected T target;

  @UiThread
  public MyFollowAdapter$MyFollowViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here with the quoted
    // field name in the message, rather than leaving a null field for the adapter to trip over
    // later.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_userImage, "field 'mIvUserImage'", CircleImageView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvUesrid = Utils.findRequiredViewAsType(source, R.id.tv_uesrid, "field 'mTvUesrid'", TextView.class);
    target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlItem = null;
    target.mIvUserImage = null;
    target.mTvUser = null;
    target.mTvUesrid = null;
    target.mImgFollow = null;

    this.target = null;
  }
}
