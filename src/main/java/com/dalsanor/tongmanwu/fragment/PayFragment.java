/*
 * Lets the user top up a balance by picking a price and paying with Alipay or WeChat. initData
 * posts the stored userId, shows the returned balance and fills a three-column price grid whose
 * taps set mMoney from mData. The confirm button opens a bottom dialog showing that amount, where
 * the method rows toggle the pay field. The recharge button strips the currency sign and calls
 * initAlPay or initWxPay, which request an order from the server and hand it to the Alipay SDK on
 * a worker thread or to the WeChat API. The Alipay result returns through mHandler as a toast.
 */
package com.dalsanor.tongmanwu.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.dalsanor.tongmanwu.Activity.RechargeRecordActivity;
import com.dalsanor.tongmanwu.Bean.AliPayCreateOrderBean;
import com.dalsanor.tongmanwu.Bean.GetPayVapietyBean;
import com.dalsanor.tongmanwu.Bean.WXPayBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.PayAdapter;
import com.dalsanor.tongmanwu.tools.PayResult;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class PayFragment extends Fragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.tv_mun)
    TextView tvMun;
    @BindView(R.id.rv_pay)
    RecyclerView rvPay;
    @BindView(R.id.tv_record_recharge)
    MyTextView tvRecordRecharge;
    @BindView(R.id.tv_confirm)
    MyTextView tvConfirm;

    Context mContext;
    PayAdapter mAdapter;
    /**
     * Prices indexed by grid position: tapping position 3 sets mMoney to "98". mMoney starts at
     * "12", the price at position 0, so confirming without a tap shows ￥12.
     */
    int[] mData = {12, 30, 45, 98, 198, 298};
    String mMoney = "12";
    GetPayVapietyBean mBean;
    private Dialog mDialog;
    private LinearLayout mLlbg, mLlbgs, mLlAlipay, mLlEechat;
    private TextView mTvMoney, mTvDialogRecharge;
    private ImageView mImgAlipay, mImgWechat;
    private IWXAPI mWxapi; //微信api
    private WXPayBean mWxPayBean; //微信实体类
    private AliPayCreateOrderBean mOrderBean;
    /**
     * mUserId is filled from preferences in initData and reused by both order requests; mMoney1
     * holds the amount parsed back from the dialog text.
     */
    private String mUserId, mMoney1;
    private WXPayBean.ObjectBean mObject;

    /**
     * Selected pay method as onClick reads it: 1 means Alipay, 2 means WeChat. show resets it to 1
     * every time the dialog opens.
     */
    private int pay = 1;
    private static final int SDK_PAY_FLAG = 0;

    @SuppressWarnings("unchecked")
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */

                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        // mContext is set before initData, whose callbacks and adapter use it; initWechat prepares
        // the WeChat API that Submission needs later.
        mContext = getActivity();
        initData();
        initWechat();
        return view;
    }


    private void initData() {
        // userId falls back to an empty string when nothing is stored, and that empty value is
        // still sent.
        SharedPreferences login = getActivity().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        mUserId = login.getString("userId", "");
        // The same request runs again from onResume, so each return to the fragment refreshes the
        // balance and replaces the grid adapter.
        OkHttpUtils
                .post()//
                .url("http://api.example/ATServer2/getPayVariety")
                .addParams("userId", mUserId)
                .addParams("version", "1")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //请求异常后的回调方法
                        ToastUtils.showShort(mContext, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //请求成功后的回调方法
                        Log.e("response", response);
                        mBean = new Gson().fromJson(response, GetPayVapietyBean.class);
                        // Any success value other than "1" shows the server message and leaves the
                        // balance and grid untouched.
                        if (mBean.success.equals("1")) {
                            //余额
                            tvMun.setText("" + mBean.object.balance);
                            //物品价格
                            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                            rvPay.setLayoutManager(manager);
                            mAdapter = new PayAdapter(mContext, mBean.object, 0);
                            rvPay.setAdapter(mAdapter);
                            // Each tap plays the choice sound, highlights the cell through setBg
                            // and stores the price at that position in mData; for example,
                            // position 5 gives "298".
                            mAdapter.setOnItemClickLitener((view, position) -> {
                                MediaHelper.playRaw(mContext, R.raw.choice);
                                mAdapter.setBg(position);
                                mMoney = "" + mData[position];
                            });
                        } else {
                            ToastUtils.showShort(mContext, mBean.message);
                        }
                    }

                });
    }


    @OnClick({R.id.tv_record_recharge, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //充值记录
            case R.id.tv_record_recharge:
                MediaHelper.playRaw(mContext, R.raw.choice);
                Intent intent = new Intent(mContext, RechargeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_confirm:
                MediaHelper.playRaw(mContext, R.raw.choice);
                // Opens the payment dialog with the amount from the last grid tap.
                show(mMoney);
                break;
        }
    }


    /**
     * 底部弹出支付dialog
     *
     * @param money
     */
    private void show(String money) {
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog, null);
        // 将布局设置给Dialog
        mDialog.setContentView(inflate);
        // The dialog views are kept in fields because onClick, which serves every dialog row,
        // reads and changes them after show returns.
        mLlbg = inflate.findViewById(R.id.ll_bg);
        mLlbgs = inflate.findViewById(R.id.ll_bgs);
        mLlAlipay = inflate.findViewById(R.id.ll_alipay);
        mLlEechat = inflate.findViewById(R.id.ll_wechat);
        mImgAlipay = inflate.findViewById(R.id.img_alipay);
        mImgWechat = inflate.findViewById(R.id.img_wechat);
        mTvMoney = inflate.findViewById(R.id.tv_money);
        mTvDialogRecharge = inflate.findViewById(R.id.tv_dialog_recharge);
        //设置dialog的金额
        mTvMoney.setText("￥" + money);
        mLlbg.setOnClickListener(this);
        mLlbgs.setOnClickListener(this);
        mLlAlipay.setOnClickListener(this);
        mLlEechat.setOnClickListener(this);
        mTvDialogRecharge.setOnClickListener(this);
        // 获得dialog的window窗口
        Window window = mDialog.getWindow();
        // 设置window的gravity属性
        window.setGravity(Gravity.BOTTOM);
        // Alipay is the default each time the dialog opens, whatever was chosen before.
        pay = 1;
        mDialog.show();

        // 获取屏幕宽度
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        // The shown dialog's window is widened to the display width so the bottom sheet spans the
        // screen.
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth(); //设置Dialog的宽度为屏幕宽度
        mDialog.getWindow().setAttributes(attributes);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click on ll_bg closes the dialog, while ll_bgs is registered but does nothing, so
            // its clicks never dismiss.
            case R.id.ll_bg:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case R.id.ll_bgs:

                break;
            //支付宝
            case R.id.ll_alipay:
                // Choosing the method already selected returns early; otherwise the two images
                // swap the select and circle backgrounds and pay records the choice.
                if (pay == 1) {
                    return;
                }
                mImgAlipay.setBackgroundResource(R.drawable.select);
                mImgWechat.setBackgroundResource(R.drawable.circle);
                pay = 1;
                break;
            //微信
            case R.id.ll_wechat:
                if (pay == 2) {
                    return;
                }
                mImgAlipay.setBackgroundResource(R.drawable.circle);
                mImgWechat.setBackgroundResource(R.drawable.select);
                pay = 2;
                break;
            case R.id.tv_dialog_recharge:
                // The amount is parsed back from the dialog, so "￥45" becomes "45". Any pay value
                // other than 1 goes to WeChat.
                mMoney1 = mTvMoney.getText().toString();
                mMoney1 = mMoney1.substring(1);
                Log.i("mMoney1", mMoney1);
                if (pay == 1) {
                    initAlPay(mMoney1);
                } else
                    initWxPay(mMoney1);
                break;
        }
    }

    /**
     * 微信支付
     */

    private void initWechat() {
        // The same app id passed to createWXAPI is registered, and this must happen before
        // Submission calls sendReq.
        mWxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        // 将该app注册到微信
        mWxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 微信支付网络请求
     *
     * @param price 支付金额
     */
    private void initWxPay(String price) {
        // Posts userId, price and version to create a WeChat order; on success the response object
        // holds the signed fields that Submission copies.
        OkHttpUtils
                .post()//
                .url("http://192.168.50.194/ATServer2/WxPayCreateOrder")
                .addParams("userId", mUserId)
                .addParams("price", price)
                .addParams("version", "1")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //请求异常后的回调方法
                        ToastUtils.showShort(mContext, "提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //请求成功后的回调方法
                        Log.e("response", response);
                        mWxPayBean = new Gson().fromJson(response, WXPayBean.class);
                        if (mWxPayBean.success.equals("1")) {
                            // mObject must be set before Submission, which reads only that field;
                            // the server message is shown after the request is sent.
                            mObject = mWxPayBean.object;
                            Submission();
                            ToastUtils.showShort(mContext, mWxPayBean.message);
                        } else {
                            ToastUtils.showShort(mContext, mWxPayBean.message);
                        }
                    }
                });
    }

    private void initAlPay(String price) {
        // Creates an Alipay order the same way; on success mOrderBean.object is the order string
        // that payAlipay hands to the SDK.
        OkHttpUtils
                .post()//
                .url("http://api.example/ATServer2/aliPayCreateOrder")
                .addParams("userId", mUserId)
                .addParams("price", price)
                .addParams("version", "1")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //请求异常后的回调方法
                        ToastUtils.showShort(mContext, "提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //请求成功后的回调方法
                        Log.e("response", response);
                        mOrderBean = new Gson().fromJson(response, AliPayCreateOrderBean.class);
                        if (mOrderBean.success.equals("1")) {
                            payAlipay();
                            ToastUtils.showShort(mContext, mOrderBean.message);
                        } else {
                            ToastUtils.showShort(mContext, mOrderBean.message);
                        }
                    }

                });
    }


    /**
     * 微信发送请求到支付
     */

    private void Submission() {
        // Every field comes from the server's order object except packageValue, which is fixed at
        // Sign=WXPay.
        PayReq request = new PayReq();
        request.appId = mObject.appid;
        request.partnerId = mObject.partnerid;
        request.prepayId = mObject.prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = mObject.noncestr;
        request.timeStamp = mObject.timestamp;
        request.sign = mObject.sign;
        mWxapi.sendReq(request);
    }


    /**
     * 支付宝支付业务
     */

    public void payAlipay() {
        // payV2 returns its result only when the Alipay flow ends, so it runs on a new thread and
        // posts the result map to mHandler with what set to SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(mOrderBean.object, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, and because onResume follows onCreateView, two requests are sent
        // when the fragment first appears.
        initData();
    }
}
