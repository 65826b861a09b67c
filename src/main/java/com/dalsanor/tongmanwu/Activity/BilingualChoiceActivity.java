/*
 * Shows the song lessons in a two-column grid, fetched with select "3" and chapter "1" each time
 * the activity resumes. The Poetry1Adapter built from the reply handles the taps. Nothing is
 * cached, so the grid reflects the latest successful reply, and a failed request only toasts and
 * keeps whatever grid was already there.
 */
package com.dalsanor.tongmanwu.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.Poetry1Adapter;
import com.dalsanor.tongmanwu.http.Constant;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 儿歌: the theater song lessons (select "3") in a two-column grid; a card downloads its lesson
 * and opens TheaterActivity.
 */
public class BilingualChoiceActivity extends AppCompatActivity {

    private RecyclerView mRvSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilingual_choice);
        mRvSong = findViewById(R.id.rv_song);
        findViewById(R.id.back).setOnClickListener(v -> {
            MediaHelper.playRaw(this, R.raw.back);
            finish();
        });
    }

    /**
     * Runs on every resume, so the list is fetched again on return (the cards read the login state
     * when tapped).
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The userId comes from prefs "user" and is an empty string for a user who never logged
        // in. The request is asynchronous, so the grid fills in after onResume has returned.
        OkHttpUtils.post()
                .url(Constant.GETLESSON)
                .addParams("userId", getSharedPreferences("user", MODE_PRIVATE).getString("userId", ""))
                .addParams("select", "3")
                .addParams("chapterId", "1")
                .addParams("version", Constant.version)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(BilingualChoiceActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GetLessonBean bean = new Gson().fromJson(response, GetLessonBean.class);
                        if (bean.success.equals("1")) {
                            // The layout manager and adapter are replaced on each successful
                            // reply, so a resume swaps in a fresh adapter rather than updating the
                            // old one.
                            mRvSong.setLayoutManager(new GridLayoutManager(BilingualChoiceActivity.this, 2));
                            mRvSong.setAdapter(new Poetry1Adapter(BilingualChoiceActivity.this, bean.object));
                        } else {
                            ToastUtils.showShort(BilingualChoiceActivity.this, bean.message);
                        }
                    }
                });
    }
}
