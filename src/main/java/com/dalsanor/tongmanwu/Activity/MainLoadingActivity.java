/*
 * Reads the "select" extra once and decides everything on it. "3" forwards straight to
 * MoreActivity. Any other value loads that subject's chapters from the chapter service into a
 * list. Tapping a chapter plays a sound and opens ExcerptActivity with the same select and that
 * chapter's chapterId, so the next screen asks for the right subject.
 */
package com.dalsanor.tongmanwu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.dalsanor.tongmanwu.Bean.ExcerptBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.ExcerptAdapter;
import com.dalsanor.tongmanwu.http.Constant;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Routes the home screen's entries on the extra "select": "1" math and "2" English show their
 * chapters, "3" opens the "more" menu. A chapter opens ExcerptActivity with its lessons.
 */
public class MainLoadingActivity extends AppCompatActivity {

    private String mSelect;
    private RecyclerView mRvExcerpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelect = getIntent().getStringExtra("select");
        // Checked before setContentView, and the return ends onCreate, so the forwarded case makes
        // no layout and no request. "3".equals also tolerates a missing extra, which the later
        // mSelect.equals does not.
        if ("3".equals(mSelect)) {
            startActivity(new Intent(this, MoreActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main_loading);
        // Only "1" gets the math background. "2" and every other value get the English one.
        findViewById(R.id.rl_bg).setBackgroundResource(mSelect.equals("1") ? R.drawable.unit_bg_ma : R.drawable.unit_bg_en);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            MediaHelper.playRaw(this, R.raw.back);
            finish();
        });
        mRvExcerpt = findViewById(R.id.rv_excerpt);
        mRvExcerpt.setLayoutManager(new LinearLayoutManager(this));
        initGetChapter();
    }

    private void initGetChapter() {
        // Sends the stored userId (empty if none) and the subject. The reply arrives later on the
        // callback.
        OkHttpUtils.post().url(Constant.GETCHAPTER)
                .addParams("userId", getSharedPreferences("user", MODE_PRIVATE).getString("userId", ""))
                .addParams("select", mSelect)
                .addParams("version", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(MainLoadingActivity.this, "加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", response);
                ExcerptBean bean = new Gson().fromJson(response, ExcerptBean.class);
                if (bean.success.equals("1")) {
                    ExcerptAdapter adapter = new ExcerptAdapter(MainLoadingActivity.this, bean.object);
                    // The click reads bean.object by position, the same list the adapter was built
                    // on, so row n opens chapter n.
                    adapter.setOnItemClickLitener((view, position) -> {
                        MediaHelper.playRaw(MainLoadingActivity.this, R.raw.choice);
                        Intent intent = new Intent(MainLoadingActivity.this, ExcerptActivity.class);
                        intent.putExtra("select", mSelect);
                        intent.putExtra("chapterId", bean.object.get(position).chapterId);
                        startActivity(intent);
                    });
                    mRvExcerpt.setAdapter(adapter);
                } else {
                    ToastUtils.showShort(MainLoadingActivity.this, bean.message);
                }
            }
        });
    }
}
