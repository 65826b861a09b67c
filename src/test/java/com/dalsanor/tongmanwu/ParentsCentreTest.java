/*
 * Robolectric tests for the parents' centre: MeActivity, with its four tab pages in one fragment
 * container, and the UserManage profile editor. The helpers read only what is on screen. page()
 * finds the single unhidden page, marked() the single visible tab mark, and text() and
 * avatarWidth() the view contents. dialog(), pick() and chooseSource() drive the dialogs and the
 * popup the editor opens. Profile state is checked in three places: the "user" shared preferences,
 * the avatar file on external storage, and the record that account(phone) returns after
 * loggedIn(). Results that arrive later are awaited with waitFor.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.MeActivity;
import com.dalsanor.tongmanwu.Activity.UserManage;
import com.dalsanor.tongmanwu.fragment.ActivitiesFragment;
import com.dalsanor.tongmanwu.fragment.PayFragment;
import com.dalsanor.tongmanwu.fragment.SettingFragment;
import com.dalsanor.tongmanwu.fragment.UserFragment;
import com.foamtrace.photopicker.PhotoPickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ParentsCentreTest extends AppTestBase {

    /**
     * Listed in tab order, so marked() returns 0 for the user tab, 1 for activities, 2 for the
     * diamond tab and 3 for settings.
     */
    private static final int[] MARKS = {R.id.information_id_bt_act, R.id.information_activity_bt_act,
            R.id.information_diamond_bt_act, R.id.information_setting_bt_act};

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * Encodes a blank side × side RGB image as PNG bytes, used as an avatar or photo of known
     * width.
     */
    private static byte[] png(int side) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The avatar file the user tab and the editor show, holding a 64 px picture. */
    private static File savedAvatar() throws IOException {
        // This is the path the user tab and the editor read the avatar from.
        File avatar = new File(Environment.getExternalStorageDirectory(), "com.dalsanor.tongmanwu/icon_bitmap/myicon.png");
        // mkdirs returns false when the directory already exists, so this helper can be called
        // once per test.
        assertTrue(avatar.getParentFile().mkdirs());
        try (OutputStream out = new FileOutputStream(avatar)) {
            out.write(png(64));
        }
        return avatar;
    }

    /** The one page of the centre not hidden. */
    private static Fragment page(Activity me) {
        // The container may hold several fragments with all but one hidden. The assertNull fails
        // as soon as a second unhidden one turns up. With no visible page the result is null, and
        // the caller's instanceof check fails.
        Fragment shown = null;
        for (Fragment f : me.getFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                assertNull(shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The index of the one marked tab. */
    private static int marked(Activity me) {
        // Returns -1 when no mark is visible. A second visible mark fails the assertEquals.
        int mark = -1;
        for (int i = 0; i < MARKS.length; i++) {
            if (me.findViewById(MARKS[i]).getVisibility() == View.VISIBLE) {
                assertEquals(-1, mark);
                mark = i;
            }
        }
        return mark;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int avatarWidth(Activity activity, int id) {
        Drawable d = ((ImageView) activity.findViewById(id)).getDrawable();
        // Returns the bitmap's pixel width, or -1 when the ImageView holds no BitmapDrawable. 64
        // means the saved avatar was loaded.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    private static UserManage editor() {
        UserManage edit = Robolectric.buildActivity(UserManage.class).setup().get();
        // The frame lays out the editor before its rows are clicked.
        frame();
        return edit;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The frame lays out the latest dialog, which must be showing, before its views or list
        // are used.
        frame();
        return dialog;
    }

    private static void pick(String name) {
        // The list item is matched by its toString text and clicked through the shadow. The frame
        // then lets the next level's dialog appear for the following pick. A missing item throws
        // an AssertionError carrying its name.
        ListView list = ((AlertDialog) dialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i).toString())) {
                shadowOf(list).performItemClick(i);
                frame();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /** The avatar source menu's item (0 album, 1 camera). */
    private static void chooseSource(UserManage edit, int item) {
        click(edit.findViewById(R.id.rr_head));
        // Tapping rr_head shows a popup whose children are the menu items. Clicking one of them
        // must also close the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(((ViewGroup) popup.getContentView()).getChildAt(item));
        assertFalse(popup.isShowing());
    }

    /** The 64 px photo was compressed, uploaded, shown and saved as the avatar. */
    private static void assertUploaded(UserManage edit, String phone) throws Exception {
        // Waits for both conditions at once: the editor's avatar view shows a 64 px bitmap and the
        // latest toast has the expected text.
        assertTrue(waitFor(() -> avatarWidth(edit, R.id.circleImageView) == 64 && "上传成功".equals(ShadowToast.getTextOfLatestToast())));
        File saved = new File(Environment.getExternalStorageDirectory(), "com.dalsanor.tongmanwu/icon_bitmap/myicon.png");
        assertTrue(saved.isFile());
        // The avatar URL is taken from the account record, and the image is then fetched from that
        // URL.
        String url = account(phone).getString("userImg");
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] jpeg = r.body().bytes();
            // The first two bytes must be 0xFF 0xD8, the JPEG start-of-image marker. So the PNG
            // handed in was recompressed as JPEG before upload.
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
        }
    }

    @Test
    public void eachTabShowsItsPageAndMarksItsTab() throws Exception {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        frame();
        // The centre opens on the user page, with mark 0.
        assertTrue(page(me) instanceof UserFragment);
        assertEquals(0, marked(me));
        click(me.findViewById(R.id.rv_information_activity));
        assertTrue(page(me) instanceof ActivitiesFragment);
        assertEquals(1, marked(me));
        click(me.findViewById(R.id.rl_information_setting));
        assertTrue(page(me) instanceof SettingFragment);
        assertEquals(3, marked(me));
        // not logged in: the diamond tab sends the user to the user tab
        click(me.findViewById(R.id.rl_information_diamond));
        // Not logged in, the diamond tab shows this toast and falls back to the user page, so
        // marks and page stay in step.
        assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page(me) instanceof UserFragment);
        assertEquals(0, marked(me));

        // logged in while the centre is open: the diamond tab now opens
        loggedIn();
        // The login is checked when the tab is clicked, not when the centre is created, so logging
        // in while the centre is open is enough.
        click(me.findViewById(R.id.rl_information_diamond));
        assertTrue(page(me) instanceof PayFragment);
        assertEquals(2, marked(me));
        click(me.findViewById(R.id.img_back));
        assertTrue(me.isFinishing());
    }

    @Test
    public void aRecreatedCentreShowsOnePageOverTheRestoredOnes() {
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        frame();
        click(controller.get().findViewById(R.id.rv_information_activity));
        // Saving into a Bundle and passing it to setup(saved) makes the new MeActivity restore the
        // fragments the old one had added.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup(saved).get();
        frame();
        // Even though the activities tab was showing when state was saved, the recreated centre
        // shows the user page with mark 0.
        assertTrue(page(me) instanceof UserFragment);
        assertEquals(0, marked(me));
        // the restored user and activities pages, no third
        assertEquals(2, me.getFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_container).count());
    }

    @Test
    public void extraId3OpensTheDiamondTabForALoggedInUser() throws Exception {
        // The same intent, with "id" 3, is used for both launches; only the login state differs
        // between them.
        Intent recharge = new Intent(RuntimeEnvironment.getApplication(), MeActivity.class).putExtra("id", 3);
        MeActivity me = Robolectric.buildActivity(MeActivity.class, recharge).setup().get();
        frame();
        // Not logged in, the request for the diamond tab gives the same toast and the same
        // fallback as a click does.
        assertEquals("尚未登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page(me) instanceof UserFragment);
        assertEquals(0, marked(me));

        loggedIn();
        me = Robolectric.buildActivity(MeActivity.class, recharge).setup().get();
        frame();
        assertTrue(page(me) instanceof PayFragment);
        assertEquals(2, marked(me));
    }

    @Test
    public void userTabShowsTheSavedProfileAndOpensLoginAndTheEditor() throws Exception {
        // Seeding the preferences and the avatar file before setup lets the user tab show them as
        // it is created.
        prefs().edit().putString("userName", "小明").putString("userSex", "男").putString("userAge", "5岁").commit();
        savedAvatar();
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity me = controller.get();
        frame();
        assertEquals("小明", text(me, R.id.user_name));
        assertEquals("男", text(me, R.id.user_sex));
        assertEquals("5岁", text(me, R.id.user_age));
        assertEquals(64, avatarWidth(me, R.id.img_user));

        click(me.findViewById(R.id.bt_login));
        Intent login = shadowOf(me).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is opened with the "count" extra "1".
        assertEquals("1", login.getStringExtra("count"));
        for (int id : new int[]{R.id.user_img_bt, R.id.user_name_bt, R.id.user_sex_bt, R.id.user_age_bt}) {
            click(me.findViewById(id));
            // Each of the four profile rows opens the editor. getNextStartedActivity consumes the
            // intent, so every row is checked on its own.
            assertEquals(UserManage.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        }
        // back from the login: the new profile shows and the login button goes
        prefs().edit().putBoolean("isLogin", true).putString("userName", "小红").commit();
        // pause().resume() reruns the centre's resume path, which must reread the preferences.
        // That refreshes the name and hides the login button without recreating the activity.
        controller.pause().resume();
        assertEquals("小红", text(me, R.id.user_name));
        assertEquals(View.GONE, me.findViewById(R.id.bt_login).getVisibility());
    }

    @Test
    public void nicknameAndIntroductionAreSavedAndShownOnReturn() throws Exception {
        String phone = loggedIn();
        // The name held before any edit; it is restored at the end so the account ends as it
        // began.
        String first = prefs().getString("userName", null);
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity me = controller.get();
        frame();
        click(me.findViewById(R.id.user_name_bt));
        // The editor is built from the intent the centre started, as the app would build it.
        UserManage edit = Robolectric.buildActivity(UserManage.class, shadowOf(me).getNextStartedActivity()).setup().get();
        frame();
        assertEquals("编辑资料", text(edit, R.id.tv_tilte_name));

        click(edit.findViewById(R.id.ll_uesrName));
        // Confirming the dialog unchanged sends nothing and only shows the toast checked below.
        click(dialog().findViewById(R.id.yes));
        assertEquals("未修改", ShadowToast.getTextOfLatestToast());

        click(edit.findViewById(R.id.ll_uesrName));
        Dialog dialog = dialog();
        EditText field = dialog.findViewById(R.id.tv);
        // Eight characters would count 16 units, so the field's limit keeps only the first seven,
        // which count 14.
        field.setText("一二三四五六七八");
        assertEquals("一二三四五六七", field.getText().toString()); // at most 14 units, 2 per Chinese character
        click(dialog.findViewById(R.id.yes));
        // The preference changes only after the edit is confirmed, hence waitFor, and the editor's
        // row then shows the new name.
        assertTrue(waitFor(() -> "一二三四五六七".equals(prefs().getString("userName", null))));
        assertEquals("一二三四五六七", text(edit, R.id.tv_name));
        // back to the first name: it differs from the name as it now stands, so it is sent
        click(edit.findViewById(R.id.ll_uesrName));
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.tv)).setText(first);
        click(dialog.findViewById(R.id.yes));
        assertTrue(waitFor(() -> first.equals(prefs().getString("userName", null))));
        // a name already over the limit (saved elsewhere) takes no more and is not copied into itself
        ((TextView) edit.findViewById(R.id.tv_name)).setText("一二三四五六七八");
        click(edit.findViewById(R.id.ll_uesrName));
        EditText over = dialog().findViewById(R.id.tv);
        over.append("九");
        assertEquals("一二三四五六七八", over.getText().toString());

        click(edit.findViewById(R.id.ll_userIntroduce));
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.tv)).setText("爱唱歌");
        click(dialog.findViewById(R.id.yes));
        // The introduction is saved under "introduction" and is shown in its own row.
        assertTrue(waitFor(() -> "爱唱歌".equals(prefs().getString("introduction", null))));
        assertEquals("爱唱歌", text(edit, R.id.tv_userIntroduce));

        // The account record must hold the restored first name and the new introduction.
        JSONObject saved = account(phone);
        assertEquals(first, saved.getString("userName"));
        assertEquals("爱唱歌", saved.getString("introduction"));
        click(edit.findViewById(R.id.ll_return));
        assertTrue(edit.isFinishing());
        // Resuming the centre after the editor closes shows the restored name.
        controller.pause().resume();
        assertEquals(first, text(me, R.id.user_name));
    }

    @Test
    public void sexIsSavedAndShown() throws Exception {
        String phone = loggedIn();
        UserManage edit = editor();
        click(edit.findViewById(R.id.ll_userSex));
        Dialog dialog = dialog();
        // Choosing a radio button alone saves the choice and closes the dialog; there is no
        // confirm step.
        click(dialog.findViewById(R.id.rb_female));
        assertTrue(waitFor(() -> "女".equals(prefs().getString("userSex", null))));
        assertEquals("女", text(edit, R.id.tv_userSex));
        assertFalse(dialog.isShowing());
        assertEquals("女", account(phone).getString("userSex"));
        // A fresh editor must read the saved value when it is created.
        assertEquals("女", text(editor(), R.id.tv_userSex));
    }

    @Test
    public void birthdayIsSavedWithTheAgeAndShownNextTime() throws Exception {
        String phone = loggedIn();
        UserManage edit = editor();
        click(edit.findViewById(R.id.ll_userBirthday));
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so 2 is March and the date is shown as "2015-03-02".
        picker.updateDate(2015, 2, 2);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2015-03-02", text(edit, R.id.tv_userBirthday));
        assertTrue(waitFor(() -> prefs().contains("userAge")));
        JSONObject saved = account(phone);
        assertEquals("2015-03-02", saved.getString("birthDay"));
        // The age's value is not fixed here. The test only requires the local copy and the
        // account's copy to agree.
        assertEquals(saved.getString("userAge"), prefs().getString("userAge", null));
        assertEquals("2015-03-02", prefs().getString("userBirthday", null));
        assertEquals("2015-03-02", text(editor(), R.id.tv_userBirthday));
    }

    @Test
    public void cityIsSavedAndMunicipalitiesHaveNoProvince() throws Exception {
        String phone = loggedIn();
        UserManage edit = editor();
        click(edit.findViewById(R.id.ll_userCity));
        // Three successive list dialogs pick province, city and district. The shown city gains the
        // 市 suffix, and the parts are joined by spaces.
        pick("广东");
        pick("深圳");
        pick("南山区");
        assertEquals("广东 深圳市 南山区", text(edit, R.id.tv_userCity));
        assertTrue(waitFor(() -> "广东 深圳市 南山区".equals(prefs().getString("userAdress", null))));
        assertEquals("广东 深圳市 南山区", account(phone).getString("userAdress"));

        click(edit.findViewById(R.id.ll_userCity));
        // Choosing from the 直辖市 group drops the province part, leaving only "北京市 海淀区".
        pick("直辖市");
        pick("北京");
        pick("海淀区");
        assertTrue(waitFor(() -> "北京市 海淀区".equals(prefs().getString("userAdress", null))));
        assertEquals("北京市 海淀区", text(editor(), R.id.tv_userCity));
    }

    @Test
    public void editsOffTheNetworkAreToldAsFailed() throws Exception {
        loggedIn();
        UserManage edit = editor();
        // After outOfReach for http and https, both a birthday edit and a name edit must end with
        // the same toast.
        outOfReach("http", "https");
        click(edit.findViewById(R.id.ll_userBirthday));
        // The picker is confirmed with its preset date, which is enough to trigger a submit.
        click(((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        toasted("提交失败");
        click(edit.findViewById(R.id.ll_uesrName));
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.tv)).setText("小明");
        click(dialog.findViewById(R.id.yes));
        toasted("提交失败");
    }

    @Test
    public void aRefusedEditShowsTheServersMessageAndKeepsTheOldValue() {
        // The login is seeded by hand with userId "1" instead of through loggedIn(), so the edit
        // below is refused.
        prefs().edit().putBoolean("isLogin", true).putString("userId", "1").putString("userSex", "男").commit();
        UserManage edit = editor();
        click(edit.findViewById(R.id.ll_userSex));
        click(dialog().findViewById(R.id.rb_female));
        // The refusal's message is shown as a toast, and both the row and the preference keep "男".
        toasted("用户不存在，请重新登录");
        assertEquals("男", text(edit, R.id.tv_userSex));
        assertEquals("男", prefs().getString("userSex", null));
    }

    @Test
    public void avatarFromTheGalleryIsCompressedUploadedShownAndSaved() throws Exception {
        String phone = loggedIn();
        UserManage edit = editor();
        chooseSource(edit, 0);
        // The album item starts PhotoPickerActivity for a result, and the picker in turn asks the
        // system for content with ACTION_GET_CONTENT.
        IntentForResult toPicker = shadowOf(edit).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, toPicker.intent).setup().get();
        IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        File photo = new File(edit.getCacheDir(), "album.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(png(64));
        }
        // The picker is fed a file Uri to a 64 px PNG, after which it must finish.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed back against the intent the editor
        // started, so the request code matches the editor's record.
        shadowOf(edit).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertUploaded(edit, phone);
    }

    @Test
    public void avatarFromTheCameraIsCroppedCompressedUploadedShownAndSaved() throws Exception {
        String phone = loggedIn();
        ActivityController<UserManage> controller = Robolectric.buildActivity(UserManage.class).setup();
        UserManage edit = controller.get();
        frame();
        chooseSource(edit, 1);
        IntentForResult capture = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera writes to the Uri in EXTRA_OUTPUT, so the test writes the photo there and
        // then returns RESULT_OK with no data intent.
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);
        try (OutputStream out = edit.getContentResolver().openOutputStream(photo)) {
            out.write(png(64));
        }
        shadowOf(edit).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The captured photo is then cropped: the crop intent's data is the same Uri the camera
        // wrote to.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
        // the editor is killed and made again while the crop runs; the photo is still found
        Bundle saved = new Bundle();
        controller.pause().saveInstanceState(saved).stop().destroy();
        edit = Robolectric.buildActivity(UserManage.class).setup(saved).get();
        // The recreated editor has no record of the crop it started. So the result is delivered
        // directly with the crop's request code.
        shadowOf(edit).callOnActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        assertUploaded(edit, phone);
    }

    @Test
    public void logOutForgetsTheLoginAndCloses() throws Exception {
        loggedIn();
        // Every profile key is seeded, so the test can check that logging out removes each one.
        prefs().edit().putString("userSex", "男").putString("userAge", "5岁").putString("introduction", "hi")
                .putString("userAdress", "北京市 海淀区").putString("userBirthday", "2015-03-02").commit();
        File avatar = savedAvatar();
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity me = controller.get();
        frame();
        click(me.findViewById(R.id.user_sex_bt));
        UserManage edit = Robolectric.buildActivity(UserManage.class, shadowOf(me).getNextStartedActivity()).setup().get();
        frame();
        click(edit.findViewById(R.id.rv_user_out));
        assertTrue(edit.isFinishing());
        // The default here is true, so only a stored false passes.
        assertFalse(prefs().getBoolean("isLogin", true));
        for (String key : new String[]{"userId", "userName", "userSex", "userAge", "introduction", "userAdress", "userBirthday"}) {
            assertFalse(key, prefs().contains(key));
        }
        // Logging out also deletes the avatar file.
        assertFalse(avatar.exists());
        // On resume the centre shows an empty name, the placeholder avatar and the login button
        // again.
        controller.pause().resume();
        assertEquals("", text(me, R.id.user_name));
        assertEquals(48, avatarWidth(me, R.id.img_user)); // the placeholder
        assertEquals(View.VISIBLE, me.findViewById(R.id.bt_login).getVisibility());
    }
}
