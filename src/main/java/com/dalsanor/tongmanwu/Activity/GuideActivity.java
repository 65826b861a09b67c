/*
 * Lets the child pick one of twelve labels, "1岁" to "12岁", from an endless list, then posts it to
 * the server through amendAge. The age is saved in prefs "user" and the screen closed only after
 * the server answers success "1". On an error or any other reply the screen stays, so another age
 * can be picked. The caller's "count" extra decides whether the home scene is opened before
 * closing.
 */
package com.dalsanor.tongmanwu.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalsanor.tongmanwu.Bean.ClickStudy;
import com.dalsanor.tongmanwu.MainXiaoAiActivity;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.AgeAdapter;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * After a registration without an age: the child picks its age from the endless list. It is saved
 * on the server and in prefs "user"; then count "0" (first run) goes on to the home scene and "1"
 * goes back to where the login was opened.
 */
public class GuideActivity extends AppCompatActivity {

    private String mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // amendAge calls equals on this after a successful save, so the starting intent has to
        // carry "count".
        mCount = getIntent().getStringExtra("count");
        final List<String> ages = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            ages.add(i + "岁");
        }
        RecyclerView rvAge = findViewById(R.id.rv_age);
        rvAge.setLayoutManager(new LinearLayoutManager(this));
        AgeAdapter adapter = new AgeAdapter(this, ages);
        // The endless adapter reports positions past 12, so the position is wrapped. Position 25
        // gives 25 % 12 = 1, the label "2岁".
        adapter.setOnItemClickLitener((view, position) -> amendAge(ages.get(position % ages.size())));
        rvAge.setAdapter(adapter);
    }

    private void amendAge(final String age) {
        final SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
        OkHttpUtils.post()
                .url("http://api.example/server/amendMyInfo")
                .addParams("userId", user.getString("userId", ""))
                .addParams("userAge", age)
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(GuideActivity.this, "提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ClickStudy bean = new Gson().fromJson(response, ClickStudy.class);
                        if (bean.success.equals("1")) {
                            // commit writes synchronously, so the new age is already in prefs when
                            // UserFragment reads it on resume.
                            user.edit().putString("userAge", age).commit();
                            if (mCount.equals("0")) {
                                startActivity(new Intent(GuideActivity.this, MainXiaoAiActivity.class));
                            }
                            finish();
                        } else {
                            ToastUtils.showShort(GuideActivity.this, bean.message);
                        }
                    }
                });
    }
}
