// Stand-in for the unserved com.chad BaseRecyclerViewAdapterHelper library, with only the members this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter that inflates one layout per item type and hands each row to convert(). */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends RecyclerView.Adapter<K> {

    private final SparseIntArray layouts = new SparseIntArray();
    private final List<T> data;

    public BaseMultiItemQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Makes the holder; a subclass whose K is not BaseViewHolder itself must override this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }
}
