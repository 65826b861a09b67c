/*
 * Robolectric tests that drive MainActivity, the home screen, and its sibling MainXiaoAiActivity
 * through their views. They check the results through private MediaPlayer fields, the "user"
 * shared preferences, started intents and dialogs. The @Before hook runs before every test builds
 * its activity, so each test starts as a returning user rather than on first run. Touches go
 * straight to a target view through touch(), while clicks, frames and raw-resource URIs come from
 * AppTestBase. Delayed work, such as hiding the finger hint and the unlock animation, is run by
 * advancing main-looper time with idleFor.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dalsanor.tongmanwu.Activity.MainLoadingActivity;
import com.dalsanor.tongmanwu.Activity.MeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    /**
     * Reads a private MediaPlayer field of MainActivity by reflection. A null result means the
     * activity never created that player, and several assertions rely on this. A wrong field name
     * throws NoSuchFieldException and fails the test.
     */
    private static MediaPlayer player(Activity activity, String field) throws Exception {
        Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (MediaPlayer) f.get(activity);
    }

    /**
     * x and y are in the view's own coordinates because the event goes to the view directly, not
     * through the window. Down time and event time are both now and meta state is 0. A tap needs
     * one ACTION_DOWN call and then one ACTION_UP call. The event comes from MotionEvent's pool,
     * so it is recycled once dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A returning user: the login screen was passed before. */
    @Before
    public void returningUser() {
        // commit writes synchronously, so the flag is in place before any activity in the test is
        // set up and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstIn", false).commit();
    }

    @Test
    public void launchGreetsWithMusicAndTheHello() throws Exception {
        // The default intent has no "isPlays" extra, so this launch creates both players: the
        // voice player loaded with danny_hi and the background player with huanyue, already
        // playing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(raw(R.raw.danny_hi), shadowOf(player(activity, "mVoicePlayer")).getDataSource());
        assertEquals(raw(R.raw.huanyue), shadowOf(player(activity, "mPlayer")).getDataSource());
        assertTrue(player(activity, "mPlayer").isPlaying());

        Intent quiet = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isPlays", false);
        // With "isPlays" false the greeting is skipped entirely, and the voice-player field stays
        // null.
        assertNull(player(Robolectric.buildActivity(MainActivity.class, quiet).setup().get(), "mVoicePlayer"));
    }

    @Test
    public void tapOnTheCharacterPlaysAClipAndTheFingerHintClears() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View scene = activity.findViewById(R.id.scrollView);
        // The finger hint is seen when any one of these three views is visible after a tap.
        int[] fingers = {R.id.finger0, R.id.finger1, R.id.finger2};
        boolean hinted = false;
        // The hint does not appear on every tap, so the test taps up to 30 times and stops at the
        // first hint. If none appears within 30 taps, the assertion after the loop fails.
        for (int tap = 0; tap < 30 && !hinted; tap++) {
            MediaPlayer before = player(activity, "mVoicePlayer");
            touch(scene, MotionEvent.ACTION_DOWN, 180, 300);
            touch(scene, MotionEvent.ACTION_UP, 180, 300);
            // Every tap at (180, 300), inside the character, must replace mVoicePlayer with a new
            // instance; the check compares references, not contents.
            assertTrue(player(activity, "mVoicePlayer") != before);
            for (int id : fingers) {
                hinted |= activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        }
        assertTrue(hinted);
        // 3000 ms of main-looper time lets the delayed hide run, after which all three fingers
        // must be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        for (int id : fingers) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // a tap outside the character does nothing
        MediaPlayer before = player(activity, "mVoicePlayer");
        touch(scene, MotionEvent.ACTION_DOWN, 20, 20);
        touch(scene, MotionEvent.ACTION_UP, 20, 20);
        // Reference equality here proves that the tap at (20, 20) made no new player.
        assertTrue(player(activity, "mVoicePlayer") == before);
    }

    @Test
    public void musicToggleIsSavedAndHonouredOnTheNextLaunch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Music is on at launch, so one tap on the horn turns it off. The "isPlay" read uses true
        // as its default, so the assertion passes only if false was actually stored.
        click(activity.findViewById(R.id.horn_play));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getBoolean("isPlay", true));
        assertNull(player(activity, "mPlayer"));

        // A fresh launch reads the stored "isPlay" false and creates no background player.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(player(next, "mPlayer"));
        // one tap turns the music on again
        click(next.findViewById(R.id.horn_play));
        // This read uses false as its default, so only a stored true passes.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .getBoolean("isPlay", false));
        assertTrue(player(next, "mPlayer").isPlaying());
    }

    @Test
    public void unlockDialogOpensTheParentsCentreOnlyOnAFullDrag() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.home_information_bt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The frame lays out the dialog, so the lock has a real width to compare against.
        frame();
        View lock = dialog.findViewById(R.id.suo);
        // side is the lock's laid-out width. A layout-params width still equal to it after the tap
        // shows the tap left the lock's size alone.
        int side = lock.getWidth();

        // a tap, and a purely vertical drag, leave the lock as it is
        touch(lock, MotionEvent.ACTION_DOWN, 0, 10);
        touch(lock, MotionEvent.ACTION_UP, 0, 10);
        assertEquals(side, lock.getLayoutParams().width);
        touch(lock, MotionEvent.ACTION_DOWN, 0, 10);
        // x stays 0 for the whole drag, so the lock gets no horizontal movement.
        touch(lock, MotionEvent.ACTION_MOVE, 0, 60);
        touch(lock, MotionEvent.ACTION_UP, 0, 60);
        assertEquals(View.VISIBLE, lock.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Even after 1000 ms of looper time nothing was started, so neither the tap nor the
        // vertical drag unlocked.
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(lock, MotionEvent.ACTION_DOWN, 0, 10);
        touch(lock, MotionEvent.ACTION_MOVE, 50, 10);
        touch(lock, MotionEvent.ACTION_UP, 50, 10);
        // A 50 px horizontal drag leaves the lock's left margin at 16 and the jiantou view's width
        // at 0, and after 1000 ms still nothing is started.
        assertEquals(16, ((android.widget.FrameLayout.LayoutParams) lock.getLayoutParams()).leftMargin);
        assertEquals(0, dialog.findViewById(R.id.jiantou).getLayoutParams().width);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(lock, MotionEvent.ACTION_DOWN, 0, 10);
        touch(lock, MotionEvent.ACTION_MOVE, 230, 10);
        touch(lock, MotionEvent.ACTION_UP, 230, 10);
        // A 230 px drag hides the lock. Within 800 ms MeActivity is started and the dialog is
        // dismissed.
        assertEquals(View.INVISIBLE, lock.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(MeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // opened again, the lock is locked again: a tap opens nothing
        click(activity.findViewById(R.id.home_information_bt));
        // getLatestDialog returns the newly shown dialog, not the dismissed one, so the lookups
        // below act on fresh views.
        Dialog again = ShadowDialog.getLatestDialog();
        frame();
        touch(again.findViewById(R.id.suo), MotionEvent.ACTION_DOWN, 0, 10);
        touch(again.findViewById(R.id.suo), MotionEvent.ACTION_UP, 0, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(again.findViewById(R.id.img_back));
        assertFalse(again.isShowing());
    }

    @Test
    public void subjectButtonsOpenTheLoadingScreenWithTheirSelect() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The position in this array decides the "select" extra: img_math sends "1", img_english
        // "2" and home_more_bt "3".
        int[] buttons = {R.id.img_math, R.id.img_english, R.id.home_more_bt};
        for (int i = 0; i < buttons.length; i++) {
            click(activity.findViewById(buttons[i]));
            // getNextStartedActivity consumes the intent it returns, so each iteration sees only
            // the intent started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainLoadingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), started.getStringExtra("select"));
        }
    }

    @Test
    public void sceneSwitchGoesToTheOtherSceneAndBackWithoutTheGreeting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity.findViewById(R.id.home_changescene_bt));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainXiaoAiActivity.class.getName(), started.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so only an explicit false passes. A switch of
        // scene must not replay the greeting.
        assertFalse(started.getBooleanExtra("isPlays", true));
        assertTrue(activity.isFinishing());

        // The other scene is built from the very intent the switch produced, so it starts exactly
        // as the app would start it.
        MainXiaoAiActivity other = Robolectric.buildActivity(MainXiaoAiActivity.class, started).setup().get();
        click(other.findViewById(R.id.home_changescene_bt));
        Intent back = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(back.getBooleanExtra("isPlays", true));
        assertTrue(other.isFinishing());
        // the other scene keeps the home screen's entries
        other = Robolectric.buildActivity(MainXiaoAiActivity.class).setup().get();
        click(other.findViewById(R.id.img_math));
        assertEquals("1", shadowOf(other).getNextStartedActivity().getStringExtra("select"));
    }

    @Test
    public void backMovesTheTaskAwayAndTheExitBroadcastCloses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // onKeyDown returns true, so the back key is consumed, and the activity is not finishing
        // afterwards.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        // The frame after the SYSTEM_EXIT broadcast lets the activity react to it, and the
        // activity must then be finishing. destroying the controller afterwards must still return
        // it without throwing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MainActivity.SYSTEM_EXIT));
        frame();
        assertTrue(activity.isFinishing());
        assertNotNull(controller.destroy());
    }
}
