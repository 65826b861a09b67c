/*
 * Shows one image row per entry of a list of drawable resource ids: each row is inflated from
 * item_my_bg, and on bind its main image is set from the id at that position.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.R;

import java.util.List;

public class MyBgAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Entries are passed to setImageResource, so each must be a drawable resource id; the list
     * size is the row count.
     */
    private List<Integer> mlist;

    public MyBgAdapter(List<Integer> list, Context context) {
        this.mlist = list;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's; passing false leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_bg, parent, false);
        return new MyBgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyBgViewHolder holder1 = (MyBgViewHolder) holder;
        holder1.mImgMyBg.setImageResource(mlist.get(position));

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    static class MyBgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_my_bg)
        ImageView mImgMyBg;
        @BindView(R.id.img_yes)
        ImageView mImgYes;

        MyBgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
