/*
 * Binds feed entries into rows of the item_selected layout for a multi-type list, and lets the
 * row's buttons change them on the server. convert casts each item to a BodyBean and fills in
 * author, text, counters, a relative time, the follow badge, the like icon and either one large
 * image or a nine-grid. The like, follow and delete handlers each send a POST with the viewer's
 * id. On a successful reply they change the same BodyBean held in the adapter's data list, or
 * remove it from that list, and then call notifyDataSetChanged. The next convert call then redraws
 * the row from the changed bean.
 */
package com.dalsanor.tongmanwu.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.ImagePreviewActivity;
import com.dalsanor.tongmanwu.Bean.ClickStudy;
import com.dalsanor.tongmanwu.Bean.SelectedFragmentBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.DeviceUtils;
import com.dalsanor.tongmanwu.utils.TimeUtil;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.NineGridTestLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Only one view type is registered, so every item in the list must report
 * SelectedFragmentBean.ITEM_CREATE from getItemType to get a layout and be bound by convert.
 */
public class SelectedMutilAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context mContext;
    /**
     * The id of the viewing user, sent as userId in every request. It is distinct from
     * bodyBean.userId, the entry's author, which the follow request sends as friendId.
     */
    private int mUserId;

    public SelectedMutilAdapter(Context context, List<MultiItemEntity> data, int userId) {
        super(data);
        mContext = context;
        mUserId = userId;
        // The type constant here must match the case in convert; a type added here also needs its
        // own case there.
        addItemType(SelectedFragmentBean.ITEM_CREATE, R.layout.item_selected);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Rows are recycled, so each branch below sets both the visible and the hidden state of a
        // view. A row reused for another entry then never keeps the previous entry's state.
        switch (helper.getItemViewType()) {
            case SelectedFragmentBean.ITEM_CREATE:
                // The cast assumes every ITEM_CREATE item is a BodyBean; the listeners below keep
                // this reference and change its fields later.
                final SelectedFragmentBean.ObjectBean.BodyBean bodyBean = (SelectedFragmentBean.ObjectBean.BodyBean) item;

                String user = bodyBean.noteName;
                String userImg = bodyBean.userImg;

                // These locals are final because the anonymous click listeners capture them. They
                // hold the values from bind time, whereas the follow reply reads the live
                // bodyBean.relation.
                final int relation = bodyBean.relation;
                final int homePageRecordId = bodyBean.homePageRecordId;
                final int userId = bodyBean.userId;

                String title = bodyBean.theme;
                String content = bodyBean.text;
                String mark = bodyBean.tag;
                final ArrayList<String> imgUrl = bodyBean.imgUrl;
                String time = bodyBean.time;
                String lookedNum = bodyBean.lookedNum;
                String forwardNum = bodyBean.forwardNum;
                String thumbUpNum = bodyBean.thumbUpNum;
                String discussNum = bodyBean.discussNum;
                int isLike = bodyBean.isLike;

                helper.setText(R.id.tv_user, user);
                helper.setText(R.id.tv_content, content);
                helper.setText(R.id.tv_lookedNum, lookedNum);
                helper.setText(R.id.tv_forwardNum, forwardNum);
                helper.setText(R.id.tv_discussNum, discussNum);
                helper.setText(R.id.tv_thumbUpNum, thumbUpNum);

                LinearLayout llItem = helper.getView(R.id.ll_item);

                final CircleImageView ivUserImage = helper.getView(R.id.iv_userImage);
                TextView tvData = helper.getView(R.id.tv_data);
                ImageView imgAttention = helper.getView(R.id.img_attention);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvContent = helper.getView(R.id.tv_content);
                final ImageView imgOne = helper.getView(R.id.img_one);
                TextView tvTag = helper.getView(R.id.tv_tag);
                NineGridTestLayout layoutNineGrid = helper.getView(R.id.layout_nine_grid);

                ImageView imgLookedNum = helper.getView(R.id.img_lookedNum);
                ImageView imgForwardNum = helper.getView(R.id.img_forwardNum);
                ImageView imgDiscussNum = helper.getView(R.id.img_discussNum);
                final ImageView imgThumbUpNum = helper.getView(R.id.img_thumbUpNum);
                TextView tvDel = helper.getView(R.id.tv_del);

                //时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // The time text must match the "yyyy-MM-dd HH:mm" pattern. The parsed epoch
                    // milliseconds are divided by 1000 because TimeUtil.getChatTimeStr receives
                    // seconds. On a ParseException the text of tvData is left unchanged.
                    Date date = simpleDateFormat.parse(time);
                    long secondNum = date.getTime() / 1000;
                    String timeStr = TimeUtil.getChatTimeStr(secondNum);
                    tvData.setText(timeStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Only a null title hides the view; an empty string still shows an empty visible
                // TextView. The tag below follows the same rule.
                if (title == null) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }
                if (mark != null) {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(mark);
                } else {
                    tvTag.setVisibility(View.GONE);
                }


                //头像
                if (userImg != null) {
                    Glide.with(mContext)
                            .load(userImg)
                            .into(ivUserImage);
                } else {
                    ivUserImage.setImageResource(R.drawable.img_circle_avatar_weodenglu);
                }

                //关注
                if (relation == 1) {
                    imgAttention.setVisibility(View.VISIBLE);
                    imgAttention.setBackgroundResource(R.drawable.wodeguanzhu_yiguanzhu);
                } else if (relation == 0) {
                    imgAttention.setBackgroundResource(R.drawable.wodeguanzhu_jiaguanzhu);
                    imgAttention.setVisibility(View.VISIBLE);
                } else {
                    imgAttention.setVisibility(View.GONE);
                }
                tvDel.setVisibility(relation == 0 || relation == 1 ? View.GONE : View.VISIBLE);

                //点赞
                if (isLike == 1) {
                    imgThumbUpNum.setBackgroundResource(R.drawable.hudong_dianzan_liang);
                } else {
                    imgThumbUpNum.setBackgroundResource(R.drawable.hudong_dianzan);
                }

                //圖片
                if (imgUrl.size() == 1) {
                    imgOne.setVisibility(View.VISIBLE);
                    layoutNineGrid.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(imgUrl.get(0))
                            .asBitmap()
                            .into(new BitmapImageViewTarget(imgOne) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    DeviceUtils.setImageViewMathParent(mContext, imgOne, resource);
                                }
                            });
                } else {
                    imgOne.setVisibility(View.GONE);
                    layoutNineGrid.setVisibility(View.VISIBLE);
                    layoutNineGrid.setIsShowAll(false);
                    layoutNineGrid.setSpacing(5);
                    layoutNineGrid.setUrlList(imgUrl);
                }

                // The listener is attached even when imgOne is hidden; it opens
                // ImagePreviewActivity with the whole URL list and its size.
                imgOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImagePreviewActivity.start(mContext, imgUrl, imgUrl.size());
                    }
                });


                //点赞
                imgThumbUpNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reply body is not parsed. Any response, whatever its content,
                        // toggles the like locally, and a failed request leaves the bean and icon
                        // unchanged.
                        OkHttpUtils.post().url("http://www.server.example/ATServer2//clickThumbUp")
                                .addParams("homePageRecordId", homePageRecordId + "")
                                .addParams("userId", mUserId + "")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {

                                    }

                                    @Override
                                    public void onResponse(String s, int i) {
                                        // thumbUpNum is kept as a string, so it is parsed, shifted
                                        // by one and turned back into text. For example isLike 0
                                        // with "12" becomes isLike 1 with "13", and isLike 1 with
                                        // "12" becomes 0 with "11". A non-numeric count makes
                                        // Integer.parseInt throw NumberFormatException.
                                        if (bodyBean.isLike == 1) {
                                            bodyBean.isLike = 0;
                                            bodyBean.thumbUpNum = Integer.parseInt(bodyBean.thumbUpNum) - 1 + "";
                                        } else {
                                            bodyBean.isLike = 1;
                                            bodyBean.thumbUpNum = Integer.parseInt(bodyBean.thumbUpNum) + 1 + "";
                                        }
                                        // A full rebind is what repaints the icon and the counter,
                                        // since both are set only in convert.
                                        notifyDataSetChanged();
                                    }
                                });
                    }
                });

                //关注
                imgAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The author's id goes as friendId and the viewer's id as userId.
                        OkHttpUtils.post().url("http://www.server.example/ATServer2//addMyLike")
                                .addParams("friendId", userId + "")
                                .addParams("userId", mUserId + "")
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        ToastUtils.showShort(mContext, "提交失败");
                                    }

                                    @Override
                                    public void onResponse(String s, int i) {
                                        ClickStudy clickStudy = new Gson().fromJson(s, ClickStudy.class);
                                        // A success value of "0" counts as a failed request. Any
                                        // other value flips relation between 1 and 0, and a
                                        // relation outside those two stays unchanged.
                                        if (clickStudy.success.equals("0")) {
                                            ToastUtils.showShort(mContext, "提交失败");
                                        } else {
                                            if (bodyBean.relation == 1) {
                                                bodyBean.relation = 0;
                                            } else if (bodyBean.relation == 0) {
                                                bodyBean.relation = 1;
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });

                //删除
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on each tap. It can be cancelled by back or by
                        // tapping outside, and "no" just dismisses it.
                        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
                        dialog.setContentView(R.layout.panduan_dialog);
                        dialog.setCancelable(true);
                        TextView tvScore = (TextView) dialog.findViewById(R.id.tv_score);
                        TextView noView = (TextView) dialog.findViewById(R.id.no);
                        TextView yesView = (TextView) dialog.findViewById(R.id.yes);
                        tvScore.setText("是否删除动态？");
                        noView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        yesView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog stays open while the request runs. It is dismissed
                                // only when a response arrives, so after a network error it
                                // remains on screen with a toast.
                                OkHttpUtils
                                        .post()
                                        .url("http://www.server.example/ATServer2//deleteMyDynamic")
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
                                                dialog.dismiss();
                                                ClickStudy clickStudy = new Gson().fromJson(response, ClickStudy.class);
                                                if (clickStudy.success.equals("0")) {
                                                    ToastUtils.showShort(mContext, "删除失败");
                                                } else {
                                                    // The item captured at bind time is removed from the
                                                    // data list. The removal is then announced at the
                                                    // holder's layout position, read when the reply
                                                    // arrives, followed by a full rebind.
                                                    getData().remove(item);
                                                    notifyItemRemoved(helper.getLayoutPosition());
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });

                            }
                        });
                        dialog.show();
                    }
                });
                // There is only one case, matching the single registered item type.
                break;
        }
    }

}
