/*
 * Fetches the user's payment records once, when the activity is created, and lists them through
 * PayRecordAdapter in the order the server sends. An error or a reply without success "1" only
 * shows a toast and leaves the list empty, and nothing here reloads it.
 */
package com.dalsanor.tongmanwu.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalsanor.tongmanwu.Bean.PayRecordBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.PayRecordAdapter;
import com.dalsanor.tongmanwu.http.Constant;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 充值记录: the user's recharges, newest first as the server lists them.
 */
public class RechargeRecordActivity extends AppCompatActivity {

    private RecyclerView mRvRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        mRvRecord = findViewById(R.id.rv_record);
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.img_back).setOnClickListener(v -> {
            MediaHelper.playRaw(this, R.raw.back);
            finish();
        });
        // The userId defaults to an empty string when prefs "user" has none, so the request is
        // sent even without a login.
        OkHttpUtils.post()
                .url(Constant.PAYRECORD)
                .addParams("userId", getSharedPreferences("user", MODE_PRIVATE).getString("userId", ""))
                .addParams("version", Constant.version)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(RechargeRecordActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PayRecordBean bean = new Gson().fromJson(response, PayRecordBean.class);
                        if (bean.success.equals("1")) {
                            // The adapter is set only on success. Until then the RecyclerView has
                            // a layout manager but no adapter.
                            mRvRecord.setAdapter(new PayRecordAdapter(RechargeRecordActivity.this, bean.object));
                        } else {
                            ToastUtils.showShort(RechargeRecordActivity.this, bean.message);
                        }
                    }
                });
    }
}
