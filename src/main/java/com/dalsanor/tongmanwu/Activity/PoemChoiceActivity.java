/*
 * Shows a two-column grid of lessons fetched from a lesson server. Each onResume reads the stored
 * userId and posts it with fixed select and chapterId values. The JSON reply is parsed into
 * GetLessonBean; a success value of "1" installs a new PoemPoetryAdapter over its object list, and
 * any other value shows the reply's message as a toast. The back button plays a sound and then
 * closes the screen.
 */
package com.dalsanor.tongmanwu.Activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.PoemPoetryAdapter;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PoemChoiceActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.rv_poem)
    RecyclerView mRvPoem;
    private GetLessonBean mGetLessonBean;
    private PoemPoetryAdapter mPoemPoetryAdapter;
    /**
     * Read from the "user" preferences on every resume; it is empty when no userId has been stored
     * and is sent to the server as is.
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_choice);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The sound starts before finish, so the tap is heard as the screen closes.
                MediaHelper.playRaw(this, R.raw.back);
                finish();
                break;
        }
    }

    /**
     * select and chapterId are passed unchanged as form parameters, along with the userId and a
     * fixed version of "1".
     */
    private void initgetLesson(String select, String chapterId) {
        OkHttpUtils.post()
                .url("http://lesson-server.example/server/getLesson")
                .addParams("userId", mUserId)
                .addParams("select", select)
                .addParams("chapterId", chapterId)
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(PoemChoiceActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        mGetLessonBean = new Gson().fromJson(response, GetLessonBean.class);
                        // Each successful reply builds a new layout manager and adapter, so
                        // repeated resumes replace the list rather than add to it.
                        if (mGetLessonBean.success.equals("1")) {
                            GridLayoutManager manager = new GridLayoutManager(PoemChoiceActivity.this, 2);
                            mRvPoem.setLayoutManager(manager);
                            mPoemPoetryAdapter = new PoemPoetryAdapter(PoemChoiceActivity.this, mGetLessonBean.object);
                            mRvPoem.setAdapter(mPoemPoetryAdapter);
                        } else {
                            ToastUtils.showShort(PoemChoiceActivity.this, mGetLessonBean.message);
                        }

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the lessons each time the screen returns
        // to the foreground, and picks up any userId stored in the meantime.
        SharedPreferences userInfo = getSharedPreferences("user", MODE_PRIVATE);
        mUserId = userInfo.getString("userId", "");
        initgetLesson("0", "1");
    }
}
