/*
 * Drives the login screen, where the user either asks for an SMS code for a phone number and
 * registers with it, or enters as a visitor. Each path posts to a server endpoint and parses the
 * JSON reply with Gson into a bean. On success it writes the account into the "user"
 * SharedPreferences and then moves to another activity. The count extra read in onCreate decides
 * which buttons show and where a successful login leads. The code request stores a session id that
 * the later register request sends as its cookie, so that request has to succeed first.
 */
package com.dalsanor.tongmanwu.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.Bean.GetBean;
import com.dalsanor.tongmanwu.Bean.SubmitBean;
import com.dalsanor.tongmanwu.Bean.VisitorCreateBean;
import com.dalsanor.tongmanwu.MainXiaoAiActivity;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.utils.CountDownTimer;
import com.dalsanor.tongmanwu.utils.FileSPUtil;
import com.dalsanor.tongmanwu.utils.IsPhone;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.MyEditView;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;

public class LoginActivity extends AppCompatActivity {
    /**
     * Request code handed to requestPermissions in initEvent.
     */
    private static final int REQUEST_PERMISSION = 0;
    @BindView(R.id.imgCode)
    MyTextView mImgCode;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.bt_next)
    Button mBtNext;
    @BindView(R.id.userCode)
    MyEditView mUserCode;
    @BindView(R.id.userPhone)
    MyEditView mUserPhone;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    /**
     * Result of the latest phone-number check, set on each click of the code button.
     */
    private boolean mIsPhone;
    /**
     * Session id from the getYzCode reply. It stays null until that request succeeds, and submit
     * then sends it as the JSESSIONID cookie.
     */
    private String mSessionId;
    /**
     * Parsed replies of the three requests; each field is overwritten by the next reply of its
     * kind.
     */
    private GetBean mGetBean;
    private SubmitBean mSubmitBean;
    private VisitorCreateBean mCreateBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mIntent = getIntent();
       // The launching intent must carry a "count" string, because the equals calls below run on
       // it. "0" shows the visitor button, hides back and asks for permissions. "1" hides the
       // visitor button and shows back. Any other value shows the visitor button like "0" but asks
       // for nothing.
       mCount = mIntent.getStringExtra("count");
        if (mCount.equals("0")) {
            initEvent();
            mBtNext.setVisibility(View.VISIBLE);
            mImgBack.setVisibility(View.GONE);
        } else if (mCount.equals("1")) {
            mBtNext.setVisibility(View.GONE);
            mImgBack.setVisibility(View.VISIBLE);
        } else {
            mBtNext.setVisibility(View.VISIBLE);
            mImgBack.setVisibility(View.GONE);
        }
        //登录页面语音提示
        MediaHelper.playRaw(this, R.raw.login_welcome);

    }

    private void initEvent() {
        /*
         * 打开权限
         */
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only coarse location is checked, so the whole batch of six permissions is requested
            // whenever that one is missing; the user's answers are not read in this class.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSION);
        }

    }

    @OnClick({R.id.imgCode, R.id.tv_agree, R.id.bt_login, R.id.bt_next, R.id.img_back})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list has its own case, so default is not reached by these
        // views.
        switch (view.getId()) {
            case R.id.imgCode:
                // The phone is read again on each click, so an edit made after an earlier request
                // takes effect.
                mPhoneNumber = mUserPhone.getText().toString().trim();
                mIsPhone = IsPhone.isPhone(mPhoneNumber);
                if (mIsPhone) {
                    // The request is only sent here, so the timer starts and the button locks at
                    // once, before any reply arrives.
                    imgCodeClick(mPhoneNumber);
                    timer.start();
                    mImgCode.setEnabled(false);
                } else {
                    ToastUtils.showShort(this, "请输入正确手机号");
                }
                break;
            case R.id.tv_agree:
                // Opens the privacy page in the in-app web view.
                WebViewActivity.start(this, "http://www.app-site.example/ATServer2/privacy.html");
                break;
            case R.id.bt_login:
                // Login uses the phone field as it reads now, not necessarily the number the code
                // was sent to.
                mPhoneNumber = mUserPhone.getText().toString().trim();
                submit(mPhoneNumber);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_next:
                mBtNextClick();
                break;
            default:
                break;
        }
    }

    /**
     * Creates a visitor account without a phone or code. On success it stores the returned userId
     * and balances with isLogin false and an empty userName, then opens the main screen and closes
     * this one.
     */
    private void mBtNextClick() {
        OkHttpUtils.post()
                .url("https://www.app-host.example/ATServer2/visitorCreate")
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        ToastUtils.showShort(LoginActivity.this, "登录失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        mCreateBean = new Gson().fromJson(response, VisitorCreateBean.class);
                        // success is compared as the string "1"; any other value shows the
                        // server's message instead.
                        if (mCreateBean.success.equals("1")) {
                            SharedPreferences loginInfo = LoginActivity.this.getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor editor = loginInfo.edit();
                            editor.putBoolean("isFirstIn", false);
                            editor.putBoolean("isLogin", false);
                            // Concatenating with an empty string stores userId as a String, the
                            // same type that submit writes under this key.
                            editor.putString("userId", mCreateBean.object.userId+"");
                            editor.putInt("coin", mCreateBean.object.coin);
                            editor.putInt("coupon", mCreateBean.object.coupon);
                            editor.putInt("gold", mCreateBean.object.gold);
                            editor.putString("userName","");
                            // commit writes synchronously, so the values are saved before
                            // startActivity runs.
                            editor.commit();
                            Intent intent = new Intent(LoginActivity.this, MainXiaoAiActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShort(LoginActivity.this, mCreateBean.message);
                        }
                    }
                });
    }

    /**
     * Registers or logs in with the phone and the SMS code. The session cookie ties this call to
     * the earlier getYzCode request.
     */
    private void submit(String userPhone) {
        String userCode = mUserCode.getText().toString().trim();
        // Only an empty code is rejected locally; format and correctness are left to the server.
        if (userCode.equals("")) {
            ToastUtils.showShort(this, "请输入验证码");
        } else {
            OkHttpUtils.post()
                    .url("https://www.app-host.example/ATServer2/userRegister")
                    .addHeader("Cookie", "JSESSIONID=" + mSessionId)
                    .addParams("userPhone", userPhone)
                    .addParams("yzCode", userCode)
                    .addParams("version", "1")
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.showShort(LoginActivity.this, "登录失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", response);
                            mSubmitBean = new Gson().fromJson(response, SubmitBean.class);
                            if (mSubmitBean.success.equals("1")) {
                                // Glide fetches the avatar in the background and passes it to
                                // FileSPUtil.saveFile when ready. A save failure is only printed,
                                // and the navigation below does not wait for the image.
                                if (mSubmitBean.object.userImg != null) {
                                    SimpleTarget target = new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                            try {
                                                FileSPUtil.saveFile(resource);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    Glide.with(LoginActivity.this)
                                            .load(mSubmitBean.object.userImg)
                                            .asBitmap()
                                            .into(target);
                                }
                                // Uses the same "user" store and keys as the visitor path, but
                                // isLogin is true and the profile fields are filled from the
                                // reply.
                                SharedPreferences user = getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = user.edit();
                                editor.putBoolean("isFirstIn", false);
                                editor.putBoolean("isLogin", true);
                                editor.putString("userName", mSubmitBean.object.userName);
                                editor.putString("userSex", mSubmitBean.object.userSex);
                                editor.putString("userAge", mSubmitBean.object.userAge);
                                editor.putString("userId", mSubmitBean.object.userId);
                                editor.putString("introduction", mSubmitBean.object.introduction);
                                editor.putString("userAdress", mSubmitBean.object.userAdress);
                                // A null userAge marks a profile that is not filled in, so the
                                // guide screen opens. It gets count "0" if this screen was started
                                // with "0", otherwise "1". With an age set, count "0" goes to the
                                // main screen and any other count just finishes back to the
                                // caller.
                                if (mSubmitBean.object.userAge == null) {
                                    if (mCount.equals("0")) {
                                        Intent intent = new Intent(LoginActivity.this, GuideActivity.class);
                                        intent.putExtra("count", "0");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(LoginActivity.this, GuideActivity.class);
                                        intent.putExtra("count", "1");
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    if(mCount.equals("0")){
                                    Intent intent = new Intent(LoginActivity.this, MainXiaoAiActivity.class);
                                    startActivity(intent);
                                    finish();
                                    }else{
                                        finish();
                                    }
                                }
                                // commit still runs after startActivity and finish, because finish
                                // only schedules the end of the activity; the whole edit is
                                // written here.
                                editor.commit();
                            } else {
                                ToastUtils.showShort(LoginActivity.this, mSubmitBean.message);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server to send a code to the phone. On success the reply's object is kept as the
     * session id. On a server-side failure only a toast shows and the countdown keeps running.
     */
    private void imgCodeClick(String userPhone) {

        OkHttpUtils.post()
                .url("https://www.app-host.example/ATServer2/getYzCode")
                .addParams("phone", userPhone)
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(LoginActivity.this, "获取验证码失败");
                        // no code was sent: the button comes back at once
                        timer.cancel();
                        timer.onFinish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mGetBean = new Gson().fromJson(response, GetBean.class);
                        if (mGetBean.success.equals("1")) {
                            // session id used as the cookie for the register request
                            mSessionId = mGetBean.object;
                        } else {
                            ToastUtils.showShort(LoginActivity.this, mGetBean.message);
                        }
                    }
                });
    }

    /**
     * Launch intent and its count extra, kept so submit can choose where to go.
     */
    private Intent mIntent;
    private String mCount;
    /**
     * Last number read from the phone field by either the code button or the login button.
     */
    private String mPhoneNumber;
    // 60 秒验证码倒计时
    CountDownTimer timer = new CountDownTimer(60000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds left: 45300 ms displays as "45秒".
            mImgCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables and relabels the code button; getYzCode's error path also calls this
            // directly.
            mImgCode.setEnabled(true);
            mImgCode.setText("获取验证码");
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks, which write to mImgCode, do not keep running
        // after the screen is gone.
        timer.cancel();
    }

    /**
     * Left empty so the back key does nothing. The screen closes only through img_back, a
     * successful login or the visitor path.
     */
    @Override
    public void onBackPressed() {
    }
}
