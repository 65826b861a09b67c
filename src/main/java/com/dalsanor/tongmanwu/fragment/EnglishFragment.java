/*
 * Displays one bilingual word card. onCreate copies the argument strings into fields, and
 * onCreateView builds the page once and reuses it. Tapping the image opens a dialog that
 * showCardDialog fills from those fields with pinyin, Chinese, English, phonetic symbol, image and
 * introduction. The dialog's follow-read row hands control to the hosting BilingualActivity.
 */
package com.dalsanor.tongmanwu.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalsanor.tongmanwu.Activity.BilingualActivity;
import com.dalsanor.tongmanwu.R;
import com.bumptech.glide.Glide;

public class EnglishFragment extends Fragment {
    private Bundle mBundle;
    private String mImageUrl, mPinyin, mChinese, mEnglish, mPhoneticSymbol,
            mIntroduction;
    private Context mContext;
    private ImageView mImageView;
    Unbinder unbinder;
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, and any key missing from the bundle leaves its field
        // null.
        mBundle = getArguments();
        mImageUrl = mBundle.getString("imageUrl");
        mPinyin = mBundle.getString("pinyin");
        mChinese = mBundle.getString("chinese");
        mEnglish = mBundle.getString("english");
        mPhoneticSymbol = mBundle.getString("phoneticSymbol");
        mIntroduction = mBundle.getString("introduction");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept in a field and reused when the view is recreated, so the click
        // listener and image load happen only on the first call. ButterKnife is still bound on
        // every call because onDestroyView unbinds each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_english, container, false);
            mImageView = (ImageView) view.findViewById(R.id.imageView);
            mImageView.setOnClickListener(v -> {
                showCardDialog();
            });
            // mContext must be set before initData, which passes it to Glide.
            mContext = getActivity();
            initData();
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initData() {

        // A null image name shows the zhanweitu placeholder; otherwise the name is appended to the
        // fixed server prefix and loaded by Glide.
        if (mImageUrl != null) {
            Glide.with(mContext).load("http://media.example/server/" + mImageUrl).into(mImageView);
        } else {
            mImageView.setImageResource(R.drawable.zhanweitu);
        }
    }

    private void showCardDialog() {
        // A new dialog is built on every tap; setCancelable(true) lets the back key close it as
        // well as the close icon.
        Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.setContentView(R.layout.english_dialog);
        dialog.setCancelable(true);
        TextView tvPinyin = (TextView) dialog
                .findViewById(R.id.tv_pinyin);
        ImageView ivFinish = (ImageView) dialog.findViewById(R.id.iv_dialog_finish);
        //关闭模态框
        ivFinish.setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView tvChinese = (TextView) dialog
                .findViewById(R.id.tv_chainese_name);
        TextView tvEnglish = (TextView) dialog
                .findViewById(R.id.tv_englishName);
        TextView tvPhonetic = (TextView) dialog
                .findViewById(R.id.tv_phonogram);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);
        TextView synopsisText = (TextView) dialog
                .findViewById(R.id.tv_synopsisText);
        //跟读
        RelativeLayout gendu = (RelativeLayout) dialog.findViewById(R.id.rl_gendu);
        // The card is dismissed before delegating, and the cast requires the host to be a
        // BilingualActivity or it throws ClassCastException.
        gendu.setOnClickListener(v -> {
            dialog.dismiss();
            ((BilingualActivity) getActivity()).startFollowRead();
        });
        tvPinyin.setText(mPinyin);
        tvChinese.setText(mChinese);
        tvEnglish.setText(mEnglish);
        tvPhonetic.setText(mPhoneticSymbol);
        // Same image rule as initData: a null name gives the placeholder.
        if (mImageUrl != null) {
            Glide.with(mContext).load("http://media.example/server/" + mImageUrl).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.zhanweitu);
        }
        synopsisText.setText(mIntroduction);
        dialog.show();
    }


}
