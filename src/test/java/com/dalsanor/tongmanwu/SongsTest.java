/*
 * Covers the song and word screens: the song list's locking and downloads, the theater where lines
 * are selected, recorded, replayed and uploaded, and the word cards with their tab strip and
 * follow-read scoring. Every data source handed to a media player is logged in order through a
 * Robolectric media-info provider that gives each clip 300 ms, so tests can assert the playback
 * sequence. Lessons live under a lessonZip folder on external storage; a song counts as downloaded
 * only when its preference flag is set, its unpacked json exists and its zip has been removed.
 * Speech recognition is scripted through the speech.heard system property, and the main looper is
 * driven by frame, idle or waitFor.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.BilingualActivity;
import com.dalsanor.tongmanwu.Activity.BilingualChoiceActivity;
import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.TheaterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class SongsTest extends AppTestBase {

    /**
     * Path under external storage shared by the lesson folders, their zips and the per-line
     * recordings.
     */
    private static final String LESSONS = "/com.dalsanor.tongmanwu/lessonZip/";
    /** Every clip the app gives a player, in order. */
    private final List<DataSource> played = new ArrayList<>();

    private void recordClips() {
        // The provider is called for each data source set on a player, which makes it a log of
        // every clip in order; MediaInfo(300, 0) gives each clip a 300 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Built the same way the player's source is compared, so equals on DataSource matches the
     * theater's own clips.
     */
    private static DataSource lessonAudio(String name) {
        return DataSource.toDataSource(Environment.getExternalStorageDirectory() + LESSONS + "t_hello/audio/" + name);
    }

    private static File recording(int pos) {
        return new File(Environment.getExternalStorageDirectory() + LESSONS + "t_hello" + pos + ".mp3");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** t_hello as the song list leaves it after its download, and its theater opened. */
    private TheaterActivity theater() throws IOException {
        // Storage is marked mounted before copying, and clips are logged from before the activity
        // starts, so the first line's clip is caught in played.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        copyLesson("t_hello");
        recordClips();
        Intent intent = new Intent(app(), TheaterActivity.class)
                .putExtra("download", "t_hello").putExtra("described", "Hello, nice to meet you");
        TheaterActivity theater = Robolectric.buildActivity(TheaterActivity.class, intent).setup().get();
        frame();
        return theater;
    }

    /**
     * Scrolling and then drawing a frame makes the adapter bind the row, so
     * findViewHolderForAdapterPosition returns a holder for pos rather than null.
     */
    private static View row(TheaterActivity theater, int pos, int id) {
        RecyclerView rv = theater.findViewById(R.id.rv_mis_item);
        rv.scrollToPosition(pos);
        frame();
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static RecyclerView songList() {
        // The list is loaded after setup, so the helper waits until the adapter is set and both
        // song cards are laid out.
        BilingualChoiceActivity list = Robolectric.buildActivity(BilingualChoiceActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_song);
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2));
        return rv;
    }

    private static boolean downloaded(String download) {
        // Requires all three results of a finished download: the "Is" flag in the course
        // preferences, the unpacked lesson json, and the zip removed after unpacking.
        return app().getSharedPreferences("course", Context.MODE_PRIVATE).getBoolean("Is" + download, false)
                && new File(Environment.getExternalStorageDirectory() + LESSONS + download + "/lesson/atai.json").exists()
                && !new File(Environment.getExternalStorageDirectory() + LESSONS + download + ".zip").exists();
    }

    @Test
    public void songListOpensTheFirstSongFreelyAndTheOthersOnlyAfterLogin() throws IOException {
        RecyclerView rv = songList();
        BilingualChoiceActivity list = (BilingualChoiceActivity) rv.getContext();
        // t_zoo (locked on the server) is the second card: without login it asks for one
        click(rv.getChildAt(1).findViewById(R.id.img_bg));
        // Without login, a locked card starts LoginActivity with count "1" and stores no version
        // for the song.
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("count"));
        assertFalse(app().getSharedPreferences("course", Context.MODE_PRIVATE).contains("t_zoo"));

        // after login the card downloads its song (the adapter checks no payment)
        loggedIn();
        click(rv.getChildAt(1).findViewById(R.id.img_bg));
        // Once logged in, the same card starts no activity and downloads instead; the stored
        // version "1.0" under the song's key is what aSongUpdateReplacesTheOldFolderWhole sets
        // lower.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(waitFor(() -> downloaded("t_zoo")));
        assertEquals("1.0", app().getSharedPreferences("course", Context.MODE_PRIVATE).getString("t_zoo", ""));
    }

    @Test
    public void aSongDownloadsUnzipsAndOpensItsTheater() {
        RecyclerView rv = songList();
        BilingualChoiceActivity list = (BilingualChoiceActivity) rv.getContext();
        View card = rv.getChildAt(0).findViewById(R.id.img_bg);
        click(card);
        // The first tap on a card only downloads, starting nothing; the second tap, once
        // downloaded, opens the theater with the song's title.
        assertTrue(waitFor(() -> downloaded("t_hello")));
        assertNull(shadowOf(list).getNextStartedActivity());

        click(card);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TheaterActivity.class.getName(), open.getComponent().getClassName());
        TheaterActivity theater = Robolectric.buildActivity(TheaterActivity.class, open).setup().get();
        frame();
        assertEquals("Hello, nice to meet you", ((TextView) theater.findViewById(R.id.title)).getText().toString());
        assertEquals("Hello! I'm Tom.", ((TextView) row(theater, 0, R.id.tv_en)).getText().toString());
    }

    @Test
    public void selectingALineShowsItsTranslationAndPlaysIt() throws IOException {
        TheaterActivity theater = theater();
        assertEquals(lessonAudio("a1.mp3"), played.get(played.size() - 1));
        idle(400);
        click(row(theater, 3, R.id.tv_en));
        frame();
        assertEquals(View.VISIBLE, row(theater, 3, R.id.tv_ch).getVisibility());
        assertEquals("我也很高兴认识你。我们一起玩吧！", ((TextView) row(theater, 3, R.id.tv_ch)).getText().toString());
        assertEquals(View.GONE, row(theater, 0, R.id.tv_ch).getVisibility());
        assertEquals(lessonAudio("a4.mp3"), played.get(played.size() - 1));
        // the line's second clip follows the first
        assertTrue(waitFor(() -> played.get(played.size() - 1).equals(lessonAudio("a5.mp3"))));

        // a line without a picture hides the picture
        click(row(theater, 2, R.id.tv_en));
        assertEquals(View.GONE, theater.findViewById(R.id.zhanweifu).getVisibility());
        assertEquals(lessonAudio("a3.mp3"), played.get(played.size() - 1));
    }

    /** Records the selected line: the tone, the recording dialog, then what speech.heard says. */
    private static Dialog startRecording(TheaterActivity theater, int pos) {
        // Waits first for the dialog to show, then for the volume image to change from its
        // starting resource, which shows that speech is being heard.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("speech.heard", "Hello! I'm Tom.");
        click(row(theater, pos, R.id.musicpage_huatong));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the child is speaking: the volume shows
        ImageView volume = dialog.findViewById(R.id.img);
        assertTrue(waitFor(() -> shadowOf(volume.getDrawable()).getCreatedFromResId() != R.drawable.tanchuang_yuyinbeisuanzhong));
        return dialog;
    }

    private static int tingIcon(TheaterActivity theater, int pos) {
        // Returns the resource id the listen button's background was made from: musicpage_ting
        // once a recording exists and ting_huise when there is none.
        return shadowOf(row(theater, pos, R.id.musicpage_ting).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aRecordedLineCanBeHeard() throws IOException {
        TheaterActivity theater = theater();
        List<Integer> speaker = new ArrayList<>();
        // Each buffer written to an AudioTrack is noted, so an empty list means nothing was played
        // through the speaker.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> speaker.add(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            click(row(theater, 0, R.id.musicpage_ting));
            // Before any recording the listen button only toasts; after the dialog closes by
            // itself, the recording file exists and the button plays it.
            assertEquals("快点击录音吧", ShadowToast.getTextOfLatestToast());
            assertTrue(speaker.isEmpty());

            Dialog dialog = startRecording(theater, 0);
            assertTrue(waitFor(() -> !dialog.isShowing()));
            assertTrue(recording(0).exists());
            assertEquals(R.drawable.musicpage_ting, tingIcon(theater, 0));
            click(row(theater, 0, R.id.musicpage_ting));
            assertFalse(speaker.isEmpty());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void deletingARecordingDiscardsIt() throws IOException {
        TheaterActivity theater = theater();
        Dialog dialog = startRecording(theater, 0);
        // Delete closes the dialog and removes the file; after 2000 ms idle the listen button is
        // grey again and only toasts.
        click(dialog.findViewById(R.id.delete));
        assertFalse(dialog.isShowing());
        assertFalse(recording(0).exists());
        idle(2000);
        assertEquals(R.drawable.ting_huise, tingIcon(theater, 0));
        click(row(theater, 0, R.id.musicpage_ting));
        assertEquals("快点击录音吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingARecordingTakesItOutOfTheUpload() throws IOException {
        TheaterActivity theater = theater();
        loggedIn();
        click(row(theater, 1, R.id.tv_en));
        click(startRecording(theater, 1).findViewById(R.id.complete));
        click(row(theater, 0, R.id.tv_en));
        click(startRecording(theater, 0).findViewById(R.id.complete));
        click(startRecording(theater, 0).findViewById(R.id.delete));
        assertEquals(R.drawable.ting_huise, tingIcon(theater, 0));
        click(theater.findViewById(R.id.btn_musicpage_submit));
        assertTrue(waitFor(() -> played.contains(raw(R.raw.home_share))));
    }

    /** The clips in the order they were played (a clip set twice in a row counts once). */
    private List<DataSource> clips() {
        // Collapses runs of the same source: [a1, a1, a2, a1] gives [a1, a2, a1]. A run is counted
        // once because the provider can be called more than once for the same clip.
        List<DataSource> clips = new ArrayList<>();
        for (DataSource d : played) {
            if (clips.isEmpty() || !clips.get(clips.size() - 1).equals(d)) {
                clips.add(d);
            }
        }
        return clips;
    }

    @Test
    public void playAllPlaysTheSongOrElseMyRecordings() throws IOException {
        TheaterActivity theater = theater();
        idle(400);
        played.clear();
        click(theater.findViewById(R.id.btn_musicpage_starts));
        // Play-all with no recordings plays every line's clip a1 to a5 in order; the wait is not
        // asserted, and the equality check after it makes the test fail if the list is incomplete.
        waitFor(() -> clips().size() == 5);
        assertEquals(Arrays.asList(lessonAudio("a1.mp3"), lessonAudio("a2.mp3"), lessonAudio("a3.mp3"),
                lessonAudio("a4.mp3"), lessonAudio("a5.mp3")), clips());
        // the selected line's play button still plays that line
        played.clear();
        // After play-all, the selected line's own play button plays only that line's clip.
        click(row(theater, 0, R.id.musicpage_bofang));
        assertEquals(Arrays.asList(lessonAudio("a1.mp3")), clips());

        Dialog dialog = startRecording(theater, 0);
        assertTrue(waitFor(() -> !dialog.isShowing()));
        idle(400);
        played.clear();
        click(theater.findViewById(R.id.btn_musicpage_starts));
        waitFor(() -> !played.isEmpty());
        assertEquals(Arrays.asList(DataSource.toDataSource(recording(0).getAbsolutePath())), clips());
    }

    @Test
    public void submitNeedsLoginThenUploadsAndShares() throws IOException {
        TheaterActivity theater = theater();
        click(theater.findViewById(R.id.btn_musicpage_submit));
        // Submitting without login opens LoginActivity with count "1"; logged in but with nothing
        // recorded, it only toasts.
        Intent login = shadowOf(theater).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("count"));

        loggedIn();
        click(theater.findViewById(R.id.btn_musicpage_submit));
        assertEquals("您还没有新的录音哦", ShadowToast.getTextOfLatestToast());

        Dialog dialog = startRecording(theater, 0);
        click(dialog.findViewById(R.id.complete));
        assertFalse(dialog.isShowing());
        assertTrue(recording(0).exists());
        outOfReach("http"); // the upload goes over TLS
        click(theater.findViewById(R.id.btn_musicpage_submit));
        // the upload is accepted; the share sound plays and the WeChat share is attempted
        assertTrue(waitFor(() -> played.contains(raw(R.raw.home_share))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void songAndWordListsOffTheNetworkSaySo() throws IOException {
        // With both schemes made unreachable, the song list and the word list each toast the same
        // load failure.
        outOfReach("http", "https");
        Robolectric.buildActivity(BilingualChoiceActivity.class).setup();
        toasted("加载失败");
        Robolectric.buildActivity(BilingualActivity.class).setup();
        toasted("加载失败");
    }

    private static BilingualActivity cards() {
        BilingualActivity cards = Robolectric.buildActivity(BilingualActivity.class).setup().get();
        RecyclerView tabs = cards.findViewById(R.id.rv_tab);
        // Three tabs mean three words; the helper waits for them before any test touches the
        // pager.
        assertTrue(waitFor(() -> tabs.getAdapter() != null && tabs.getChildCount() == 3));
        return cards;
    }

    private static View card(BilingualActivity cards, int pos) {
        ViewPager pager = cards.findViewById(R.id.vp_card);
        // getItem on this adapter gives the fragment for pos; its view is the card page holding
        // the image that opens the dialog.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pos).getView();
    }

    private static int tabColor(BilingualActivity cards, int pos) {
        RecyclerView tabs = cards.findViewById(R.id.rv_tab);
        // Tabs are coloured by a ColorDrawable background: per the asserts below, 0xFFFDE3C6 marks
        // the selected tab and 0xFFB67157 an unselected one.
        return ((ColorDrawable) tabs.getChildAt(pos).getBackground()).getColor();
    }

    @Test
    public void theTabStripSwitchesTheWord() {
        BilingualActivity cards = cards();
        RecyclerView tabs = cards.findViewById(R.id.rv_tab);
        ViewPager pager = cards.findViewById(R.id.vp_card);
        assertEquals("orange", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(0xFFFDE3C6, tabColor(cards, 0));
        // Tapping tab 2 moves the pager to page 2 and recolours the tabs, and a pager change made
        // in code moves the highlight back to the tabs.
        click(tabs.getChildAt(2));
        frame();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0xFFFDE3C6, tabColor(cards, 2));
        assertEquals(0xFFB67157, tabColor(cards, 0));
        // swiping the cards moves the highlight
        pager.setCurrentItem(1);
        frame();
        assertEquals(0xFFFDE3C6, tabColor(cards, 1));
        assertEquals(0xFFB67157, tabColor(cards, 2));
    }

    private static Dialog openCard(BilingualActivity cards, int pos) {
        // The dialog is taken straight after the click and frame() runs later, so the returned
        // dialog is the one that click opened.
        click(card(cards, pos).findViewById(R.id.imageView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        frame();
        return dialog;
    }

    @Test
    public void theCardDialogShowsTheWord() {
        BilingualActivity cards = cards();
        Dialog dialog = openCard(cards, 0);
        assertTrue(dialog.isShowing());
        assertEquals("píng guǒ", ((TextView) dialog.findViewById(R.id.tv_pinyin)).getText().toString());
        assertEquals("苹果", ((TextView) dialog.findViewById(R.id.tv_chainese_name)).getText().toString());
        assertEquals("apple", ((TextView) dialog.findViewById(R.id.tv_englishName)).getText().toString());
        assertEquals("/ˈæpl/", ((TextView) dialog.findViewById(R.id.tv_phonogram)).getText().toString());
        assertEquals("红红的苹果，又脆又甜。", ((TextView) dialog.findViewById(R.id.tv_synopsisText)).getText().toString());
        click(dialog.findViewById(R.id.iv_dialog_finish));
        assertFalse(dialog.isShowing());
    }

    /** Follow-read from the card dialog: the word is read, the child repeats it, the score shows. */
    private static int followRead(Dialog from, int button, String heard) {
        // The score dialog is a new dialog holding iv_very_good; the helper returns the resource
        // its drawable was made from, which differs between a matching and a non-matching word.
        System.setProperty("speech.heard", heard);
        click(from.findViewById(button));
        assertFalse(from.isShowing());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != from
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_very_good) != null));
        return shadowOf(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_very_good)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void followReadScoresTheSpokenWord() {
        BilingualActivity cards = cards();
        // Card 0 is apple, so hearing "apple" gives shici_tailihaile, while "banana" after restart
        // on the score dialog gives shici_shunliguoguan.
        assertEquals(R.drawable.shici_tailihaile, followRead(openCard(cards, 0), R.id.rl_gendu, "apple"));
        // "again" on the score dialog listens once more
        assertEquals(R.drawable.shici_shunliguoguan, followRead(ShadowDialog.getLatestDialog(), R.id.iv_restart, "banana"));
    }

    @Test
    public void songsTappedWhileOneDownloadsAllDownload() {
        loggedIn();
        RecyclerView rv = songList();
        View hello = rv.getChildAt(0).findViewById(R.id.img_bg);
        // performClick runs without frame() between taps, so the second tap comes while the first
        // download is running, and a tap on a second card must still download both.
        hello.performClick();
        hello.performClick(); // finds its download running
        click(rv.getChildAt(1).findViewById(R.id.img_bg));
        assertTrue(waitFor(() -> downloaded("t_hello") && downloaded("t_zoo")));
    }

    @Test
    public void aSongUpdateReplacesTheOldFolderWhole() throws IOException {
        // The copied lesson gets an extra folder that the server zip does not contain, and the
        // stored version 0.9 is below the server's, so the tap downloads again.
        File old = new File(copyLesson("t_hello").toFile(), "old/words");
        assertTrue(old.mkdirs());
        app().getSharedPreferences("course", Context.MODE_PRIVATE).edit().putString("t_hello", "0.9").commit();
        click(songList().getChildAt(0).findViewById(R.id.img_bg));
        assertTrue(waitFor(() -> downloaded("t_hello")));
        // After the update the extra folder is gone, so the old folder is removed as a whole
        // rather than unpacked over.
        assertFalse(old.getParentFile().exists());
    }

    @Test
    public void aCardRecreatedAfterARotationStillShowsItsWord() {
        ActivityController<BilingualActivity> controller = Robolectric.buildActivity(BilingualActivity.class).setup();
        RecyclerView before = controller.get().findViewById(R.id.rv_tab);
        assertTrue(waitFor(() -> before.getChildCount() == 3));
        Bundle state = new Bundle();
        // Saves state and destroys the first activity, then sets up a new one from that Bundle as
        // after a rotation.
        controller.saveInstanceState(state).pause().stop().destroy();
        BilingualActivity cards = Robolectric.buildActivity(BilingualActivity.class).setup(state).get();
        RecyclerView tabs = cards.findViewById(R.id.rv_tab);
        assertTrue(waitFor(() -> tabs.getAdapter() != null && tabs.getChildCount() == 3));
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the fragment that was restored for page 0 and checks that its image still
        // opens the apple dialog.
        View card = cards.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_card + ":0").getView();
        click(card.findViewById(R.id.imageView));
        assertEquals("apple", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_englishName)).getText().toString());
    }
}
