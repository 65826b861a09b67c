package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.CoursePurchaseActivity;
import com.dalsanor.tongmanwu.Activity.EnglishDetailsActivity;
import com.dalsanor.tongmanwu.Activity.ExcerptActivity;
import com.dalsanor.tongmanwu.Activity.LoadingActivity;
import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.MainLoadingActivity;
import com.dalsanor.tongmanwu.Activity.PoemChoiceActivity;
import com.dalsanor.tongmanwu.view.ArrowProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChaptersTest extends AppTestBase {

    /** Download tasks the app started. */
    private final Set<BaseDownloadTask> downloads = new HashSet<>();

    @After
    public void releaseMonitor() {
        FileDownloadMonitor.releaseGlobalMonitor();
    }

    private void countDownloads() {
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
            }

            public void onRequestStart(BaseDownloadTask task) {
                downloads.add(task);
            }

            public void onTaskBegin(BaseDownloadTask task) {
            }

            public void onTaskStarted(BaseDownloadTask task) {
            }

            public void onTaskOver(BaseDownloadTask task) {
            }
        });
    }

    /** A file under the lessons' folder on external storage. */
    private static File stored(String path) {
        return new File(Environment.getExternalStorageDirectory(), "com.dalsanor.tongmanwu/lessonZip/" + path);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void logIn() {
        prefs("user").edit().putBoolean("isLogin", true).commit();
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView rv = activity.findViewById(id);
        assertTrue(waitFor(() -> rv.getChildCount() == rows));
        return rv;
    }

    private static ExcerptActivity lessons(String select, String chapterId, int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExcerptActivity.class)
                .putExtra("select", select).putExtra("chapterId", chapterId);
        ExcerptActivity activity = Robolectric.buildActivity(ExcerptActivity.class, intent).setup().get();
        list(activity, R.id.rv_log_excerpt, rows);
        return activity;
    }

    private static View row(ExcerptActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_log_excerpt);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int badge(ExcerptActivity activity, int position) {
        ImageView vip = row(activity, position).findViewById(R.id.img_vip);
        return vip.getVisibility() == View.GONE ? 0 : shadowOf(vip.getDrawable()).getCreatedFromResId();
    }

    private static LoadingActivity loading(String download, String zipVersion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("download", download).putExtra("zipVersion", zipVersion);
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    /** Waits until the loading screen opens the lesson and returns that intent. */
    private static Intent opened(Activity loading) {
        assertTrue(waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(EnglishDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void pause(long millis) {
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void mathAndEnglishListTheirChaptersAndAChapterOpensItsLessons() {
        Intent math = new Intent(RuntimeEnvironment.getApplication(), MainLoadingActivity.class).putExtra("select", "1");
        Activity activity = Robolectric.buildActivity(MainLoadingActivity.class, math).setup().get();
        RecyclerView rv = list(activity, R.id.rv_excerpt, 1);
        assertEquals("数一数", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_chapter)).getText().toString());

        Intent english = new Intent(RuntimeEnvironment.getApplication(), MainLoadingActivity.class).putExtra("select", "2");
        activity = Robolectric.buildActivity(MainLoadingActivity.class, english).setup().get();
        rv = list(activity, R.id.rv_excerpt, 2);
        assertEquals("Fruit", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_chapter)).getText().toString());
        assertEquals("Colors", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_chapter)).getText().toString());
        click(rv.getChildAt(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExcerptActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("select"));
        assertEquals("2", started.getStringExtra("chapterId"));
    }

    @Test
    public void lessonsShowTheirLockDownloadAndUpdateBadges() {
        ExcerptActivity activity = lessons("1", "1", 2);
        assertEquals("数苹果", ((TextView) row(activity, 0).findViewById(R.id.bt_tv_content)).getText().toString());
        assertEquals(R.drawable.class_download, badge(activity, 0));
        assertEquals(R.drawable.class_lock, badge(activity, 1));

        prefs("course").edit().putBoolean("Ism_count", true).putString("m_count", "0.9").commit();
        assertEquals(R.drawable.download_update, badge(lessons("1", "1", 2), 0));
        prefs("course").edit().putString("m_count", "1.0").commit();
        ExcerptActivity upToDate = lessons("1", "1", 2);
        assertEquals(0, badge(upToDate, 0));

        // rows rebound in the holders they had: the hidden badge shows again
        assertTrue(callsAnswered());
        prefs("course").edit().putString("m_count", "0.9").commit();
        ((RecyclerView) upToDate.findViewById(R.id.rv_log_excerpt)).getAdapter().notifyDataSetChanged();
        frame();
        assertEquals(R.drawable.download_update, badge(upToDate, 0));
        assertEquals(R.drawable.class_lock, badge(upToDate, 1));
    }

    @Test
    public void aFreeLessonDownloadsAndOpensOnlyOnceUnzipped() throws Exception {
        ExcerptActivity activity = lessons("2", "1", 1);
        click(row(activity, 0).findViewById(R.id.img_poetry));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("e_fruit", started.getStringExtra("download"));
        assertEquals("1.0", started.getStringExtra("zipVersion"));

        List<Runnable> unzips = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(unzips::add);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, started).setup().get();
        assertSame(loading, LoadingActivity.mBActivity);
        assertTrue(waitFor(() -> !unzips.isEmpty()));
        ArrowProgressBar bar = loading.findViewById(R.id.arrowProgressBarId);
        assertTrue(bar.getProgress() > 0);
        assertTrue(stored("e_fruit.zip").exists());
        // the lesson does not open while the zip is still packed
        pause(1500);
        assertNull(shadowOf(loading).getNextStartedActivity());

        unzips.forEach(Runnable::run);
        assertEquals("e_fruit", opened(loading).getStringExtra("download"));
        assertTrue(stored("e_fruit/lesson/atai.json").exists());
        assertFalse(stored("e_fruit.zip").exists());
        assertEquals("1.0", prefs("course").getString("e_fruit", ""));
        assertTrue(prefs("course").getBoolean("Ise_fruit", false));
        assertTrue(waitFor(loading::isFinishing)); // finish follows the start on the progress thread
    }

    @Test
    public void aLessonAtTheSameVersionOpensWithoutDownloading() throws Exception {
        prefs("course").edit().putBoolean("Ise_fruit", true).putString("e_fruit", "1.0").commit();
        File lesson = stored("e_fruit/lesson/atai.json");
        write(lesson, "kept");
        countDownloads();
        LoadingActivity loading = loading("e_fruit", "1.0");
        opened(loading);
        assertEquals(0, downloads.size());
        assertEquals("kept", new String(Files.readAllBytes(lesson.toPath()), "UTF-8"));
        assertTrue(((ArrowProgressBar) loading.findViewById(R.id.arrowProgressBarId)).getProgress() > 0);
    }

    @Test
    public void aNewerZipVersionReplacesTheOldLessonWithOneDownload() throws Exception {
        prefs("course").edit().putBoolean("Ise_fruit", true).putString("e_fruit", "0.9").commit();
        File lesson = stored("e_fruit/lesson/atai.json");
        File stale = stored("e_fruit/picture/old.png");
        write(lesson, "old");
        write(stale, "old");
        write(stored("e_fruit/audio/old.mp3"), "old");
        countDownloads();
        opened(loading("e_fruit", "1.0"));
        assertEquals(1, downloads.size());
        assertFalse(stale.exists());
        assertFalse("old".equals(new String(Files.readAllBytes(lesson.toPath()), "UTF-8")));
        assertEquals("1.0", prefs("course").getString("e_fruit", ""));

        // an empty folder left from an older version is replaced too
        prefs("course").edit().putString("e_fruit", "0.9").commit();
        for (File dir : stored("e_fruit").listFiles()) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
        }
        downloads.clear();
        opened(loading("e_fruit", "1.0"));
        assertEquals(1, downloads.size());
        assertTrue(lesson.exists());
    }

    @Test
    public void backDuringADownloadCancelsIt() throws Exception {
        String zip = stored("e_fruit.zip").getPath();
        // a proxy that accepts the connection but never answers keeps the download running
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            LoadingActivity loading = loading("e_fruit", "1.0");
            assertTrue(waitFor(() -> FileDownloader.getImpl().getStatus(loading.singleTaskId, zip) == FileDownloadStatus.started));
            loading.onBackPressed();
            assertTrue(loading.isFinishing());
            assertTrue(waitFor(() -> FileDownloader.getImpl().getStatus(loading.singleTaskId, zip) == FileDownloadStatus.paused));
            pause(1500);
            assertNull(shadowOf(loading).getNextStartedActivity());
            assertFalse(new File(FileDownloadUtils.getTempPath(zip)).exists());
            assertEquals("", prefs("course").getString("e_fruit", ""));
        }
    }

    @Test
    public void failedListsAndDownloadsSaySo() throws Exception {
        outOfReach("http", "https");
        Robolectric.buildActivity(MainLoadingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainLoadingActivity.class).putExtra("select", "1")).setup();
        toasted("加载失败");
        lessons("1", "1", 0);
        toasted("加载失败");
        Robolectric.buildActivity(PoemChoiceActivity.class).setup();
        toasted("加载失败");
        loading("e_fruit", "1.0");
        toasted("下载失败");
    }

    @Test
    public void aLockedLessonAsksAGuestToLogIn() {
        ExcerptActivity activity = lessons("1", "1", 2);
        click(row(activity, 1).findViewById(R.id.img_poetry));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("count"));
    }

    @Test
    public void aLockedLessonOfChapterOneOffersTheShareDialog() {
        logIn();
        ExcerptActivity activity = lessons("1", "1", 2);
        click(row(activity, 1).findViewById(R.id.img_poetry));
        Dialog dialog = ShadowDialog.getLatestDialog();
        frame();
        assertTrue(dialog.isShowing());
        // WeChat cannot be reached here: the share fails and the dialog stays
        click(dialog.findViewById(R.id.tv_share));
        frame();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(dialog.findViewById(R.id.img_back));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aLockedLessonOfAnotherChapterUnlocksByASlideToThePurchase() {
        logIn();
        ExcerptActivity activity = lessons("2", "2", 1);
        click(row(activity, 0).findViewById(R.id.img_poetry));
        Dialog dialog = ShadowDialog.getLatestDialog();
        frame();
        View lock = dialog.findViewById(R.id.suo);
        int width = lock.getWidth();
        // a tap keeps the lock's size; a move that goes nowhere does not unlock
        touch(lock, MotionEvent.ACTION_DOWN, 0);
        touch(lock, MotionEvent.ACTION_UP, 0);
        frame();
        assertEquals(width, lock.getWidth());
        touch(lock, MotionEvent.ACTION_DOWN, 0);
        touch(lock, MotionEvent.ACTION_MOVE, 0);
        touch(lock, MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(shadowOf(activity).getNextStartedActivity());

        touch(lock, MotionEvent.ACTION_DOWN, 0);
        touch(lock, MotionEvent.ACTION_MOVE, 230);
        touch(lock, MotionEvent.ACTION_UP, 230);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursePurchaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("select"));
        assertEquals("2", started.getStringExtra("chapterId"));
        assertFalse(dialog.isShowing());

        // the dialog opened again starts locked
        click(row(activity, 0).findViewById(R.id.img_poetry));
        frame();
        lock = ShadowDialog.getLatestDialog().findViewById(R.id.suo);
        touch(lock, MotionEvent.ACTION_DOWN, 0);
        touch(lock, MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
