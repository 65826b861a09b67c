/*
 * Finds a syllable cell's root layout, pinyin text and character text in the given view, checked
 * as LinearLayout and TextView, and stores them in the holder; unbind returns the three fields and
 * the stored target to null, and a second unbind throws.
 */
package com.dalsanor.tongmanwu.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;

public class PoetryDetailsAdapter$PoetryDetailsItemAdapter$PoetryDetailsItemViewHolder_ViewBinding<T extends PoetryDetailsAdapter.PoetryDetailsItemAdapter.PoetryDetailsItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PoetryDetailsAdapter$PoetryDetailsItemAdapter$PoetryDetailsItemViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // R.id.ll_item is also bound by the line row, but this lookup searches only the cell's own
    // view.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mItemPinyin = Utils.findRequiredViewAsType(source, R.id.item_pinyin, "field 'mItemPinyin'", TextView.class);
    target.mItemHanzi = Utils.findRequiredViewAsType(source, R.id.item_hanzi, "field 'mItemHanzi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlItem = null;
    target.mItemPinyin = null;
    target.mItemHanzi = null;

    this.target = null;
  }
}
