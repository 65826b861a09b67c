/*
 * Drives the login screens end to end. LoginActivity is opened with a "count" extra, given a phone
 * number, and asked for a code, which the test reads back from its server with lastCode; the
 * outcome is checked in the "user" SharedPreferences and in the next started activity. login()
 * chains these steps and waits for the private mSessionId, read by reflection, before it enters
 * the code. Count "0" is the first-run path: the guest button shows, back is hidden and the guide
 * goes on home. Count "1" is a login opened from within the app. Each test uses its own phone
 * number, except that the age test logs the same number in twice.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.GuideActivity;
import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

public class LoginTest extends AppTestBase {

    private static SharedPreferences user() {
        // Read through the application context, which opens the same "user" file the activities
        // write.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static LoginActivity open(String count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("count", count);
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the test types or clicks.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The session from getYzCode has no public effect but the cookie of the login. */
    private static Object session(LoginActivity activity) throws Exception {
        // getDeclaredField looks only at LoginActivity itself; renaming the field makes this throw
        // NoSuchFieldException and fails every test that calls login().
        Field f = LoginActivity.class.getDeclaredField("mSessionId");
        f.setAccessible(true);
        return f.get(activity);
    }

    /** Gets a code for the phone, types it in and taps login; returns the screen it opens (or null). */
    private static Intent login(String phone, String count) throws Exception {
        LoginActivity activity = open(count);
        ((EditText) activity.findViewById(R.id.userPhone)).setText(phone);
        click(activity.findViewById(R.id.imgCode));
        assertTrue(waitFor(() -> {
            try {
                return session(activity) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        ((EditText) activity.findViewById(R.id.userCode)).setText(server.lastCode(phone));
        click(activity.findViewById(R.id.bt_login));
        assertTrue(waitFor(activity::isFinishing));
        // Null if the activity finished without starting another screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void getCodeRunsTheCountdown() {
        LoginActivity activity = open("1");
        TextView code = activity.findViewById(R.id.imgCode);
        ((EditText) activity.findViewById(R.id.userPhone)).setText("13900000001");
        click(code);
        // The button is disabled at once, before the server has answered.
        assertFalse(code.isEnabled());
        assertTrue(waitFor(() -> server.lastCode("13900000001") != null));
        assertEquals("59秒", code.getText().toString());
        // Advancing the main looper's clock 60 seconds carries the countdown from 59 past its last
        // tick, which re-enables the button and restores its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
    }

    @Test
    public void wrongPhoneGivesToastAndSendsNothing() throws Exception {
        LoginActivity activity = open("1");
        ((EditText) activity.findViewById(R.id.userPhone)).setText("1390000000");
        click(activity.findViewById(R.id.imgCode));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.imgCode).isEnabled());
        // Gives a request that had wrongly started time to set the session, so a null session
        // shows none was sent.
        Thread.sleep(300);
        frame();
        assertNull(session(activity));
    }

    @Test
    public void loginSavesTheUserAndTheAvatarThenGuidesANewUser() throws Exception {
        // Count "0" on a new user leads to the guide, and the count is passed on to it.
        Intent next = login("13900000002", "0");
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("count"));
        assertTrue(user().getBoolean("isLogin", false));
        assertFalse(user().getBoolean("isFirstIn", true));
        // The name given ends with the phone's last four digits: 13900000002 gives 0002.
        assertEquals("用户0002", user().getString("userName", null));
        assertTrue(user().getString("userId", "").matches("\\d+"));
        // A new user has chosen no age yet.
        assertNull(user().getString("userAge", null));
        File avatar = new File(Environment.getExternalStorageDirectory(), "com.dalsanor.tongmanwu/icon_bitmap/myicon.png");
        // The avatar file is awaited because the test lets its write finish after the login screen
        // has closed.
        assertTrue(waitFor(() -> avatar.length() > 0));
    }

    @Test
    public void signInGoesOverTls() throws Exception {
        // Only "http" is passed to outOfReach, not "https", so a login that still reaches the
        // guide has used https.
        outOfReach("http");
        assertEquals(GuideActivity.class.getName(), login("13900000006", "0").getComponent().getClassName());
    }

    @Test
    public void emptyCodeGivesItsToast() {
        LoginActivity activity = open("1");
        ((EditText) activity.findViewById(R.id.userPhone)).setText("13900000003");
        // Pressing login with a phone but no code must toast and keep the screen open.
        click(activity.findViewById(R.id.bt_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginGuestAndCodeFailuresOffTheNetworkAreTold() throws Exception {
        LoginActivity activity = open("0");
        // Count "0" makes the guest button visible, so all three requests can be tried with the
        // network gone.
        outOfReach("http", "https");
        ((EditText) activity.findViewById(R.id.userPhone)).setText("13900000005");
        ((EditText) activity.findViewById(R.id.userCode)).setText("123456");
        click(activity.findViewById(R.id.bt_login));
        toasted("登录失败");
        click(activity.findViewById(R.id.bt_next));
        toasted("登录失败");
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.imgCode));
        toasted("获取验证码失败");
        // After a failed request the code button is enabled again for a retry, unlike a successful
        // request, which keeps it disabled through the countdown.
        assertTrue(activity.findViewById(R.id.imgCode).isEnabled());
    }

    @Test
    public void guestIsSavedAndGoesHome() {
        LoginActivity activity = open("0");
        click(activity.findViewById(R.id.bt_next));
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(MainXiaoAiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(user().getBoolean("isLogin", true));
        assertFalse(user().getBoolean("isFirstIn", true));
        // A guest starts with 200 coins and still gets a numeric userId, but isLogin stays false.
        assertEquals(200, user().getInt("coin", 0));
        assertTrue(user().getString("userId", "").matches("\\d+"));
    }

    @Test
    public void privacyLinkOpensTheWebPage() {
        LoginActivity activity = open("0");
        click(activity.findViewById(R.id.tv_agree));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // The WebView is expected as the content view's only child, which is how the loaded URL is
        // reached.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.app-site.example/ATServer2/privacy.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void backClosesALoginOpenedFromTheApp() {
        LoginActivity activity = open("1");
        // Count "1" hides the guest button.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_next).getVisibility());
        // Back is ignored on this screen; only img_back closes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(activity.findViewById(R.id.img_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunGoesToTheLoginWithItsPermissions() {
        // Built as MainXiaoAiActivity but held as MainActivity, so the former extends the latter;
        // with no saved login it finishes at once and starts LoginActivity.
        MainActivity home = Robolectric.buildActivity(MainXiaoAiActivity.class).setup().get();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The login started on first run takes the first-run layout: no back button, guest button
        // shown.
        assertEquals(View.GONE, login.findViewById(R.id.img_back).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.bt_next).getVisibility());
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        // Camera must be the first permission asked; coarse location only has to be somewhere in
        // the request.
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    @Test
    public void choosingAnAgeSavesItAndGoesOn() throws Exception {
        Intent guide = login("13900000004", "1");
        assertEquals("1", guide.getStringExtra("count"));
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // Lets the RecyclerView lay out its rows before getChildAt is used.
        frame();
        RecyclerView list = activity.findViewById(R.id.rv_age);
        TextView third = list.getChildAt(2).findViewById(R.id.age);
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.age);
        // Row index i shows age i + 1: index 2 is "3岁", and index 4 below gives "5岁".
        assertEquals("3岁", third.getText().toString());
        click(list.getChildAt(2));
        // Only the tapped row takes the highlight colour; the last row keeps another one.
        assertEquals(0xFFFF6F00, third.getCurrentTextColor());
        assertNotEquals(0xFFFF6F00, last.getCurrentTextColor());
        assertTrue(waitFor(activity::isFinishing));
        // With count "1" the guide just finishes and starts nothing, returning to its caller.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("3岁", user().getString("userAge", null));

        // The server keeps the age: the next first-run login goes straight home.
        Intent home = login("13900000004", "0");
        // Count "0" would normally lead to the guide, but the age stored by the server sends this
        // second login straight home.
        assertEquals(MainXiaoAiActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3岁", user().getString("userAge", null));

        // On the first run the guide goes on to the home scene.
        guide.putExtra("count", "0");
        // The same guide intent, now with count "0", makes the guide start the home screen after a
        // choice.
        activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        frame();
        click(((RecyclerView) activity.findViewById(R.id.rv_age)).getChildAt(4));
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(MainXiaoAiActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5岁", user().getString("userAge", null));
    }
}
