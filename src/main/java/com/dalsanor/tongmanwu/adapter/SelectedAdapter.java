/*
 * Shows a feed of posts as RecyclerView rows and sends each row's like, follow and delete actions
 * to a server. The adapter reads from one list of BodyBean records. onBindViewHolder fills a
 * holder's views from one record and attaches click listeners; their HTTP callbacks change that
 * same record object and then ask RecyclerView to rebind, so the bound views are redrawn from the
 * updated record. refresh and add replace or extend the list in place, each followed by its
 * matching notify call. The user id given to the constructor goes out with every request.
 */
package com.dalsanor.tongmanwu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsanor.tongmanwu.Activity.ImagePreviewActivity;
import com.dalsanor.tongmanwu.Bean.ClickStudy;
import com.dalsanor.tongmanwu.Bean.SelectedFragmentBean.ObjectBean.BodyBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.DeviceUtils;
import com.dalsanor.tongmanwu.utils.TimeUtil;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.NineGridTestLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectedAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Changed in place by refresh, add and the delete callback, so the list passed in must support
     * add and remove, and the caller's list sees every change.
     */
    private List<BodyBean> mList;
    /**
     * The current user's id, sent as userId with every request. It differs from each record's own
     * userId, the post author, which the follow request sends as friendId.
     */
    private int mUserId;

    public SelectedAdapter(Context context, List<BodyBean> list, int userId) {
        this.mContext = context;
        this.mList = list;
        this.mUserId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the RecyclerView, which attaches the view itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        final MyViewHolder mHolder = (MyViewHolder) holder;
        
        // Holders are recycled, and the branches below hide some of these views. Without this
        // reset, a view hidden for an earlier record would stay hidden for this one.
        mHolder.mTvTitle.setVisibility(View.VISIBLE);
        mHolder.mTvTag.setVisibility(View.VISIBLE);
        mHolder.mImgAttention.setVisibility(View.VISIBLE);
        mHolder.mImgOne.setVisibility(View.VISIBLE);
        mHolder.mLayoutNineGrid.setVisibility(View.VISIBLE);
        mHolder.mTvDel.setVisibility(View.VISIBLE);

        String userImg = mList.get(position).userImg;
        String noteName = mList.get(position).noteName;
        String theme = mList.get(position).theme;
        String text = mList.get(position).text;
        String time = mList.get(position).time;
        String tag = mList.get(position).tag;
        final ArrayList<String> imgUrl = mList.get(position).imgUrl;
        String lookedNum = mList.get(position).lookedNum;
        String forwardNum = mList.get(position).forwardNum;
        String thumbUpNum = mList.get(position).thumbUpNum;
        final int userId = mList.get(position).userId;
        String discussNum = mList.get(position).discussNum;
        int relation = mList.get(position).relation;
        final int homePageRecordId = mList.get(position).homePageRecordId;
        int isLike = mList.get(position).isLike;
        // The callbacks below must change this record object itself; the locals above are copies
        // read once at bind time and would not reach the list.
        final BodyBean bodyBean = mList.get(position);

        // The time string is read in the device's default time zone and turned from milliseconds
        // into seconds for TimeUtil.getChatTimeStr. If parsing fails, the stack trace is printed
        // and mTvData keeps whatever text it already had.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            long seconds = simpleDateFormat.parse(time).getTime() / 1000;//秒

            mHolder.mTvData.setText(TimeUtil.getChatTimeStr(seconds));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mHolder.mTvUser.setText(noteName);
        mHolder.mTvContent.setText(text);
        mHolder.mTvLookedNum.setText(lookedNum);
        mHolder.mTvForwardNum.setText(forwardNum);
        mHolder.mTvDiscussNum.setText(discussNum);
        mHolder.mTvThumbUpNum.setText(thumbUpNum);


        // Only null hides the title; an empty theme still leaves the view visible, with no text.
        if (theme == null) {
            mHolder.mTvTitle.setVisibility(View.GONE);
        } else {
            mHolder.mTvTitle.setText(theme);
        }

        if (tag != null) {
            mHolder.mTvTag.setText(tag);
        } else {
            mHolder.mTvTag.setVisibility(View.GONE);
        }

        // Glide loads the avatar asynchronously; a null URL shows the bundled default avatar
        // drawable instead.
        if (userImg != null) {
            Glide.with(mContext).load(userImg).into(mHolder.mIvUserImage);
        } else {
            mHolder.mIvUserImage.setImageResource(R.drawable.img_circle_avatar_weodenglu);
        }

        // relation picks the row's action. With 1 the followed icon shows, with 0 the follow icon
        // shows, and in both cases the delete view is hidden. Any other value, for example 2,
        // hides the follow icon and shows delete instead.
        if (relation == 1) {
            mHolder.mImgAttention.setVisibility(View.VISIBLE);
            mHolder.mImgAttention.setBackgroundResource(R.drawable.wodeguanzhu_yiguanzhu);
            mHolder.mTvDel.setVisibility(View.GONE);
        } else if (relation == 0) {
            mHolder.mImgAttention.setBackgroundResource(R.drawable.wodeguanzhu_jiaguanzhu);
            mHolder.mImgAttention.setVisibility(View.VISIBLE);
            mHolder.mTvDel.setVisibility(View.GONE);
        } else {
            mHolder.mImgAttention.setVisibility(View.GONE);
            mHolder.mTvDel.setVisibility(View.VISIBLE);
        }

        if (isLike == 1) {
            mHolder.mImgThumbUpNum.setBackgroundResource(R.drawable.hudong_dianzan_liang);
        } else {
            mHolder.mImgThumbUpNum.setBackgroundResource(R.drawable.hudong_dianzan);
        }

        // Exactly one URL uses the single ImageView, which DeviceUtils resizes once the bitmap
        // arrives. Zero or two or more URLs go to the nine-grid with a spacing of 5, and the
        // single image is hidden.
        if (imgUrl.size() == 1) {
            Glide.with(mContext).load(imgUrl.get(0)).asBitmap().into(new BitmapImageViewTarget(mHolder.mImgOne) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    DeviceUtils.setImageViewMathParent(mContext, mHolder.mImgOne, resource);
                }
            });
            mHolder.mLayoutNineGrid.setVisibility(View.GONE);
            mHolder.mImgOne.setVisibility(View.VISIBLE);
        } else {
            mHolder.mImgOne.setVisibility(View.GONE);
            mHolder.mLayoutNineGrid.setVisibility(View.VISIBLE);
            mHolder.mLayoutNineGrid.setIsShowAll(false);
            mHolder.mLayoutNineGrid.setSpacing(5);
            mHolder.mLayoutNineGrid.setUrlList(imgUrl);
        }
        // Set whatever the image count is. Preview opens with the full URL list and its size.
        mHolder.mImgOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.start(mContext, imgUrl, imgUrl.size());
            }
        });
        // The like request sends the record id and the current user. The reply body is not read:
        // any response that reaches onResponse toggles the like.
        mHolder.mImgThumbUpNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.post().url("http://www.server.example/Server2//clickThumbUp")
                        .addParams("homePageRecordId", homePageRecordId + "")
                        .addParams("userId", mUserId + "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showShort(mContext, "提交失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Worked example: isLike 1 with thumbUpNum "12" becomes isLike 0
                                // with "11"; isLike 0 with "12" becomes 1 with "13".
                                // Integer.parseInt throws NumberFormatException if the count text
                                // is not a whole number.
                                if (1 == bodyBean.isLike) {
                                    bodyBean.isLike = 0;
                                    bodyBean.thumbUpNum = (Integer.parseInt(bodyBean.thumbUpNum) - 1) + "";
                                } else {
                                    bodyBean.isLike = 1;
                                    bodyBean.thumbUpNum = (Integer.parseInt(bodyBean.thumbUpNum) + 1) + "";
                                }
                                // Rebinds the row at the position captured when this holder was
                                // bound, which redraws the icon and count from the updated record.
                                notifyItemChanged(position);
                            }
                        });
            }
        });
        // The follow request sends the post author as friendId, alongside the current user.
        mHolder.mImgAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.post().url("http://www.server.example/Server2//addMyLike")
                        .addParams("friendId", userId + "")
                        .addParams("userId", mUserId + "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showShort(mContext, "提交失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                // A success value of "0" shows the failure toast and leaves the
                                // record unchanged.
                                ClickStudy result = gson.fromJson(response, ClickStudy.class);
                                String success = result.success;
                                if (success.equals("0")) {
                                    ToastUtils.showShort(mContext, "提交失败");
                                    return;
                                }
                                // Only 0 and 1 are swapped. Any other relation stays as it is, so
                                // the rebound row still shows delete.
                                if (bodyBean.relation == 1) {
                                    bodyBean.relation = 0;
                                } else if (bodyBean.relation == 0) {
                                    bodyBean.relation = 1;
                                }
                                notifyItemChanged(position);
                            }
                        });
            }
        });
        // Delete is only visible when relation is neither 0 nor 1; see the branch above.
        mHolder.mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.post().url("http://www.server.example/Server2//deleteMyDynamic")
                        .addParams("homePageRecordId", homePageRecordId + "")
                        .addParams("userId", mUserId + "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtils.showShort(mContext, "提交失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The record is removed by equals rather than by index. The full
                                // refresh rebinds every row, so each row's captured position is
                                // set again.
                                mList.remove(bodyBean);
                                notifyDataSetChanged();
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<BodyBean> list) {
        // Empties the shared list in place so the caller's reference stays valid. If list is mList
        // itself, it is emptied first and ends up empty.
        mList.removeAll(mList);
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(List<BodyBean> list) {
        // Appends at the end. With 10 records and 5 new ones, the insert starts at 10, and rows 10
        // to 14 are announced.
        int position = mList.size();
        mList.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    /**
     * Holds the row's views; every field is filled by ButterKnife.bind in the constructor.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.iv_userImage)
        CircleImageView mIvUserImage;
        @BindView(R.id.tv_user)
        TextView mTvUser;
        @BindView(R.id.tv_data)
        TextView mTvData;
        @BindView(R.id.img_attention)
        ImageView mImgAttention;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_one)
        ImageView mImgOne;
        @BindView(R.id.layout_nine_grid)
        NineGridTestLayout mLayoutNineGrid;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.img_lookedNum)
        ImageView mImgLookedNum;
        @BindView(R.id.tv_lookedNum)
        TextView mTvLookedNum;
        @BindView(R.id.img_forwardNum)
        ImageView mImgForwardNum;
        @BindView(R.id.tv_forwardNum)
        TextView mTvForwardNum;
        @BindView(R.id.img_discussNum)
        ImageView mImgDiscussNum;
        @BindView(R.id.tv_discussNum)
        TextView mTvDiscussNum;
        @BindView(R.id.img_thumbUpNum)
        ImageView mImgThumbUpNum;
        @BindView(R.id.tv_thumbUpNum)
        TextView mTvThumbUpNum;
        @BindView(R.id.tv_del)
        TextView mTvDel;

        MyViewHolder(View view) {
            super(view);
            // Runs the binding class for this holder, which assigns each @BindView field from view
            // and fails if an id is missing.
            ButterKnife.bind(this, view);
        }
    }
}
