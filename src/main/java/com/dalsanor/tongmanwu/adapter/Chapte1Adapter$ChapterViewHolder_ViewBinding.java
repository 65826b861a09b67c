/*
 * Binds the single chapter button of a Chapte1Adapter row. The constructor finds it by id in the
 * row view and stores it on the holder, and unbind clears it and drops the holder.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class Chapte1Adapter$ChapterViewHolder_ViewBinding<T extends Chapte1Adapter.ChapterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public Chapte1Adapter$ChapterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming mBtChapter when the id is absent or the view is not a MyTextView.
    target.mBtChapter = Utils.findRequiredViewAsType(source, R.id.bt_chapter, "field 'mBtChapter'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtChapter = null;

    this.target = null;
  }
}
