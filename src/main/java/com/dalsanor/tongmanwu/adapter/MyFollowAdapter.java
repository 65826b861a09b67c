/*
 * Shows followed users in a RecyclerView, one item_my_follow row per entry of the bean's
 * object.body list. onCreateViewHolder inflates a row and binds its views into a
 * MyFollowViewHolder. onBindViewHolder fills the avatar, name, introduction and a relation icon
 * for the position, and sets a click listener on the icon that starts an activity with that
 * entry's name and birthday as extras. getItemCount returns 0 when object or body is null, so the
 * list stays empty until data is there.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Bean.MyFollowBean;
import com.dalsanor.tongmanwu.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFollowAdapter extends RecyclerView.Adapter {
    private MyFollowBean mBodyBeans;
    private Context mContext;
    /**
     * Holds only the most recently bound holder; each bind overwrites it, so outside
     * onBindViewHolder it does not stand for any particular row.
     */
    private MyFollowViewHolder mHolder;

    public MyFollowAdapter(MyFollowBean bodyBeans, Context context) {
        mBodyBeans = bodyBeans;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent's
        // layout params still apply to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_follow, parent, false);
        return new MyFollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        mHolder = (MyFollowViewHolder) holder;
        String userImg = mBodyBeans.object.body.get(position).userImg;
        String introduction = mBodyBeans.object.body.get(position).introduction;
        String birthDay=mBodyBeans.object.body.get(position).birthDay;
        String userName=mBodyBeans.object.body.get(position).userName;
        String relation=mBodyBeans.object.body.get(position).relation;
        // A null avatar URL falls back to a bundled placeholder; setting it explicitly also
        // replaces an image left over when the holder is reused from another row.
        if (userImg!=null) {
            // 用户头像
            Glide.with(mContext).load(userImg).into(mHolder.mIvUserImage);

        } else {
            mHolder.mIvUserImage.setImageResource(R.drawable.img_circle_avatar_weodenglu);
        }
        mHolder.mTvUser.setText(userName);
        mHolder.mTvUesrid.setText(introduction);
        // A relation of "1", "2" or "3" each picks its own icon; any other value leaves the icon
        // that this holder showed for its previous row.
        if (relation.equals("1")){
            mHolder.mImgFollow.setImageResource(R.drawable.wodeguanzhu_pengyou);
        }else if (relation.equals("2")){
            mHolder.mImgFollow.setImageResource(R.drawable.wodeguanzhu_yiguanzhu);
        }else if (relation.equals("3")){
            mHolder.mImgFollow.setImageResource(R.drawable.wodeguanzhu_jiaguanzhu);
        }
        // The listener is replaced on every bind, so it captures the values of the current
        // position; for example, a holder moved from position 0 to 5 sends the name and birthday
        // of entry 5.
        mHolder.mImgFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("userName",userName);
                intent.putExtra("birthDay",birthDay);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Guards against a response without object or body; onBindViewHolder runs only for
        // positions below this count.
        if (mBodyBeans.object != null && mBodyBeans.object.body != null) {
            return mBodyBeans.object.body.size();
        } else {
            return 0;
        }
    }

    static class MyFollowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.iv_userImage)
        CircleImageView mIvUserImage;
        @BindView(R.id.tv_user)
        TextView mTvUser;
        @BindView(R.id.tv_uesrid)
        TextView mTvUesrid;
        @BindView(R.id.img_follow)
        ImageView mImgFollow;

        MyFollowViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
