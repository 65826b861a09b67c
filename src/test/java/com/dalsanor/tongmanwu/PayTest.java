/*
 * Robolectric tests of the diamond wallet and course purchase screens, run against the in-process
 * BackendServer. Each test logs in a fresh user with login, then drives MeActivity,
 * CoursePurchaseActivity and RechargeRecordActivity by clicking views and reading their text, and
 * polls with waitFor until lists fill. No server route completes a payment or adds diamonds, so
 * serverUser and userField reach into the server's private api object by reflection to read a
 * balance, set one, or append a paid order. The helpers rely on order: a tab must finish binding
 * its tiles before a tile is clicked, and each dialog is taken as the latest one shown.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.CoursePurchaseActivity;
import com.dalsanor.tongmanwu.Activity.MeActivity;
import com.dalsanor.tongmanwu.Activity.RechargeRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.BackendServer;

public class PayTest extends AppTestBase {

    /** A new user, logged in; its userId. */
    private static String login() {
        // Reads back the id that loggedIn stored in the "user" preferences; the empty default
        // would make Integer.valueOf in serverUser throw.
        loggedIn();
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).getString("userId", "");
    }

    /**
     * Test-only: the server's in-memory user, to give it diamonds or a completed recharge, which no
     * server route does (a payment never completes here).
     */
    private static Object serverUser(String userId) throws Exception {
        // Walks BackendServer's api field, then that object's users map, which is keyed by
        // Integer, so the String id is converted first; an id missing from the map yields null.
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Field users = api.getType().getDeclaredField("users");
        users.setAccessible(true);
        return ((Map<?, ?>) users.get(api.get(server))).get(Integer.valueOf(userId));
    }

    private static Field userField(String name) throws Exception {
        // Fields are looked up by name on the nested server.Api$User class, so a renamed field
        // fails here with NoSuchFieldException rather than in an assertion.
        Field f = Class.forName("server.Api$User").getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static MeActivity diamondTab() {
        // The "id" extra 3 selects the diamond tab; the chapter purchase test expects this same
        // value in the intent that a short balance starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class).putExtra("id", 3);
        MeActivity me = Robolectric.buildActivity(MeActivity.class, intent).setup().get();
        frame();
        return me;
    }

    /** The diamond tab's second tile, confirmed: the payment sheet. */
    private static Dialog rechargeSheet() {
        MeActivity me = diamondTab();
        RecyclerView tiles = me.findViewById(R.id.rv_pay);
        // Six tiles must be bound before index 1 can be clicked; the sheet that follows shows that
        // tile's price, ￥30 in the recharge test.
        assertTrue(waitFor(() -> tiles.getChildCount() == 6));
        click(tiles.getChildAt(1).findViewById(R.id.pay_bg));
        click(me.findViewById(R.id.tv_confirm));
        // The sheet is taken as the newest dialog, so nothing else may open a dialog between the
        // confirm click and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        frame();
        return sheet;
    }

    private static CoursePurchaseActivity purchase(String select, String chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePurchaseActivity.class)
                .putExtra("select", select).putExtra("chapterId", chapterId);
        CoursePurchaseActivity activity = Robolectric.buildActivity(CoursePurchaseActivity.class, intent).setup().get();
        RecyclerView lessons = activity.findViewById(R.id.rv_auto);
        // Waits until at least one lesson row is bound, so totals read by the caller reflect the
        // loaded list.
        assertTrue(waitFor(() -> lessons.getChildCount() > 0));
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Two steps: tv_purchase opens an AlertDialog, and only its positive button sends the order;
     * the frame between them comes before getButton is called on the new dialog.
     */
    private static void confirmPurchase(CoursePurchaseActivity activity) {
        click(activity.findViewById(R.id.tv_purchase));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        frame();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void diamondTabShowsTheBalanceAndTheRechargeTiles() throws Exception {
        login();
        MeActivity me = diamondTab();
        RecyclerView tiles = me.findViewById(R.id.rv_pay);
        assertTrue(waitFor(() -> tiles.getChildCount() == 6));
        // A fresh user starts with 0 in tv_mun; the first and last tiles pin both ends of the
        // list, 12 diamonds and 298.
        assertEquals("0", text(me.getWindow().getDecorView(), R.id.tv_mun));
        assertEquals("12钻石", text(tiles.getChildAt(0), R.id.tv_num));
        assertEquals("298", text(tiles.getChildAt(5), R.id.tv_money));
    }

    @Test
    public void aRechargeOpensTheOrderAndEndsUnpaid() throws Exception {
        String userId = login();
        Dialog sheet = rechargeSheet();
        assertEquals("￥30", text(sheet.getWindow().getDecorView(), R.id.tv_money));

        // Alipay (the default): the order is created, the SDK answers without a payment
        click(sheet.findViewById(R.id.tv_dialog_recharge));
        toasted("支付失败");

        // WeChat: the order is created, and with no WeChat app nothing is paid
        click(sheet.findViewById(R.id.ll_wechat));
        click(sheet.findViewById(R.id.tv_dialog_recharge));
        // Even with the order created, the server balance stays 0, because nothing completes a
        // payment.
        toasted("订单创建成功");
        assertEquals(0, userField("balance").getInt(serverUser(userId)));

        // Tapping ll_bg dismisses the sheet.
        click(sheet.findViewById(R.id.ll_bg));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void pagesOrdersAndPurchasesOffTheNetworkSaySo() throws Exception {
        login();
        Dialog sheet = rechargeSheet();
        CoursePurchaseActivity purchase = purchase("0", "1");
        // The network is cut only after the sheet and the purchase page have loaded, so every
        // later step meets its failure path.
        outOfReach("http", "https");
        // Both recharge methods and the purchase submit share one failure toast; loading chapters
        // through part_bt shows the load-failure text instead.
        click(sheet.findViewById(R.id.tv_dialog_recharge));
        toasted("提交失败");
        click(sheet.findViewById(R.id.ll_wechat));
        click(sheet.findViewById(R.id.tv_dialog_recharge));
        toasted("提交失败");
        confirmPurchase(purchase);
        toasted("提交失败");
        click(purchase.findViewById(R.id.part_bt));
        toasted("加载失败");
        // Pages built after the cut fail in their first load: the lesson list, the diamond tab and
        // the recharge record each toast a load failure.
        Intent lessons = new Intent(RuntimeEnvironment.getApplication(), CoursePurchaseActivity.class)
                .putExtra("select", "0").putExtra("chapterId", "1");
        Robolectric.buildActivity(CoursePurchaseActivity.class, lessons).setup();
        toasted("加载失败");
        diamondTab();
        toasted("加载失败");
        Robolectric.buildActivity(RechargeRecordActivity.class).setup();
        toasted("加载失败");
    }

    @Test
    public void rechargeRecordListsTheUsersRecharges() throws Exception {
        String userId = login();
        MeActivity me = diamondTab();
        click(me.findViewById(R.id.tv_record_recharge));
        // The record button starts RechargeRecordActivity; its intent is reused below, so both
        // instances open the same way.
        Intent started = shadowOf(me).getNextStartedActivity();
        assertEquals(RechargeRecordActivity.class.getName(), started.getComponent().getClassName());
        RecyclerView none = Robolectric.buildActivity(RechargeRecordActivity.class, started).setup().get()
                .findViewById(R.id.rv_record);
        // With no paid orders the adapter is set but empty, so the wait is on the adapter rather
        // than on rows.
        assertTrue(waitFor(() -> none.getAdapter() != null));
        assertEquals(0, none.getAdapter().getItemCount());

        // test-only: a completed 30-diamond recharge
        Constructor<?> make = Class.forName("server.Api$Order").getDeclaredConstructor();
        make.setAccessible(true);
        Object order = make.newInstance();
        // Only no, time and price are set; the other Order fields are left as the no-argument
        // constructor sets them.
        for (String[] f : new String[][]{{"no", "201808031139350001"}, {"time", "2018-08-03 11:39:35"}}) {
            Field field = order.getClass().getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(order, f[1]);
        }
        Field price = order.getClass().getDeclaredField("price");
        price.setAccessible(true);
        price.setInt(order, 30);
        @SuppressWarnings("unchecked")
        List<Object> paid = (List<Object>) userField("paid").get(serverUser(userId));
        paid.add(order);

        // A second activity built from the same intent loads the list again, now with one row.
        RechargeRecordActivity record = Robolectric.buildActivity(RechargeRecordActivity.class, started).setup().get();
        RecyclerView list = record.findViewById(R.id.rv_record);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("201808031139350001", text(row, R.id.tv_dan_hao));
        // tv_time shows only the date part of the stored time, and tv_money puts the yuan sign
        // before the price 30.
        assertEquals("2018-08-03", text(row, R.id.tv_time));
        assertEquals("￥30", text(row, R.id.tv_money));
        click(record.findViewById(R.id.img_back));
        assertTrue(record.isFinishing());
    }

    @Test
    public void buyingLessonsRecomputesTheTotalsAndUnlocksWithEnoughBalance() throws Exception {
        String userId = login();
        CoursePurchaseActivity activity = purchase("0", "1");
        RecyclerView lessons = activity.findViewById(R.id.rv_auto);
        View root = activity.getWindow().getDecorView();
        // Three rows: one free lesson and two locked ones.
        assertEquals(3, lessons.getChildCount());
        // two locked lessons (6 each, member price 4), all selected
        assertEquals("￥12", text(root, R.id.tv_prices));
        // tv_money carries a leading space: 2 × 4 = 8 at member price, against 2 × 6 = 12 in
        // tv_prices.
        assertEquals(" ￥8", text(root, R.id.tv_money));
        // the free lesson cannot be toggled
        click(lessons.getChildAt(0).findViewById(R.id.img_vip));
        assertEquals("￥12", text(root, R.id.tv_prices));
        // one deselected: the totals are those of the one still checked
        click(lessons.getChildAt(1).findViewById(R.id.img_vip));
        assertEquals("￥6", text(root, R.id.tv_prices));
        assertEquals(" ￥4", text(root, R.id.tv_money));
        // select all, then none, then all again
        click(activity.findViewById(R.id.img_choice_auto));
        assertEquals("￥12", text(root, R.id.tv_prices));
        // A second tap on img_choice_auto clears every lesson, so both totals drop to 0.
        click(activity.findViewById(R.id.img_choice_auto));
        assertEquals("￥0", text(root, R.id.tv_prices));
        assertEquals(" ￥0", text(root, R.id.tv_money));
        click(activity.findViewById(R.id.img_choice_auto));
        assertEquals(" ￥8", text(root, R.id.tv_money));

        userField("balance").setInt(serverUser(userId), 100); // test-only: diamonds to spend
        // A balance of 100 covers the 12-diamond total, so the purchase finishes the activity and
        // the toast names the amount charged.
        confirmPurchase(activity);
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("购买成功，花费12钻石", ShadowToast.getTextOfLatestToast());
        // both lessons are now paid: nothing is left to buy
        CoursePurchaseActivity again = purchase("0", "1");
        assertEquals("￥0", text(again.getWindow().getDecorView(), R.id.tv_prices));
    }

    @Test
    public void buyingChaptersChargesTheShownTotalAndAShortBalanceOpensTheDiamondTab() throws Exception {
        String userId = login();
        CoursePurchaseActivity activity = purchase("2", "2");
        View root = activity.getWindow().getDecorView();
        // part_bt switches the page to the chapter list, which must show two rows before its
        // totals are read.
        click(activity.findViewById(R.id.part_bt));
        RecyclerView chapters = activity.findViewById(R.id.rv_chapters);
        assertTrue(waitFor(() -> chapters.getChildCount() == 2));
        assertEquals("Fruit", text(chapters.getChildAt(0), R.id.tv_unit));
        // Fruit's one lesson is free, so that chapter costs nothing
        assertEquals("￥0", text(chapters.getChildAt(0), R.id.tv_price));
        // Totals over both chapters: the free Fruit chapter adds 0, so ￥10 full and ￥6 member come
        // from the second chapter alone.
        assertEquals("￥10", text(root, R.id.tv_prices));
        assertEquals(" ￥6", text(root, R.id.tv_money));
        CheckBox all = activity.findViewById(R.id.img_choice);
        assertTrue(all.isChecked());
        // unchecking a chapter clears select all; select all then checks it again, with the totals
        click(chapters.getChildAt(1).findViewById(R.id.img_excerpt));
        assertEquals("￥0", text(root, R.id.tv_prices));
        assertFalse(all.isChecked());
        click(all);
        assertTrue(((CheckBox) chapters.getChildAt(1).findViewById(R.id.img_excerpt)).isChecked());
        assertEquals("￥10", text(root, R.id.tv_prices));
        // The leading spaces are part of the asserted text: one on first load, two once the
        // select-all box has recomputed the totals.
        assertEquals("  ￥6", text(root, R.id.tv_money));
        // select all off clears every chapter and the totals
        click(all);
        assertFalse(((CheckBox) chapters.getChildAt(1).findViewById(R.id.img_excerpt)).isChecked());
        assertEquals("  ￥0", text(root, R.id.tv_money));
        // Select all goes back on, so the purchase below covers the ￥10 total.
        click(all);

        // The balance is still 0, below 10, so instead of charging, the page opens MeActivity on
        // tab 3 and stays open itself.
        confirmPurchase(activity);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("id", 0));
        assertFalse(activity.isFinishing());

        userField("balance").setInt(serverUser(userId), 10); // test-only: just the shown total
        // A balance of exactly 10 is enough: the toast reports 10 diamonds spent and the page
        // finishes.
        confirmPurchase(activity);
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("购买成功，花费10钻石", ShadowToast.getTextOfLatestToast());
    }
}
