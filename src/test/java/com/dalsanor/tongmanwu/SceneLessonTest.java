/*
 * Drives the scene-lesson screen under Robolectric through lessons copied to external storage,
 * checking which clip plays and what the stage overlay holds. Each test opens a lesson, then
 * advances the main looper in 10 ms steps so that the 300 ms clips finish one after another. Taps
 * and drags are sent to the decor view at pixel points converted from design coordinates. The
 * playing clip is found by matching the activity's private media player against the files in the
 * lesson's audio folder. Voice answers are scripted by setting the speech.heard system property
 * before each listening step.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsanor.tongmanwu.Activity.EnglishDetailsActivity;
import com.dalsanor.tongmanwu.Activity.LoadingActivity;
import com.dalsanor.tongmanwu.view.RippleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import pl.droidsonroids.gif.GifImageView;

/**
 * Scene lessons (EnglishDetailsActivity) from stubs/server/lessons, as LoadingActivity leaves them on
 * external storage. Robolectric's screen is 320x470 dp at density 1, so a design point (x, y) of the
 * 375x667 stage is at (x * 320 / 375, y * 470 / 667) px.
 */
public class SceneLessonTest extends AppTestBase {

    /**
     * Holds the controller of the most recently started lesson, so tests can pause, resume or
     * destroy that same activity after start returns.
     */
    private ActivityController<EnglishDetailsActivity> controller;

    /**
     * Copies the named lesson into place first, then starts it; tests that must change the copied
     * files call copyLesson and start separately instead.
     */
    private EnglishDetailsActivity open(String lesson) throws IOException {
        copyLesson(lesson);
        return start(lesson);
    }

    /**
     * Grants the microphone permission, stores a built but never-created loading activity in the
     * static LoadingActivity.mBActivity so tests can later check that it is finished, and launches
     * the lesson with the "download" extra naming its folder. setup() runs create, start and
     * resume, and frame() lets the first stage draw before the activity is returned.
     */
    private EnglishDetailsActivity start(String lesson) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        LoadingActivity.mBActivity = Robolectric.buildActivity(LoadingActivity.class).get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnglishDetailsActivity.class)
                .putExtra("download", lesson);
        controller = Robolectric.buildActivity(EnglishDetailsActivity.class, intent).setup();
        frame();
        return controller.get();
    }

    /** The lesson clip playing now (or last played), by its file name under audio/. */
    private static String clip(EnglishDetailsActivity activity) throws Exception {
        // mMediaPlayer is private, so it is read by reflection. Its shadow's data source is then
        // compared with a data source built from each audio file's absolute path, and the first
        // match gives the name; null means no file in audio/ matches.
        Field f = EnglishDetailsActivity.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        DataSource source = shadowOf((MediaPlayer) f.get(activity)).getDataSource();
        File[] audio = new File(lessonDir(activity), "audio").listFiles();
        for (File file : audio) {
            if (DataSource.toDataSource(file.getAbsolutePath()).equals(source)) {
                return file.getName();
            }
        }
        return null;
    }

    /**
     * Rebuilds the lesson folder from the activity's own intent, so clip() needs nothing but the
     * activity.
     */
    private static File lessonDir(EnglishDetailsActivity activity) {
        return new File(Environment.getExternalStorageDirectory(),
                "com.dalsanor.tongmanwu/lessonZip/" + activity.getIntent().getStringExtra("download"));
    }

    /** Lets the clips playing now (300 ms each) finish. */
    private static void clips(int count) {
        // Allows 310 ms per clip, 10 ms more than the 300 ms each clip lasts, so that completion
        // callbacks and the next clip's start have run; for example, clips(2) advances 620 ms.
        later(310 * count);
    }

    /** The clock moves in 10 ms steps, as with a person watching. */
    private static void later(int ms) {
        // Advancing in small steps runs each posted delay at its own time, not all at once; ms is
        // rounded up to whole 10 ms steps, so later(1250) makes 125 idle calls.
        for (int t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static void touch(EnglishDetailsActivity activity, int action, int x, int y) {
        // Down and up share the same timestamp, and the event is recycled after dispatch because
        // obtain() takes it from the shared pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The down and up land on the same point, and frame() then lets any view changes caused by the
     * tap be laid out before the asserts.
     */
    private static void tap(EnglishDetailsActivity activity, int x, int y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /**
     * A single move straight to the end point is enough for the target test: the card either lands
     * inside the target or is sent back.
     */
    private static void drag(EnglishDetailsActivity activity, int x, int y, int toX, int toY) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, toX, toY);
        touch(activity, MotionEvent.ACTION_UP, toX, toY);
        frame();
    }

    /**
     * rl_bgp is the container the tests treat as the stage: its child count and child types show
     * which stage is up.
     */
    private static ViewGroup overlay(EnglishDetailsActivity activity) {
        return activity.findViewById(R.id.rl_bgp);
    }

    /** ding, the recording dialog, then the recognizer's eight 150 ms steps. */
    private static Dialog listen() {
        // One clip for the cue sound, after which the recording dialog must be showing; 1250 ms
        // then covers the eight 150 ms recognizer steps (1200 ms) with 50 ms to spare.
        clips(1);
        Dialog recording = ShadowDialog.getLatestDialog();
        assertTrue(recording.isShowing());
        later(1250);
        return recording;
    }

    @Test
    public void lessonStartsAtStageOneAndPlaysOnByItself() throws Exception {
        EnglishDetailsActivity activity = open("e_fruit");
        // Stage one shows a single GIF and plays s1; after one clip the lesson moves to s2 by
        // itself, with no input.
        assertEquals("s1.mp3", clip(activity));
        assertEquals(1, overlay(activity).getChildCount());
        assertTrue(overlay(activity).getChildAt(0) instanceof GifImageView);

        clips(1);
        assertEquals("s2.mp3", clip(activity));
        assertEquals(2, overlay(activity).getChildCount());
        assertFalse(overlay(activity).getChildAt(0) instanceof GifImageView);
        clips(1);
        // After s2 finishes, a RippleView is added as the third child of the stage.
        assertTrue(overlay(activity).getChildAt(2) instanceof RippleView);
    }

    @Test
    public void tapOnTheRightSpotMovesOnAndAWrongOnePlaysTheDefault() throws Exception {
        EnglishDetailsActivity activity = open("m_count");
        clips(2);
        assertEquals(3, overlay(activity).getChildCount());

        // (89, 246) is inside plate2 in pixels, since 105 * 320 / 375 = 89.6 and 350 * 470 / 667 =
        // 246.6, where (105, 350) is the plate's centre in design points; a wrong spot plays
        // try_again and then replays s2.
        tap(activity, 89, 246); // plate2 (40,300,130,100)
        assertEquals("try_again.mp3", clip(activity));
        clips(1);
        assertEquals("s2.mp3", clip(activity));
        clips(1);

        // Design x 205..335 maps to pixels 174..285, so 229 falls on plate3; the right answer
        // plays good and then moves to s3, whose stage has one child.
        tap(activity, 229, 246); // plate3 (205,300,130,100), the answer
        assertEquals("good.mp3", clip(activity));
        clips(1);
        assertEquals("s3.mp3", clip(activity));
        assertEquals(1, overlay(activity).getChildCount());
    }

    @Test
    public void dragOntoTheTargetMovesOnAndAMissSnapsBack() throws Exception {
        EnglishDetailsActivity activity = open("m_add");
        clips(2);
        View card = overlay(activity).getChildAt(1);

        // The card's home margins are 60 * 320 / 375 = 51.2 → 51 and 480 * 470 / 667 = 338.2 →
        // 338, so after a drag to (300, 420) away from any target it must be back at exactly (51,
        // 338).
        drag(activity, 80, 362, 300, 420); // card2 (60,480,70,70) to nowhere: back to its place
        assertEquals(51, ((FrameLayout.LayoutParams) card.getLayoutParams()).leftMargin);
        assertEquals(338, ((FrameLayout.LayoutParams) card.getLayoutParams()).topMargin);
        assertEquals("try_again.mp3", clip(activity));
        clips(2);

        // The box's centre (187, 290) maps to (159.6, 204.3), so a drop at (159, 204) hits it; the
        // stage is emptied, good plays and s3 follows.
        drag(activity, 80, 362, 159, 204); // onto box (147,250,80,80)
        assertEquals(0, overlay(activity).getChildCount());
        assertEquals("good.mp3", clip(activity));
        clips(1);
        assertEquals("s3.mp3", clip(activity));
    }

    @Test
    public void voiceAnswerThatMatchesGoesOnAndOneThatDoesNotGetsTheRetry() throws Exception {
        EnglishDetailsActivity activity = open("e_fruit");
        clips(2);
        // Tapping the apple, at design centre (110, 350) → pixels (93, 246), answers stage two, so
        // two clips later s3 is playing and listening begins.
        tap(activity, 93, 246); // apple (60,300,100,100)
        clips(2);
        assertEquals("s3.mp3", clip(activity));

        System.setProperty("speech.heard", "a banana");
        // A heard phrase that does not match closes the recording dialog and plays try_again, and
        // the manual microphone is then left visible.
        assertFalse(listen().isShowing());
        assertEquals("try_again.mp3", clip(activity));
        clips(1);
        View mic = activity.findViewById(R.id.iv_mic);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_dialog).getVisibility());
        assertEquals(View.VISIBLE, mic.getVisibility());

        // "an" comes in a first result chunk, "apple" in the last one
        System.setProperty("speech.heard", "an apple");
        // The answer is split across result chunks, so this passes only if the match uses all of
        // the chunks and not just the first.
        click(mic);
        listen();
        assertEquals("good.mp3", clip(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.main_dialog).getVisibility());
        clips(1);
        assertEquals("s4.mp3", clip(activity));
    }

    @Test
    public void micStillHearsAfterDeleteInTheRecordingDialogAndAPause() throws Exception {
        EnglishDetailsActivity activity = open("m_count");
        clips(2);
        tap(activity, 229, 246);
        clips(3); // good, s3, ding: listening
        // Taken once three clips have played, this is the recording dialog; delete closes it and
        // must leave the microphone usable.
        Dialog recording = ShadowDialog.getLatestDialog();
        click(recording.findViewById(R.id.delete));
        assertFalse(recording.isShowing());
        View mic = activity.findViewById(R.id.iv_mic);
        assertEquals(View.VISIBLE, mic.getVisibility());

        // The pause and resume come before the microphone is tapped, so listening has to work
        // again after the activity is paused.
        controller.pause().resume();
        System.setProperty("speech.heard", "我数到三");
        click(mic);
        listen();
        assertEquals("good.mp3", clip(activity));
        clips(1);
        assertEquals("s4.mp3", clip(activity));
    }

    @Test
    public void twoRecognizerErrorsGiveTheMicBack() throws Exception {
        EnglishDetailsActivity activity = open("e_fruit");
        clips(2);
        tap(activity, 93, 246);
        clips(2); // good, s3: listening, but nothing is said
        // With speech.heard not set here, the recognizer reports errors; after two of them the
        // panel and microphone must be shown and clickable.
        assertFalse(listen().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_dialog).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_mic).getVisibility());
        assertTrue(activity.findViewById(R.id.iv_mic).isClickable());
    }

    @Test
    public void completeInTheRecordingDialogScoresWhatWasHeardOnce() throws Exception {
        EnglishDetailsActivity activity = open("m_count");
        clips(2);
        tap(activity, 229, 246);
        // Set before the three clips, so the phrase is already in place when listening starts and
        // the complete button scores it.
        System.setProperty("speech.heard", "我数到三");
        clips(3); // good, s3, ding: listening
        // Pressing complete must score the heard phrase once: a single good clip, then s4 with no
        // second scoring.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.complete));
        assertEquals("good.mp3", clip(activity));
        clips(1);
        assertEquals("s4.mp3", clip(activity));
    }

    @Test
    public void endPanelLikeShareAndCloseBothScreens() throws Exception {
        EnglishDetailsActivity activity = open("e_colors");
        click(activity.findViewById(R.id.share));
        assertEquals("电影模式", ShadowToast.getTextOfLatestToast());
        View end = activity.findViewById(R.id.fl_end);
        assertEquals(View.GONE, end.getVisibility());
        // Six clips take the lesson through to the end panel, which then shows its picture and
        // starts an animation on eng_am.
        clips(6); // movie mode: s1, s2, its reaction, s3, its reaction, s4
        assertEquals(View.VISIBLE, end.getVisibility());
        ImageView picture = activity.findViewById(R.id.eng_img);
        assertTrue(waitFor(() -> picture.getDrawable() != null));
        assertNotNull(activity.findViewById(R.id.eng_am).getAnimation());

        click(activity.findViewById(R.id.button_praise));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.button_share));
        assertFalse(ShadowLog.getLogsForTag("分享----------no").isEmpty());

        // Ending closes both the lesson and the stored loading activity.
        click(activity.findViewById(R.id.button_end));
        assertEquals(View.GONE, end.getVisibility());
        assertTrue(activity.isFinishing());
        assertTrue(LoadingActivity.mBActivity.isFinishing());
    }

    @Test
    public void backClosesTheLessonAndItsLoadingScreen() throws Exception {
        EnglishDetailsActivity activity = open("m_count");
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
        assertTrue(LoadingActivity.mBActivity.isFinishing());

        // The same rule holds for the system back key; open replaces mBActivity, so this assert
        // checks the second loading activity.
        activity = open("e_fruit");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(LoadingActivity.mBActivity.isFinishing());
    }

    @Test
    public void missingClipIsToastedAndTheSceneJumpsOn() throws Exception {
        // copyLesson returns the lesson folder, so one clip can be removed before start() runs.
        Files.delete(copyLesson("m_add").resolve("audio/s1.mp3"));
        EnglishDetailsActivity activity = start("m_add");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("读取音频失败Stage"));
        // The missing s1 is reported in a toast, and the scene goes on to stage two instead of
        // stopping.
        assertEquals("s2.mp3", clip(activity));
    }

    @Test
    public void aLessonWithNoClipToStartWithOpensAndCloses() throws Exception {
        Path lesson = copyLesson("m_add");
        Files.delete(lesson.resolve("audio/s1.mp3"));
        Files.delete(lesson.resolve("audio/s2.mp3"));
        // With both opening clips gone the lesson must still start, show the toast, and go through
        // pause, stop and destroy without failing.
        start("m_add");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("读取音频失败Stage"));
        controller.pause().stop().destroy();
    }
}
