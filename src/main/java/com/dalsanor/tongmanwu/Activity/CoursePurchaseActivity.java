/*
 * Runs a course purchase screen with two selection modes: type "1" shows a grid of lessons from
 * the lesson request, and type "2" shows a list of chapters from the chapter-price request.
 * onViewClicked switches modes and reloads the matching list. The adapters keep per-row checked
 * maps, and the select-all controls and changeMoney keep those maps, the select-all state and the
 * two price labels in step. The purchase dialog then calls tvPurchaseClick, which joins the
 * checked ids into a comma-separated string and posts it. The price and vipPrice fields are totals
 * shared by both modes, and each list setup recomputes them.
 */
package com.dalsanor.tongmanwu.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.dalsanor.tongmanwu.Bean.BuyLessonBean;
import com.dalsanor.tongmanwu.Bean.ChapterPriceBean;
import com.dalsanor.tongmanwu.Bean.GetLessonBean;
import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.adapter.AutoAdapter;
import com.dalsanor.tongmanwu.adapter.ChapterPriceAdapter;
import com.dalsanor.tongmanwu.utils.ToastUtils;
import com.dalsanor.tongmanwu.view.MyTextView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * description：课程购买页面
 */

public class CoursePurchaseActivity extends AppCompatActivity {
    @BindView(R.id.part_bt)
    ImageView partBt;
    @BindView(R.id.all_bt)
    ImageView allBt;
    @BindView(R.id.img_choice)
    CheckBox imgChoice;
    @BindView(R.id.img_choice_auto)
    ImageView imgChoiceAuto;
    @BindView(R.id.rv_chapters)
    RecyclerView rvChapters;
    @BindView(R.id.rv_auto)
    RecyclerView rvAuto;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R.id.ll_bg_auto)
    LinearLayout ll_bg_auto;
    @BindView(R.id.tv_money)
    MyTextView tvMoney;
    @BindView(R.id.tv_prices)
    MyTextView tvPrice;
    @BindView(R.id.tv_purchase)
    MyTextView tvPurchase;
    @BindView(R.id.img_back)
    ImageView imgBack;
    public ChapterPriceAdapter mAdapter;
    private AutoAdapter mAdapter1;
    private ChapterPriceBean mBean;
    private GetLessonBean mGetLessonBean;
    private BuyLessonBean mLessonBean;
    /**
     * "1" means the lesson grid is the active mode and "2" means the chapter list is; changeMoney
     * and tvPurchaseClick branch on it.
     */
    private String type = "1";
    private String mSelect;
    private int vipPrice;
    private int price;
    private String mUserId;
    private String mChapterId;
    private String mChapterId1;
    /**
     * True while the lesson grid is showing, so each mode button only acts when it would actually
     * change the mode.
     */
    private boolean mIsChoice = true;
    /**
     * Set to 1 by changeMoney around a programmatic uncheck of imgChoice, so the checkbox listener
     * skips its select-all or deselect-all work and individual chapter choices survive.
     */
    private int chapterFlag = 0;
    /**
     * Set to 0 after the user deselects all chapters; the next checkbox event resets chapterFlag
     * and returns this to 1 before anything else runs.
     */
    private int chapterMode = 1;
    /**
     * Select-all state of the lesson grid; its icon and this flag flip together.
     */
    private boolean isChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_purchase);
        // Binding must come before init and the request, because the callbacks write to the bound
        // views.
        ButterKnife.bind(this);
        init();
        initDateAuto();
    }

    private void init() {
        Intent intent = getIntent();
        mSelect = intent.getStringExtra("select");
        mChapterId1 = intent.getStringExtra("chapterId");
        SharedPreferences preference = getSharedPreferences("user", MODE_PRIVATE);
        // Falls back to an empty user id if none was saved; the value is sent as is with every
        // request.
        mUserId = preference.getString("userId", "");
    }

    private void initDateAuto() {
        // A reload always starts with every unpaid lesson treated as selected, matching the
        // initial totals in initEventAuto.
        isChecked = true;
        OkHttpUtils
                .post()
                .url("http://www.course-server.example/ATServer2/getLesson")
                .addParams("userId", mUserId)
                .addParams("select", mSelect)
                .addParams("chapterId", mChapterId1)
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(CoursePurchaseActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        mGetLessonBean = new Gson().fromJson(response, GetLessonBean.class);
                        if (mGetLessonBean.success.equals("1")) {
                            // An empty lesson list returns before the grid is built, so mAdapter1
                            // keeps its previous value (null on the first load) and
                            // tvPurchaseClick then sends an empty autoId.
                            if (mGetLessonBean.object.size() == 0)
                                return;
                            initEventAuto();
                        } else {
                            ToastUtils.showShort(CoursePurchaseActivity.this, mGetLessonBean.message);
                        }
                    }
                });
    }

    private void initEventAuto() {
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        rvAuto.setLayoutManager(layoutManager1);
        mAdapter1 = new AutoAdapter(this, mGetLessonBean.object);
        rvAuto.setAdapter(mAdapter1);
        vipPrice = 0;
        price = 0;
        // Only unpaid rows (payStatus "0") count: for lessons with payStatus "0","1","0" and
        // prices 10, 20, 30, price becomes 10 + 30 = 40.
        for (int i = 0; i < mGetLessonBean.object.size(); i++) {
            if (mGetLessonBean.object.get(i).payStatus.equals("0")) {
                vipPrice += mGetLessonBean.object.get(i).vipPrice;
                price += mGetLessonBean.object.get(i).price;
            }
        }
        tvPrice.setText("￥" + price);
        tvMoney.setText(" ￥" + vipPrice);
        // Toggles every unpaid row to the new select-all state, then recomputes both totals from
        // the map. Paid rows are never written and never summed.
        imgChoiceAuto.setOnClickListener(v -> {
            if (isChecked) {
                isChecked = false;
                imgChoiceAuto.setBackgroundResource(R.drawable.notselect_icon);
                for (int i1 = 0; i1 < mGetLessonBean.object.size(); i1++) {
                    if (mGetLessonBean.object.get(i1).payStatus.equals("0")) {
                        mAdapter1.isAutoHasMap.put(i1, isChecked);
                    }
                }
                vipPrice = 0;
                price = 0;
                for (int i1 = 0; i1 < mGetLessonBean.object.size(); i1++) {
                    // The && short-circuit looks up the map only for unpaid rows.
                    if (mGetLessonBean.object.get(i1).payStatus.equals("0")&&mAdapter1.isAutoHasMap.get(i1)) {
                        vipPrice += mGetLessonBean.object.get(i1).vipPrice;
                        price += mGetLessonBean.object.get(i1).price;
                    }
                }
                tvPrice.setText("￥" + price);
                tvMoney.setText(" ￥" + vipPrice);
            } else {
                isChecked = true;
                imgChoiceAuto.setBackgroundResource(R.drawable.select_icon);
                for (int i1 = 0; i1 < mGetLessonBean.object.size(); i1++) {
                    if (mGetLessonBean.object.get(i1).payStatus.equals("0")) {
                        mAdapter1.isAutoHasMap.put(i1, isChecked);
                    }
                }
                vipPrice = 0;
                price = 0;
                for (int i1 = 0; i1 < mGetLessonBean.object.size(); i1++) {
                    if (mGetLessonBean.object.get(i1).payStatus.equals("0")&&mAdapter1.isAutoHasMap.get(i1)) {
                        vipPrice += mGetLessonBean.object.get(i1).vipPrice;
                        price += mGetLessonBean.object.get(i1).price;
                    }
                }
                tvPrice.setText("￥" + price);
                tvMoney.setText(" ￥" + vipPrice);
            }
            // Redraws the grid so each row's check mark follows the map just changed.
            mAdapter1.notifyDataSetChanged();
        });
    }

    private void initDate() {
        OkHttpUtils
                .post()
                .url("http://www.course-server.example/ATServer2/getChapterPrice")
                .addParams("userId", mUserId)
                .addParams("select", mSelect)
                .addParams("version", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(CoursePurchaseActivity.this, "加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        mBean = new Gson().fromJson(response, ChapterPriceBean.class);
                        if (mBean.success.equals("1")) {
                            // Chapter totals are set inside initEvent, so a failed response leaves
                            // the totals from the previous mode on screen.
                            initEvent();
                        } else {
                            ToastUtils.showShort(CoursePurchaseActivity.this, mBean.message);
                        }
                    }
                });
    }

    //价格适配器
    private void initEvent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvChapters.setLayoutManager(layoutManager);
        mAdapter = new ChapterPriceAdapter(this, mBean.object);
        rvChapters.setAdapter(mAdapter);
        // The lambda's isChecked parameter is the checkbox state and shadows the field of the same
        // name. Here price and vipPrice are the full chapter totals from initEvent, so checking
        // shows the full sum and unchecking shows 0.
        imgChoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chapterMode == 0) {
                chapterFlag = 0;
                chapterMode = 1;
            }
            // Skipped when changeMoney unchecks the box itself with chapterFlag = 1, which keeps
            // the rows the user picked.
            if (chapterFlag == 0) {
                if (isChecked) {
                    for (int i = 0; i < mBean.object.size(); i++) {
                        mAdapter.isCheckedHasMap.put(i, isChecked);
                    }

                } else {
                    //使其都为未选中状态
                    chapterMode = 0;
                    for (int i = 0; i < mBean.object.size(); i++) {
                        mAdapter.isCheckedHasMap.put(i, isChecked);
                    }
                }
                chapterFlag = 0;
                mAdapter.notifyDataSetChanged();
                changeMoney(isChecked ? price : 0, isChecked ? vipPrice : 0);
            }

        });

        vipPrice = 0;
        price = 0;
        // Chapters are summed with no payStatus filter, so the starting totals cover every
        // chapter, matching the select-all default.
        for (int i = 0; i < mBean.object.size(); i++) {
            vipPrice += mBean.object.get(i).vipPrice;
            price += mBean.object.get(i).price;
        }
        tvPrice.setText("￥" + price);
        tvMoney.setText(" ￥" + vipPrice);
    }

    //点击选中后改变钱
    public void changeMoney(int price, int money) {
        tvPrice.setText("￥" + price);
        tvMoney.setText("  ￥" + money);
        if (type.equals("2")) {
            int isItemChecked = 0;
            for (Map.Entry<Integer, Boolean> map : mAdapter.isCheckedHasMap.entrySet()) {
                if (map.getValue()) {
                    isItemChecked += 1;
                }
            }
            // Checks the box only when every chapter is checked. Checking it runs the listener,
            // which reselects all rows and shows the full totals.
            if (isItemChecked == mBean.object.size()) {
                imgChoice.setChecked(true);
            } else {
                // The flag is raised only while setChecked(false) runs, so the listener does
                // nothing and the other rows keep their state.
                chapterFlag = 1;
                imgChoice.setChecked(false);
                chapterFlag = 0;
            }
        }else{
            int isItemChecked = 0;
            for (Map.Entry<Integer, Boolean> map : mAdapter1.isAutoHasMap.entrySet()) {
                if (map.getValue()) {
                    isItemChecked += 1;
                }
            }
            int canChoice = 0;
            // canChoice counts the unpaid lessons. Only these can be in the map as checked, so
            // equal counts mean all selectable lessons are selected.
            for (int i = 0; i < mGetLessonBean.object.size(); i++) {
                if (mGetLessonBean.object.get(i).payStatus.equals("0")) {
                    canChoice++;
                }
            }
            if (isItemChecked == canChoice) {
                isChecked = true;
                imgChoiceAuto.setBackgroundResource(R.drawable.select_icon);
            } else {
                isChecked = false;
                imgChoiceAuto.setBackgroundResource(R.drawable.notselect_icon);
            }
            // Both branches recompute the same sums from the map, replacing the totals passed in;
            // they differ only in the icon and isChecked set just above.
            if (!isChecked) {
                vipPrice = 0;
                this.price = 0;
                for (int j = 0; j < mGetLessonBean.object.size(); j++) {
                    if (mGetLessonBean.object.get(j).payStatus.equals("0")&&mAdapter1.isAutoHasMap.get(j)) {
                        vipPrice += mGetLessonBean.object.get(j).vipPrice;
                        this.price += mGetLessonBean.object.get(j).price;
                    }
                }
                tvPrice.setText("￥" + this.price);
                tvMoney.setText(" ￥" + vipPrice);
            } else {
                vipPrice = 0;
                this.price = 0;
                for (int j = 0; j < mGetLessonBean.object.size(); j++) {
                    if (mGetLessonBean.object.get(j).payStatus.equals("0")&&mAdapter1.isAutoHasMap.get(j)) {
                        vipPrice += mGetLessonBean.object.get(j).vipPrice;
                        this.price += mGetLessonBean.object.get(j).price;
                    }
                }
                tvPrice.setText("￥" + this.price);
                tvMoney.setText(" ￥" + vipPrice);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.part_bt, R.id.all_bt, R.id.tv_purchase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.part_bt:
                // Only switches when the lesson grid is showing. It swaps the button images and
                // the visible list and background, then loads chapter prices.
                if (mIsChoice) {
                    type = "2";
                    partBt.setBackgroundResource(R.drawable.part_act_bt);
                    allBt.setBackgroundResource(R.drawable.all_bt);
                    rvChapters.setVisibility(View.VISIBLE);
                    ll_bg_auto.setVisibility(View.GONE);
                    ll_bg.setVisibility(View.VISIBLE);
                    rvAuto.setVisibility(View.GONE);
                    mIsChoice = false;
                    initDate();
                }
                break;
            case R.id.all_bt:
                // The reverse switch also reloads the lessons through initDateAuto, which resets
                // isChecked to true.
                if (!mIsChoice) {
                    type = "1";
                    rvChapters.setVisibility(View.GONE);
                    rvAuto.setVisibility(View.VISIBLE);
                    partBt.setBackgroundResource(R.drawable.part_bt);
                    allBt.setBackgroundResource(R.drawable.all_act_bt);
                    mIsChoice = true;
                    ll_bg_auto.setVisibility(View.VISIBLE);
                    ll_bg.setVisibility(View.GONE);
                    initDateAuto();
                }
                break;
            case R.id.tv_purchase:
                //初始化dialog
                dialog();
                break;
        }
    }

    //dialog
    private void dialog() {
        new AlertView("确定购买课程吗", null, "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, (o, position) -> {
            // Only position 0, the single confirm button, starts the purchase.
            if (position == 0) {
                tvPurchaseClick();
            }
        }).show();
    }

    //确定购买的点击事件
    private void tvPurchaseClick() {
        String str_auto = "";
        String str_chapters = "";
        // The null checks cover the case where the active mode's list never loaded, leaving both
        // id strings empty.
        if (mAdapter != null && type.equals("2")) {
            // Collects the keys of checked rows in the map's iteration order and maps each to a
            // chapter id. With rows 0 and 2 checked and ids 5 and 9, the loop gives "5,9," and the
            // trim gives "5,9".
            for (Integer key : mAdapter.isCheckedHasMap.keySet()) {
                if (mAdapter.isCheckedHasMap.get(key)) {
                    str_chapters += mBean.object.get(key).chapterId + ",";
                }
            }
            if (str_chapters.length() > 0) {
                str_chapters = str_chapters.substring(0, str_chapters.length() - 1);
            }
        } else if (mAdapter1 != null && type.equals("1")) {
            for (Integer key : mAdapter1.isAutoHasMap.keySet()) {
                if (mAdapter1.isAutoHasMap.get(key)) {
                    str_auto += mGetLessonBean.object.get(key).autoId + ",";
                }
            }
            if (str_auto.length() > 0) {
                str_auto = str_auto.substring(0, str_auto.length() - 1);
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", mUserId);
        map.put("select", mSelect);
        map.put("type", type);
        map.put("version", "1");
        // The lesson mode sends the checked autoIds along with the chapterId from the launching
        // intent; the chapter mode sends the joined chapter ids as chapterId.
        if (type.equals("1")) {
            map.put("autoId", str_auto);
            map.put("chapterId",mChapterId1);
        } else{
            map.put("chapterId", str_chapters);
        }
        OkHttpUtils
                .post()
                .url("http://www.course-server.example/ATServer2/buyLesson")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort(CoursePurchaseActivity.this, "提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response", response);
                        mLessonBean = new Gson().fromJson(response, BuyLessonBean.class);
                        if (mLessonBean.success.equals("1")) {
                            // Code "3" opens MeActivity with id 3 and leaves this screen open; any
                            // other code closes the screen and shows the server's msg.
                            if (mLessonBean.object.code.equals("3")) {
                                Intent intent = new Intent(CoursePurchaseActivity.this,MeActivity.class);
                                intent.putExtra("id",3);
                                startActivity(intent);
                            } else {
                                finish();
                                ToastUtils.showShort(CoursePurchaseActivity.this, mLessonBean.object.msg);
                            }
                        } else {
                            ToastUtils.showShort(CoursePurchaseActivity.this, mLessonBean.message);
                        }
                    }
                });
    }
}
