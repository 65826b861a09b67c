/*
 * Binds each view field of SelectedAdapter.MyViewHolder to its view in an item layout, and clears
 * those fields again. The constructor looks up every id under the given source view with
 * Utils.findRequiredViewAsType and assigns the result, already typed, onto the holder. unbind
 * nulls the same fields and then drops the held target. The constructor must run before unbind,
 * and unbind works only once, because a second call finds target null and throws
 * IllegalStateException.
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
import com.dalsanor.tongmanwu.view.NineGridTestLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectedAdapter$MyViewHolder_ViewBinding<T extends SelectedAdapter.MyViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding writes. It is set to null at the end of unbind, which is how
   * a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each lookup passes a string naming the holder field, which Utils uses to describe the field
   * when a required view cannot be supplied as the requested type. The ids must exist in the
   * layout that source was inflated from.
   */
  @UiThread
  public SelectedAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mIvUserImage = Utils.findRequiredViewAsType(source, R.id.iv_userImage, "field 'mIvUserImage'", CircleImageView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mImgAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'mImgAttention'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
    target.mLayoutNineGrid = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'mLayoutNineGrid'", NineGridTestLayout.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mImgLookedNum = Utils.findRequiredViewAsType(source, R.id.img_lookedNum, "field 'mImgLookedNum'", ImageView.class);
    target.mTvLookedNum = Utils.findRequiredViewAsType(source, R.id.tv_lookedNum, "field 'mTvLookedNum'", TextView.class);
    target.mImgForwardNum = Utils.findRequiredViewAsType(source, R.id.img_forwardNum, "field 'mImgForwardNum'", ImageView.class);
    target.mTvForwardNum = Utils.findRequiredViewAsType(source, R.id.tv_forwardNum, "field 'mTvForwardNum'", TextView.class);
    target.mImgDiscussNum = Utils.findRequiredViewAsType(source, R.id.img_discussNum, "field 'mImgDiscussNum'", ImageView.class);
    target.mTvDiscussNum = Utils.findRequiredViewAsType(source, R.id.tv_discussNum, "field 'mTvDiscussNum'", TextView.class);
    target.mImgThumbUpNum = Utils.findRequiredViewAsType(source, R.id.img_thumbUpNum, "field 'mImgThumbUpNum'", ImageView.class);
    target.mTvThumbUpNum = Utils.findRequiredViewAsType(source, R.id.tv_thumbUpNum, "field 'mTvThumbUpNum'", TextView.class);
    target.mTvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'mTvDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so the check and the nulling below all act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlItem = null;
    target.mIvUserImage = null;
    target.mTvUser = null;
    target.mTvData = null;
    target.mImgAttention = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mImgOne = null;
    target.mLayoutNineGrid = null;
    target.mTvTag = null;
    target.mImgLookedNum = null;
    target.mTvLookedNum = null;
    target.mImgForwardNum = null;
    target.mTvForwardNum = null;
    target.mImgDiscussNum = null;
    target.mTvDiscussNum = null;
    target.mImgThumbUpNum = null;
    target.mTvThumbUpNum = null;
    target.mTvDel = null;

    // Cleared last, so any later call to unbind hits the check above instead of touching the
    // holder again.
    this.target = null;
  }
}
