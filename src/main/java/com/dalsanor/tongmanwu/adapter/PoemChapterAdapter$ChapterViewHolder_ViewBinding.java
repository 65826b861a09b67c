/*
 * Binds the single chapter button of a ChapterViewHolder to its view by id, and nulls it again in
 * unbind, which throws if the binding was already cleared.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class PoemChapterAdapter$ChapterViewHolder_ViewBinding<T extends PoemChapterAdapter.ChapterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PoemChapterAdapter$ChapterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing bt_chapter view, or one that is not a MyTextView, fails here with mBtChapter named
    // in the message.
    target.mBtChapter = Utils.findRequiredViewAsType(source, R.id.bt_chapter, "field 'mBtChapter'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtChapter = null;

    this.target = null;
  }
}
