/*
 * Connects CoursePurchaseActivity to its layout: each annotated field is found by id, checked and
 * cast to its declared type. Four views get click listeners that forward to onViewClicked. Those
 * four views are kept in fields so unbind can detach their listeners after nulling every view
 * field on the activity. Calling unbind a second time throws.
 */
package com.dalsanor.tongmanwu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsanor.tongmanwu.R;
import com.dalsanor.tongmanwu.view.MyTextView;

public class CoursePurchaseActivity_ViewBinding<T extends CoursePurchaseActivity> implements Unbinder {
    /**
     * Cleared by unbind; the null check there uses it to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it installs.
     */
    private View view2131296648;
    private View view2131296331;
    private View view2131296840;
    private View view2131296482;

    @UiThread
    public CoursePurchaseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.part_bt, "field 'partBt' and method 'onViewClicked'");
        target.partBt = Utils.castView(view, R.id.part_bt, "field 'partBt'", ImageView.class);
        view2131296648 = view;
        // The debouncing listener drops repeated clicks arriving in quick succession before
        // forwarding to onViewClicked, which switch-cases on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_bt, "field 'allBt' and method 'onViewClicked'");
        target.allBt = Utils.castView(view, R.id.all_bt, "field 'allBt'", ImageView.class);
        view2131296331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views have no click binding, so they are looked up and cast in one call and not
        // stored for unbind.
        target.imgChoice = Utils.findRequiredViewAsType(source, R.id.img_choice, "field 'imgChoice'", CheckBox.class);
        target.imgChoiceAuto = Utils.findRequiredViewAsType(source, R.id.img_choice_auto, "field 'imgChoiceAuto'", ImageView.class);
        target.rvChapters = Utils.findRequiredViewAsType(source, R.id.rv_chapters, "field 'rvChapters'", RecyclerView.class);
        target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
        target.ll_bg_auto = Utils.findRequiredViewAsType(source, R.id.ll_bg_auto, "field 'll_bg_auto'", LinearLayout.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", MyTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_prices, "field 'tvPrice'", MyTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'tvPurchase' and method 'onViewClicked'");
        target.tvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'tvPurchase'", MyTextView.class);
        view2131296840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131296482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails fast here, because the clicked-view fields would already be
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.partBt = null;
        target.allBt = null;
        target.imgChoice = null;
        target.imgChoiceAuto = null;
        target.rvChapters = null;
        target.rvAuto = null;
        target.ll_bg = null;
        target.ll_bg_auto = null;
        target.tvMoney = null;
        target.tvPrice = null;
        target.tvPurchase = null;
        target.imgBack = null;

        // Removing each listener releases its reference to target, so the views no longer hold the
        // activity.
        view2131296648.setOnClickListener(null);
        view2131296648 = null;
        view2131296331.setOnClickListener(null);
        view2131296331 = null;
        view2131296840.setOnClickListener(null);
        view2131296840 = null;
        view2131296482.setOnClickListener(null);
        view2131296482 = null;

        this.target = null;
    }
}
