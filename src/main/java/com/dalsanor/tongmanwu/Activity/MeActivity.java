/*
 * Hosts four tabbed pages (user, activities, diamond/pay, settings) in one container. It switches
 * among them by hiding every page and then showing or adding the chosen one in a single fragment
 * transaction. onCreate opens the diamond tab when the launching intent carries id 3; otherwise it
 * selects the user tab and loads the saved user fields from the "user" preferences. The pos field
 * records the selected tab, so a click on the tab already showing does nothing. The diamond tab
 * rereads the stored login flag on every selection and falls back to the user tab when the flag is
 * false.
 */
package com.dalsanor.tongmanwu.Activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.fragment.ActivitiesFragment;
import com.dalsanor.tongmanwu.fragment.PayFragment;
import com.dalsanor.tongmanwu.fragment.SettingFragment;
import com.dalsanor.tongmanwu.fragment.UserFragment;
import com.dalsanor.tongmanwu.utils.ToastUtils;

/**
 * @Description "个人中心"
 */
public class MeActivity extends AppCompatActivity {

    /**
     * Each tab has a pair of icons, and only the _act icon of each pair is toggled: every
     * selection shows its own tab's _act icon and hides the other three.
     */
    @BindView(R.id.information_id_bt)
    ImageView informationIdBt;
    @BindView(R.id.information_id_bt_act)
    ImageView informationIdBtAct;
    @BindView(R.id.information_activity_bt)
    ImageView informationActivityBt;
    @BindView(R.id.information_activity_bt_act)
    ImageView informationActivityBtAct;
    @BindView(R.id.information_diamond_bt)
    ImageView informationDiamondBt;
    @BindView(R.id.information_diamond_bt_act)
    ImageView informationDiamondBtAct;
    @BindView(R.id.information_setting_bt)
    ImageView informationSettingBt;
    @BindView(R.id.information_setting_bt_act)
    ImageView informationSettingBtAct;
    @BindView(R.id.img_back)
    ImageView imgBack;
    /**
     * Each page is created on its first selection and then kept, so switching back only shows the
     * existing instance with its state intact.
     */
    private UserFragment userFragment;
    private ActivitiesFragment activitiesFragment;
    private PayFragment payFragment;
    private SettingFragment settingFragment;
    private PayFragment mPayFragment;
    private FragmentManager fragmentManager;
    /**
     * Selected tab: 1 user, 2 activities, 3 diamond, 4 settings, 0 before any selection. A click
     * on the tab that matches pos returns before commit.
     */
    private int pos = 0;
    @BindView(R.id.rl_information)
    RelativeLayout rlInformation;
    @BindView(R.id.rv_information_activity)
    RelativeLayout rvInformationActivity;
    @BindView(R.id.rl_information_diamond)
    RelativeLayout rlInformationDiamond;
    @BindView(R.id.rl_information_setting)
    RelativeLayout rlInformationSetting;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Copy of the isLogin preference; the diamond branch reads the preference again before each
     * use instead of relying on this copy.
     */
    private boolean mIsLogin;
    /**
     * These user strings are filled only by initEvent, with an empty string for any key not
     * stored.
     */
    private String mUserName;
    private String mUserAge;
    private String mUserSex;
    private String mIntroduction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ButterKnife.bind(this);
        // Pages the framework restored after a recreation are taken up, not added again.
        userFragment = (UserFragment) getFragmentManager().findFragmentByTag("1");
        activitiesFragment = (ActivitiesFragment) getFragmentManager().findFragmentByTag("2");
        payFragment = (PayFragment) getFragmentManager().findFragmentByTag("3");
        settingFragment = (SettingFragment) getFragmentManager().findFragmentByTag("4");

        // Only the value 3 is treated specially; any other value, or no extra at all (default 0),
        // opens the user tab.
        int index = getIntent().getIntExtra("id", 0);
        // With pos at 0, whichever tab is clicked next passes the same-tab check.
        pos = 0;
        if (index == 3) {
            informationIdBtAct.setVisibility(View.GONE);
            informationActivityBtAct.setVisibility(View.GONE);
            informationDiamondBtAct.setVisibility(View.VISIBLE);
            informationSettingBtAct.setVisibility(View.GONE);
            // The diamond branch of onViewClicked reads the login again and sends a user not
            // logged in to the user tab.
            mIsLogin = getSharedPreferences("user", MODE_PRIVATE).getBoolean("isLogin", false);
            // performClick goes through the bound click listener into onViewClicked, which builds
            // and commits the transaction for the pay page.
            rlInformationDiamond.performClick();
        } else {
            initEvent();
        }


    }


    /**
     * 初始化选中状态并读取用户信息
     */
    private void initEvent() {
        informationIdBtAct.setVisibility(View.VISIBLE);
        informationActivityBtAct.setVisibility(View.GONE);
        informationDiamondBtAct.setVisibility(View.GONE);
        informationSettingBtAct.setVisibility(View.GONE);
        // pos is 0 here, so this click reaches onViewClicked and opens the user page.
        rlInformation.performClick();

        // A missing key gives an empty string, or false for the login flag. When the activity
        // opens on the diamond tab, this method does not run and these fields stay null.
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        mUserName = sharedPreferences.getString("userName", "");
        mUserSex = sharedPreferences.getString("userSex", "");
        mUserAge = sharedPreferences.getString("userAge", "");
        mIntroduction = sharedPreferences.getString("introduction", "");
        mIsLogin = sharedPreferences.getBoolean("isLogin", false);

    }

    /**
     * 用来隐藏Fragment
     */
    public void hideAllFragment(FragmentTransaction transaction) {
        if (userFragment != null) {//如果不为空，就先隐藏起来
            transaction.hide(userFragment);
        }
        if (activitiesFragment != null) {//如果不为空，就先隐藏起来
            transaction.hide(activitiesFragment);
        }
        if (payFragment != null) {//如果不为空，就先隐藏起来
            transaction.hide(payFragment);
        }
        if (settingFragment != null) {//如果不为空，就先隐藏起来
            transaction.hide(settingFragment);
        }
    }

    /**
     * All five clicks share one transaction that starts with every page hidden. A tab branch
     * returns without committing when its tab is already selected, which drops the queued hides
     * and leaves the current page as it was. A new page is added under its tag, so
     * findFragmentByTag in onCreate finds it after recreation.
     */
    @OnClick({R.id.rl_information, R.id.rv_information_activity, R.id.rl_information_diamond, R.id.rl_information_setting, R.id.img_back})
    public void onViewClicked(View view) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideAllFragment(transaction);
        switch (view.getId()) {
            case R.id.rl_information:
                if (pos == 1) {
                    return;
                }
                informationIdBtAct.setVisibility(View.VISIBLE);
                informationActivityBtAct.setVisibility(View.GONE);
                informationDiamondBtAct.setVisibility(View.GONE);
                informationSettingBtAct.setVisibility(View.GONE);
                pos = 1;
                // The first visit adds the page under tag "1"; later visits only show the hidden
                // instance.
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.fragment_container, userFragment, "1");
                } else {
                    transaction.show(userFragment);
                }
                break;
            case R.id.rv_information_activity:
                if (pos == 2) {
                    return;
                }
                informationIdBtAct.setVisibility(View.GONE);
                informationActivityBtAct.setVisibility(View.VISIBLE);
                informationDiamondBtAct.setVisibility(View.GONE);
                informationSettingBtAct.setVisibility(View.GONE);
                pos = 2;
                if (activitiesFragment == null) {
                    activitiesFragment = new ActivitiesFragment();
                    transaction.add(R.id.fragment_container, activitiesFragment, "2");
                } else {
                    transaction.show(activitiesFragment);
                }
                break;
            case R.id.rl_information_diamond:
                if (pos == 3) {
                    return;
                }
                //用户是否登录判断
                mIsLogin = getSharedPreferences("user", MODE_PRIVATE).getBoolean("isLogin", false);
                // When the user is not logged in, a toast is shown and the user tab is selected by
                // a nested call with its own transaction, while this call's transaction is dropped
                // by the return. Example: opened with id 3 while logged out, pos is 0, so the
                // nested call sets pos to 1 and adds and commits the user page.
                if (!mIsLogin) {
                    ToastUtils.showShort(this, "尚未登录");
                    onViewClicked(rlInformation);
                    return;
                }

                informationIdBtAct.setVisibility(View.GONE);
                informationActivityBtAct.setVisibility(View.GONE);
                informationDiamondBtAct.setVisibility(View.VISIBLE);
                informationSettingBtAct.setVisibility(View.GONE);
                pos = 3;
                if (payFragment == null) {
                    payFragment = new PayFragment();
                    transaction.add(R.id.fragment_container, payFragment, "3");
                } else {
                    transaction.show(payFragment);
                }

                break;
            case R.id.rl_information_setting:
                if (pos == 4) {
                    return;
                }
                informationIdBtAct.setVisibility(View.GONE);
                informationActivityBtAct.setVisibility(View.GONE);
                informationDiamondBtAct.setVisibility(View.GONE);
                informationSettingBtAct.setVisibility(View.VISIBLE);
                pos = 4;
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                    transaction.add(R.id.fragment_container, settingFragment, "4");
                } else {
                    transaction.show(settingFragment);
                }
                break;
            // The hides queued above are still committed after finish() is called.
            case R.id.img_back:
                finish();
                break;
        }


        // Reached only by a branch that changed the page, or by back; every early return above
        // skips it.
        transaction.commit();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
