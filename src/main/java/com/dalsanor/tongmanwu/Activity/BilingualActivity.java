/*
 * Loads the word list from the init-data service, then builds one EnglishFragment page per word
 * and a horizontal tab strip that follows the pager both ways. A follow-read is a chain of
 * VoiceActivity callbacks. startFollowRead sets mRepeat and reads the current word aloud.
 * afterSpeaking sees the flag and starts listening. afterListening scores what was heard against
 * the same word and opens the score dialog. mBody stays null until the server answers, so
 * startFollowRead and afterListening rely on initCards having run first.
 */
package com.dalsanor.tongmanwu.Activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalsanor.tongmanwu.Bean.GetInitDataBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.ImgItem1Adapter;
import com.dalsanor.tongmanwu.ai.Poet;
import com.dalsanor.tongmanwu.fragment.EnglishFragment;
import com.dalsanor.tongmanwu.http.Constant;
import com.dalsanor.tongmanwu.utils.MediaHelper;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 双语: word cards from getInitData, one EnglishFragment page per word, with a tab strip of the
 * English words. The card dialog's 跟读 reads the word aloud, listens to the child and scores it.
 */
public class BilingualActivity extends VoiceActivity {

    private ViewPager mVpCard;
    private RecyclerView mRvTab;
    private ImgItem1Adapter mTabAdapter;
    /**
     * The server's word list. The pager's current item indexes it to pick the word being read and
     * scored.
     */
    private List<GetInitDataBean.ObjectBean.BodyBean> mBody;
    /** True while the word is read aloud for a follow-read; listening starts when it ends. */
    private boolean mRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilingual);
        mVpCard = findViewById(R.id.vp_card);
        mRvTab = findViewById(R.id.rv_tab);
        mRvTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.back).setOnClickListener(v -> {
            MediaHelper.playRaw(this, R.raw.back);
            finish();
        });
        initData();
    }

    private void initData() {
        OkHttpUtils.post()
                .url(Constant.GETINITDATA)
                .addParams("version", Constant.version)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(BilingualActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GetInitDataBean bean = new Gson().fromJson(response, GetInitDataBean.class);
                        // Only success "1" builds the cards. Any other value shows the server's
                        // message and leaves the pager empty.
                        if (bean.success.equals("1")) {
                            initCards(bean.object.body);
                        } else {
                            ToastUtils.showShort(BilingualActivity.this, bean.message);
                        }
                    }
                });
    }

    /**
     * Every fragment is built up front with the word's fields as arguments, and the adapter hands
     * back these same instances, so page n always shows body[n]. The tab adapter gets the same
     * list, which is why a tab position can go straight to setCurrentItem.
     */
    private void initCards(List<GetInitDataBean.ObjectBean.BodyBean> body) {
        mBody = body;
        List<Fragment> fragments = new ArrayList<>();
        for (GetInitDataBean.ObjectBean.BodyBean word : body) {
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", word.imageUrl);
            bundle.putString("pinyin", word.pinyin);
            bundle.putString("chinese", word.chinese);
            bundle.putString("english", word.english);
            bundle.putString("phoneticSymbol", word.phoneticSymbol);
            bundle.putString("introduction", word.introduction);
            EnglishFragment fragment = new EnglishFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mVpCard.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mTabAdapter = new ImgItem1Adapter(body, this);
        mRvTab.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickLitener((view, position) -> mVpCard.setCurrentItem(position));
        // A selected page, whether swiped to or chosen by tab, highlights its tab and scrolls the
        // strip to it.
        mVpCard.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabAdapter.setBg(position);
                mRvTab.scrollToPosition(position);
            }
        });
    }

    /**
     * 跟读 (from the card dialog): the current word is read in English, then the child repeats it.
     */
    public void startFollowRead() {
        // Set before speaking so that afterSpeaking knows this speech is a prompt and must start
        // listening. The word comes from the page on screen, so with an empty list get(0) throws.
        mRepeat = true;
        speakEnglish("妈妈音");
        read(mBody.get(mVpCard.getCurrentItem()).english);
    }

    @Override
    void afVolumeChanged(int volume) {
    }

    @Override
    void afterListening() {
        // voiceResult is compared with the English word of the page still on screen. The String
        // that Poet.compareString returns is parsed as a double, so it has to be numeric text.
        double mark = Double.valueOf(Poet.compareString(voiceResult, mBody.get(mVpCard.getCurrentItem()).english));
        scoreDialog(mark);
    }

    @Override
    void afterSpeaking() {
        if (mRepeat) {
            // Cleared before listen(), so only the speech started by startFollowRead leads to
            // listening.
            mRepeat = false;
            mSpeak = 0;
            listen();
        }
    }

    /**
     * The recording dialog: delete drops what was said, complete ends the recording and scores it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // Delete cancels and closes mDialog. Complete only calls stopListening and leaves
                // the dialog to the inherited callbacks.
                sr.cancel();
                mDialog.dismiss();
                break;
            case R.id.complete:
                sr.stopListening();
                break;
        }
    }

    private void scoreDialog(double mark) {
        Dialog dialog = new Dialog(this, R.style.score_style);
        dialog.setContentView(R.layout.score);
        ImageView ivVeryGood = (ImageView) dialog.findViewById(R.id.iv_very_good);
        // There are three bands: 95 and up, from 71 to below 95, and the rest. A mark of 80 lands
        // in the middle band with the onetwovoice sound, and 60 lands in the last.
        if (95 <= mark) {
            ivVeryGood.setImageResource(R.drawable.shici_tailihaile);
            MediaPlayer.create(this, R.raw.greatvoice).start();
        } else if (71 <= mark) {
            ivVeryGood.setImageResource(R.drawable.shici_henbangyou);
            MediaPlayer.create(this, R.raw.onetwovoice).start();
        } else {
            ivVeryGood.setImageResource(R.drawable.shici_shunliguoguan);
            MediaPlayer.create(this, R.raw.onetwovoice).start();
        }
        // Trying again closes this dialog and starts a new follow-read of the same page.
        // iv_restart2 leaves the activity instead.
        dialog.findViewById(R.id.iv_restart).setOnClickListener(v -> {
            dialog.dismiss();
            startFollowRead();
        });
        dialog.findViewById(R.id.iv_share).setVisibility(View.GONE);
        dialog.findViewById(R.id.iv_restart2).setOnClickListener(v -> finish());
        dialog.findViewById(R.id.iv_verygood_finish).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sr.destroy();
        ss.destroy();
    }
}
