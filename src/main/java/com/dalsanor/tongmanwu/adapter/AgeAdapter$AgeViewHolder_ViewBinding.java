/*
 * Wires the two views of an age row into an AgeViewHolder and later releases them. The constructor
 * looks up each view by id in the row layout and stores it on the holder, and unbind clears those
 * references once.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class AgeAdapter$AgeViewHolder_ViewBinding<T extends AgeAdapter.AgeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AgeAdapter$AgeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType stops with an error that names the quoted field if the id is missing
    // or the view is not a LinearLayout.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end of the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlItem = null;
    target.mAge = null;

    this.target = null;
  }
}
