/*
 * Robolectric tests of the poem screens: the poem list, the loader that downloads and unzips a
 * poem, the reading view with its per-character pinyin cells and scroll animation, and the
 * recitation flow with its recording and score dialogs. Lessons are copied into the
 * external-storage lesson folder the app reads, and poems are opened by name through the
 * "download" extra. Time advances only through frame and the main looper's clock, so helpers such
 * as until, readAlong and afterReading count frames instead of sleeping. Recitation is steered by
 * the speech.heard system property, set before the recite button is tapped. Scores are checked
 * through the drawable on the score dialog and through the candies the server then reports for a
 * guest account made by guest.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.LoadingPoemActivity;
import com.dalsanor.tongmanwu.Activity.LoginActivity;
import com.dalsanor.tongmanwu.Activity.MoreActivity;
import com.dalsanor.tongmanwu.Activity.PoemChoiceActivity;
import com.dalsanor.tongmanwu.Activity.PoetryDetailsActivity;
import com.dalsanor.tongmanwu.utils.DensityUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;


public class PoemsTest extends AppTestBase {

    /**
     * The full poem with its punctuation, 24 characters; tests recite it whole, cut short or
     * edited to vary the score.
     */
    private static final String JINGYESI = "床前明月光，疑是地上霜。举头望明月，低头思故乡。";

    private static File lessonDir(String name) {
        // The folder under external storage where a lesson zip is unpacked; the download test
        // looks for a file inside it.
        return new File(Environment.getExternalStorageDirectory(), "com.dalsanor.tongmanwu/lessonZip/" + name);
    }

    /** Puts the poem on external storage as a download would, and opens it. */
    private static ActivityController<PoetryDetailsActivity> openPoem(String name) throws IOException {
        // The lesson is copied before the activity is built, since setup reads it at once; without
        // it the activity finishes, as the missing-lesson test shows.
        copyLesson(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoetryDetailsActivity.class)
                .putExtra("download", name);
        return Robolectric.buildActivity(PoetryDetailsActivity.class, intent).setup();
    }

    private static RecyclerView cells(Activity activity, int line) {
        RecyclerView lines = activity.findViewById(R.id.rv_Poetry);
        // Each poem line is a row of rv_Poetry holding its own rv_item list, with one cell per
        // character and the pinyin above the hanzi.
        return lines.getChildAt(line).findViewById(R.id.rv_item);
    }

    /** The line drawn in the highlight colour, or -1. */
    private static int highlighted(Activity activity) {
        RecyclerView lines = activity.findViewById(R.id.rv_Poetry);
        // A line counts as lit when its first cell's hanzi is drawn in colorFont3; only that first
        // cell is sampled, and only rows currently laid out are scanned.
        int red = activity.getResources().getColor(R.color.colorFont3);
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView hanzi = cells(activity, i).getChildAt(0).findViewById(R.id.item_hanzi);
            if (hanzi.getCurrentTextColor() == red) {
                return i;
            }
        }
        return -1;
    }

    /** Frames go by (the clock only, no real time) until the condition holds, at most 10 s. */
    private static boolean until(BooleanSupplier condition) {
        // 625 frames bound the wait; the condition is checked before each frame and once more
        // after the last, so a condition met on the final frame still counts.
        for (int i = 0; i < 625; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            frame();
        }
        return condition.getAsBoolean();
    }

    /** The lines highlighted one after another until the reading ends. */
    private static List<Integer> readAlong(Activity activity) {
        List<Integer> seen = new ArrayList<>();
        until(() -> {
            int line = highlighted(activity);
            if (line >= 0 && (seen.isEmpty() || seen.get(seen.size() - 1) != line)) {
                seen.add(line);
            }
            // Stops once three lines have been seen and none is lit; if that never happens, the
            // list is returned anyway when until's budget runs out, and the caller's assertion
            // rejects it.
            return line < 0 && seen.size() == 3;
        });
        return seen;
    }

    /** Lets the opening reading of the poem (under 3 s) end, frame by frame. */
    private static void afterReading() {
        // 190 frames let the opening read-aloud finish, so a recitation started afterwards does
        // not overlap it.
        for (int i = 0; i < 190; i++) {
            frame();
        }
    }

    /** A guest account the app uses as if it had created it. */
    private static String guest() {
        // visitorCreate returns the new id under object.userId; commit writes the preferences
        // synchronously, so activities built next see the user as logged in.
        String userId = String.valueOf(post("visitorCreate", null).optJSONObject("object").optInt("userId"));
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putBoolean("isLogin", true).commit();
        return userId;
    }

    /** The candies the server keeps for this user's first poem (what sendScore sent). */
    private static int stars(String userId) {
        // getLesson for select 0 and chapter 1 lists the poems; index 0 is the first poem, the one
        // scored as p_jingyesi in these tests.
        JSONArray poems = post("getLesson", null, "userId", userId, "select", "0", "chapterId", "1").optJSONArray("object");
        return poems.optJSONObject(0).optInt("starNum");
    }

    /** Taps recite while the mic hears the text, and waits for the score dialog. */
    private static Dialog recite(View button, String heard) {
        // The property is set before the tap, so the recording started by the tap hears this text.
        System.setProperty("speech.heard", heard);
        // Remembering the previous dialog lets the wait pass over it, and also over the recording
        // dialog, which has no iv_very_good; only a new score dialog ends the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        click(button);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_very_good) != null));
        frame();
        return ShadowDialog.getLatestDialog();
    }

    private static int verdict(Dialog score) {
        ImageView image = score.findViewById(R.id.iv_very_good);
        // The verdict is the resource id the score image was created from: shici_shunliguoguan,
        // shici_henbangyou or shici_tailihaile in these tests.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void poemListOpensTheFirstPoemWithoutLoginTheOthersAskForItAndLoginShowsCandies() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The more_poetry entry starts the list; its intent is replayed into a controller that is
        // kept for the pause and resume below.
        click(more.findViewById(R.id.more_poetry));
        Intent list = shadowOf(more).getNextStartedActivity();
        ActivityController<PoemChoiceActivity> controller = Robolectric.buildActivity(PoemChoiceActivity.class, list).setup();
        PoemChoiceActivity choice = controller.get();
        RecyclerView poems = choice.findViewById(R.id.rv_poem);
        assertTrue(waitFor(() -> poems.getChildCount() == 3));
        assertEquals("静夜思", ((TextView) poems.getChildAt(0).findViewById(R.id.bt_tv_content)).getText().toString());

        // Without a login, the first poem goes to LoadingPoemActivity with its name and zip
        // version.
        click(poems.getChildAt(0).findViewById(R.id.img_poetry));
        Intent open = shadowOf(choice).getNextStartedActivity();
        assertEquals(LoadingPoemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p_jingyesi", open.getStringExtra("download"));
        assertEquals("1.0", open.getStringExtra("zipVersion"));

        // Rows 1 and 2 start LoginActivity with count "1" instead.
        for (int i = 1; i < 3; i++) {
            click(poems.getChildAt(i).findViewById(R.id.img_poetry));
            Intent login = shadowOf(choice).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals("1", login.getStringExtra("count"));
        }

        // back from the login, the list is that user's: the candies of the first poem show
        post("sendScore", null, "userId", guest(), "scene", "p_jingyesi", "starNum", "2");
        // Pausing and resuming reloads the list for the guest made above, who holds 2 stars on the
        // first poem; the wait also covers the rows being rebuilt.
        controller.pause().resume();
        assertTrue(waitFor(() -> poems.getChildCount() > 0 && shadowOf(poems.getChildAt(0)
                .findViewById(R.id.img_hua2).getBackground()).getCreatedFromResId() == R.drawable.poem_candy_icon));
    }

    @Test
    public void aPoemDownloadsUnzipsAndOpens() {
        // Starting from the loader with zip version 1.0, the test waits until the loader starts
        // PoetryDetailsActivity; by then the zip is unpacked under lessonDir.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingPoemActivity.class)
                .putExtra("download", "p_chunxiao").putExtra("zipVersion", "1.0");
        LoadingPoemActivity loading = Robolectric.buildActivity(LoadingPoemActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null));
        Intent open = shadowOf(loading).getNextStartedActivity();
        assertEquals(PoetryDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p_chunxiao", open.getStringExtra("download"));
        assertTrue(new File(lessonDir("p_chunxiao"), "lesson/atai.json").isFile());
    }

    @Test
    public void thePoemIsReadLineByLineAndATapReadsThatLine() throws Exception {
        ActivityController<PoetryDetailsActivity> controller = openPoem("p_jingyesi");
        PoetryDetailsActivity poem = controller.get();
        assertEquals("静夜思", ((TextView) poem.findViewById(R.id.title_name)).getText().toString());
        assertEquals("唐代 李白", ((TextView) poem.findViewById(R.id.poet)).getText().toString());
        // the lines on screen light up in turn (the scroll shows three)
        assertEquals(Arrays.asList(0, 1, 2), readAlong(poem));
        View first = cells(poem, 0).getChildAt(0);
        assertEquals("chuáng", ((TextView) first.findViewById(R.id.item_pinyin)).getText().toString());
        assertEquals("床", ((TextView) first.findViewById(R.id.item_hanzi)).getText().toString());

        // after a pause the synthesizer still reads: the tapped line stays lit while it is spoken
        controller.pause().resume();
        click(cells(poem, 2).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(2, highlighted(poem));
        assertTrue(until(() -> highlighted(poem) == -1));
    }

    @Test
    public void theScrollOpensAndCloses() throws Exception {
        PoetryDetailsActivity poem = openPoem("p_zaofa").get();
        View hidden = poem.findViewById(R.id.linear_hidden);
        View recite = poem.findViewById(R.id.bt_taped);
        View roller = poem.findViewById(R.id.rl_scroll);
        // 270 dp converted to pixels is the open height of linear_hidden; when open, rl_scroll is
        // also translated down.
        int height = DensityUtil.dip2px(poem, 270);
        assertTrue(until(() -> hidden.getHeight() == height && roller.getTranslationY() > 0));
        assertEquals(View.VISIBLE, recite.getVisibility());

        // The first tap hides bt_taped at once, then animates the scroll shut until linear_hidden
        // is gone and rl_scroll is back at 0.
        click(poem.findViewById(R.id.fl_scroll));
        assertEquals(View.GONE, recite.getVisibility());
        assertTrue(until(() -> hidden.getVisibility() == View.GONE && roller.getTranslationY() == 0));

        // The second tap shows both views at once, and then the height grows back to 270 dp.
        click(poem.findViewById(R.id.fl_scroll));
        assertEquals(View.VISIBLE, hidden.getVisibility());
        assertEquals(View.VISIBLE, recite.getVisibility());
        assertTrue(until(() -> hidden.getHeight() == height));
    }

    @Test
    public void recitationEarnsStarsByCloseness() throws Exception {
        // A guest is needed so that sent scores land on a server user whose stars can be read.
        String user = guest();
        PoetryDetailsActivity poem = openPoem("p_jingyesi").get();
        View recite = poem.findViewById(R.id.bt_taped);
        afterReading();

        // poor (under 60): one star, nothing sent
        Dialog score = recite(recite, "床前明月光");
        assertEquals(R.drawable.shici_shunliguoguan, verdict(score));
        // Pending calls are answered before the stars are read, so a send, had one gone out, would
        // already show.
        callsAnswered();
        frame();
        assertEquals(0, stars(user));
        click(score.findViewById(R.id.iv_verygood_finish));

        // middling: three of four lines, two stars
        score = recite(recite, "床前明月光，疑是地上霜。举头望明月，");
        assertEquals(R.drawable.shici_henbangyou, verdict(score));
        // Stars are read from the server, so the wait covers the sendScore round trip.
        assertTrue(waitFor(() -> stars(user) == 2));
        click(score.findViewById(R.id.iv_verygood_finish));

        // close: one word of 24 heard wrong (a homophone would count as right), three stars
        score = recite(recite, JINGYESI.replace("霜", "花"));
        assertEquals(R.drawable.shici_tailihaile, verdict(score));
        assertTrue(waitFor(() -> stars(user) == 3));
        click(score.findViewById(R.id.iv_verygood_finish));

        // a word said twice counts once: the whole poem still scores 100
        assertEquals(R.drawable.shici_tailihaile, verdict(recite(recite, JINGYESI.replace("光", "光光"))));

        // a score that cannot be sent says so
        outOfReach("http", "https");
        recite(recite, JINGYESI);
        toasted("提交失败");
    }

    @Test
    public void scoreDialogAgainShareCloseAndLeave() throws Exception {
        PoetryDetailsActivity poem = openPoem("p_jingyesi").get();
        afterReading();
        // A full recitation opens the first score dialog.
        Dialog score = recite(poem.findViewById(R.id.bt_taped), JINGYESI);

        // iv_restart closes the score dialog and starts a new recitation; heard as one line here,
        // it gets the lowest verdict.
        Dialog again = recite(score.findViewById(R.id.iv_restart), "床前明月光");
        assertFalse(score.isShowing());
        assertEquals(R.drawable.shici_shunliguoguan, verdict(again));

        // iv_share closes the dialog and only shows a toast.
        click(again.findViewById(R.id.iv_share));
        assertFalse(again.isShowing());
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        Dialog last = recite(poem.findViewById(R.id.bt_taped), JINGYESI);
        // iv_verygood_finish closes the dialog but leaves the poem open, whereas iv_restart2 below
        // finishes the activity.
        click(last.findViewById(R.id.iv_verygood_finish));
        assertFalse(last.isShowing());
        assertFalse(poem.isFinishing());

        last = recite(poem.findViewById(R.id.bt_taped), JINGYESI);
        click(last.findViewById(R.id.iv_restart2));
        assertTrue(poem.isFinishing());
    }

    @Test
    public void recordingDialogDeleteDiscardsAndCompleteScoresAtOnce() throws Exception {
        PoetryDetailsActivity poem = openPoem("p_jingyesi").get();
        afterReading();
        View recite = poem.findViewById(R.id.bt_taped);
        // Set before the first tap and kept for the second, so a completed recording scores the
        // whole poem.
        System.setProperty("speech.heard", JINGYESI);

        click(recite);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog recording = ShadowDialog.getLatestDialog();
        frame();
        // delete dismisses the recording dialog and makes bt_taped clickable again.
        click(recording.findViewById(R.id.delete));
        assertFalse(recording.isShowing());
        assertTrue(recite.isClickable());
        // Three seconds pass on the clock with no newer dialog, so the discarded recording never
        // produced a score.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(recording, ShadowDialog.getLatestDialog());

        click(recite);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != recording));
        Dialog second = ShadowDialog.getLatestDialog();
        frame();
        // complete ends the second recording at once, and the score dialog that replaces it shows
        // full marks.
        click(second.findViewById(R.id.complete));
        assertFalse(second.isShowing());
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.shici_tailihaile, verdict(score));
    }

    @Test
    public void nothingHeardRetriesOnceThenSaysSo() throws Exception {
        PoetryDetailsActivity poem = openPoem("p_jingyesi").get();
        afterReading();
        // The tap ends in the retry-failure toast; afterwards the recording dialog is hidden and
        // bt_taped is clickable, so the user can try again.
        click(poem.findViewById(R.id.bt_taped));
        assertTrue(until(() -> "启动录音失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(poem.findViewById(R.id.bt_taped).isClickable());
    }

    @Test
    public void aPoemReopenedKeepsReadingWhenTheOldScreenCloses() throws Exception {
        ActivityController<PoetryDetailsActivity> old = openPoem("p_jingyesi");
        PoetryDetailsActivity poem = openPoem("p_jingyesi").get();
        old.pause().stop().destroy();
        assertEquals(Arrays.asList(0, 1, 2), readAlong(poem));
    }

    @Test
    public void aPoemWithoutItsLessonFileSaysSoAndCloses() {
        // p_missing is never copied, so setup itself finishes the activity and shows the toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoetryDetailsActivity.class)
                .putExtra("download", "p_missing");
        assertTrue(Robolectric.buildActivity(PoetryDetailsActivity.class, intent).setup().get().isFinishing());
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledPoemRowShowsItsBadgeAgain() {
        // The course preferences mark p_jingyesi as downloaded at version 1.0, the zipVersion the
        // list offers, so its img_vip badge is hidden.
        RuntimeEnvironment.getApplication().getSharedPreferences("course", Context.MODE_PRIVATE).edit()
                .putBoolean("Isp_jingyesi", true).putString("p_jingyesi", "1.0").commit();
        PoemChoiceActivity choice = Robolectric.buildActivity(PoemChoiceActivity.class).setup().get();
        RecyclerView poems = choice.findViewById(R.id.rv_poem);
        assertTrue(waitFor(() -> poems.getChildCount() == 3));
        // callsAnswered settles outstanding requests before the first row's badge is read.
        assertTrue(callsAnswered());
        assertEquals(View.GONE, poems.getChildAt(0).findViewById(R.id.img_vip).getVisibility());

        // rebound in the holders they had: every row shows its badge
        RuntimeEnvironment.getApplication().getSharedPreferences("course", Context.MODE_PRIVATE).edit()
                .putString("p_jingyesi", "0.9").commit();
        // With the stored version changed to 0.9, rebinding in the same holders brings the first
        // row's badge back, alongside the other two rows.
        poems.getAdapter().notifyDataSetChanged();
        frame();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, poems.getChildAt(i).findViewById(R.id.img_vip).getVisibility());
        }
    }

    @Test
    public void backLeavesThePoemAndTheList() throws Exception {
        PoetryDetailsActivity poem = openPoem("p_chunxiao").get();
        // bt_return finishes the poem; back below finishes the list.
        click(poem.findViewById(R.id.bt_return));
        assertTrue(poem.isFinishing());

        PoemChoiceActivity choice = Robolectric.buildActivity(PoemChoiceActivity.class).setup().get();
        click(choice.findViewById(R.id.back));
        assertTrue(choice.isFinishing());
    }
}
