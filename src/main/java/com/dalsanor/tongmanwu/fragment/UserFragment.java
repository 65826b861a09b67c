/*
 * Shows the child's name, sex and age from prefs "user" and an avatar read from a file, refreshing
 * them in onResume. The login button opens LoginActivity with count "1". The avatar, name, sex and
 * age buttons all open UserManage. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView, so the bound fields are usable only between those two calls.
 */
package com.dalsanor.tongmanwu.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.UserManage;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.FileSPUtil;
import com.dalsanor.tongmanwu.view.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人中心: the child's profile, the login button and the entries to the profile editor.
 */
public class UserFragment extends Fragment {

    @BindView(R.id.img_user)
    CircleImageView imgUser;
    @BindView(R.id.user_img_bt)
    ImageView userImgBt;
    @BindView(R.id.bt_login)
    MyTextView btLogin;
    @BindView(R.id.user_name)
    MyTextView userName;
    @BindView(R.id.user_name_bt)
    ImageView userNameBt;
    @BindView(R.id.user_sex)
    MyTextView userSex;
    @BindView(R.id.user_sex_bt)
    ImageView userSexBt;
    @BindView(R.id.user_age)
    MyTextView userAge;
    @BindView(R.id.user_age_bt)
    ImageView userAgeBt;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again on every return, so a login or an edit appears at once.
        SharedPreferences user = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        userName.setText(user.getString("userName", ""));
        userSex.setText(user.getString("userSex", ""));
        userAge.setText(user.getString("userAge", ""));
        // The login button shows only while isLogin is false or missing.
        btLogin.setVisibility(user.getBoolean("isLogin", false) ? View.GONE : View.VISIBLE);
        // The avatar is read from a fixed file under external storage. When getDiskBitmap returns
        // null, the default not-logged-in picture is set, which also replaces a picture left from
        // an earlier resume.
        Bitmap avatar = FileSPUtil.getDiskBitmap(Environment.getExternalStorageDirectory()
                + "/com.dalsanor.tongmanwu/icon_bitmap/myicon.png");
        if (avatar != null) {
            imgUser.setImageBitmap(avatar);
        } else {
            imgUser.setImageResource(R.drawable.img_circle_avatar_weodenglu);
        }
    }

    @OnClick({R.id.user_img_bt, R.id.bt_login, R.id.user_name_bt, R.id.user_sex_bt, R.id.user_age_bt})
    public void onViewClicked(View view) {
        // Only the login button opens LoginActivity. Every other bound button goes to UserManage,
        // whichever field it sits beside.
        if (view.getId() == R.id.bt_login) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("count", "1");
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), UserManage.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released here because the fragment can outlive its view.
        unbinder.unbind();
    }
}
