/*
 * Robolectric tests for the number games: the menu reached from MoreActivity, NumSizeActivity,
 * NumCountActivity and their clocks. Private game state is never read. Instead, each round is
 * rebuilt from what is drawn: res() finds the drawable resource behind a view, and result() turns
 * three pictures into a number through DIGITS. recordSounds() installs a ShadowMediaPlayer info
 * provider that logs every data source, so lastSound() can tell which clip followed an action.
 * Taps in the counting game go through the window's decor view, so the game's own hit testing
 * decides which group was chosen.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanor.tongmanwu.Activity.FunPlayingActivity;
import com.dalsanor.tongmanwu.Activity.MoreActivity;
import com.dalsanor.tongmanwu.Activity.NumCountActivity;
import com.dalsanor.tongmanwu.Activity.NumSizeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NumberGamesTest extends AppTestBase {

    /**
     * The position in this list equals the digit value, so indexOf turns a digit picture's
     * resource id into its number. For example, number_for is at index 4 and yields 4. Any other
     * drawable yields -1.
     */
    private static final List<Integer> DIGITS = Arrays.asList(R.drawable.number_zero, R.drawable.number_one,
            R.drawable.number_two, R.drawable.number_three, R.drawable.number_for, R.drawable.number_five,
            R.drawable.number_six, R.drawable.number_seven, R.drawable.number_eight, R.drawable.number_nine);

    /**
     * Filled in call order by the provider that recordSounds installs. Tests clear it before an
     * action, so that lastSound reflects only that action.
     */
    private final List<DataSource> played = new ArrayList<>();

    /** Keeps every clip the app asks for, in order. */
    private void recordSounds() {
        // ShadowMediaPlayer asks this provider about each data source it is given, so every source
        // is logged here. The returned MediaInfo gives each clip a duration of 300 ms and a
        // preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    private DataSource lastSound() {
        // Throws IndexOutOfBoundsException, and so fails the test, if no clip has been requested
        // yet.
        return played.get(played.size() - 1);
    }

    private static int res(View view) {
        // An ImageView that holds a drawable is identified by that drawable; any other view is
        // identified by its background. The shadow then reports the resource id the drawable was
        // created from.
        return shadowOf(view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /** The value of an expression as its three pictures show it. */
    private static int result(Activity game, int first, int operator, int second) {
        // Both operands must be digit pictures, so each value lies in 0..9.
        int a = DIGITS.indexOf(res(game.findViewById(first)));
        int b = DIGITS.indexOf(res(game.findViewById(second)));
        assertTrue(a >= 0 && b >= 0);
        // A plus sign gives the sum. Anything else must be the minus sign, and minuend ≥
        // subtrahend keeps results non-negative. For example, pictures 7, minus, 3 give 4.
        if (res(game.findViewById(operator)) == R.drawable.number_jia) {
            return a + b;
        }
        assertEquals(R.drawable.number_jian, res(game.findViewById(operator)));
        assertTrue(a >= b);
        return a - b;
    }

    /** A finger on the middle of a view, delivered to the window as the screen would. */
    private static void tap(Activity activity, View target) {
        int[] at = new int[2];
        // getLocationInWindow gives the target's top-left corner in window coordinates. Adding
        // half its width and height gives its centre.
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Dispatching to the decor view, not to the target, sends the touch through normal hit
            // testing, just as a real finger would reach it.
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        // The frame lets the game react to the tap before the caller checks sounds and score.
        frame();
    }

    @Test
    public void menuOpensEachGameAndBackClosesIt() {
        recordSounds();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        click(more.findViewById(R.id.more_playgame_bt));
        // Opening the games plays quiz_welcome and starts FunPlayingActivity.
        assertEquals(raw(R.raw.quiz_welcome), lastSound());
        Intent toMenu = shadowOf(more).getNextStartedActivity();
        assertEquals(FunPlayingActivity.class.getName(), toMenu.getComponent().getClassName());

        FunPlayingActivity menu = Robolectric.buildActivity(FunPlayingActivity.class, toMenu).setup().get();
        // entries and games are paired by index: playgame_add opens NumSizeActivity and
        // playgame_compare opens NumCountActivity.
        int[] entries = {R.id.playgame_add, R.id.playgame_compare};
        List<Class<? extends Activity>> games = Arrays.asList(NumSizeActivity.class, NumCountActivity.class);
        for (int i = 0; i < entries.length; i++) {
            // Clearing first ensures the "choice" clip checked below comes from this click.
            played.clear();
            click(menu.findViewById(entries[i]));
            assertEquals(raw(R.raw.choice), lastSound());
            Intent toGame = shadowOf(menu).getNextStartedActivity();
            assertEquals(games.get(i).getName(), toGame.getComponent().getClassName());
            Activity game = Robolectric.buildActivity(games.get(i), toGame).setup().get();
            click(game.findViewById(R.id.back));
            assertTrue(game.isFinishing());
        }
        played.clear();
        click(menu.findViewById(R.id.img_back));
        assertEquals(raw(R.raw.choice), lastSound());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void numSizeScoresOnlyThePickOfTheBiggerExpression() {
        recordSounds();
        NumSizeActivity game = Robolectric.buildActivity(NumSizeActivity.class).setup().get();
        TextView score = game.findViewById(R.id.mun_count);
        // The score's denominator runs one ahead of the rounds answered: it starts at "0/1", and
        // after round r with k right answers it reads k/(r+1).
        assertEquals("0/1", score.getText().toString());
        int right = 0;
        for (int round = 1; round <= 10; round++) {
            int top = result(game, R.id.img_num1, R.id.img_num_jian, R.id.img_num2);
            int bottom = result(game, R.id.img_num3, R.id.img_num_jia, R.id.img_num4);
            int apart = Math.abs(top - bottom);
            // The two values always differ by 1 or 2, so they are never equal and one expression
            // is always bigger.
            assertTrue(top + " vs " + bottom, apart == 1 || apart == 2);
            // Odd rounds pick the right answer and even rounds the wrong one, so both sounds and
            // both score paths are covered. For example, in round 2 with top 5 and bottom 4,
            // pickRight is false and (true == false) is false. So num_size_xia is clicked, num_no
            // plays, and with one right answer so far the score reads "1/3".
            boolean pickRight = round % 2 == 1;
            click(game.findViewById((top > bottom) == pickRight ? R.id.num_size_shang : R.id.num_size_xia));
            assertEquals(raw(pickRight ? R.raw.num_yes : R.raw.num_no), lastSound());
            right += pickRight ? 1 : 0;
            assertEquals(right + "/" + (round + 1), score.getText().toString());
        }
    }

    @Test
    public void numCountScoresOnlyATapOnTheBiggerGroup() {
        recordSounds();
        NumCountActivity game = Robolectric.buildActivity(NumCountActivity.class).setup().get();
        TextView score = game.findViewById(R.id.mun_count);
        // Unlike NumSize, this score starts at "0/0" and after round r reads right/r.
        assertEquals("0/0", score.getText().toString());
        int right = 0;
        for (int round = 1; round <= 10; round++) {
            // The frame lays out both RecyclerViews, so their child counts match the adapters'
            // item counts.
            frame();
            RecyclerView top = game.findViewById(R.id.num_count_shang);
            RecyclerView bottom = game.findViewById(R.id.num_count_xia);
            int a = top.getAdapter().getItemCount();
            int b = bottom.getAdapter().getItemCount();
            // Each group holds 1 to 10 items, and the two groups always differ by 1 or 2.
            assertTrue(a + " vs " + b, a >= 1 && a <= 10 && b >= 1 && b <= 10 && a != b && Math.abs(a - b) <= 2);
            assertEquals(a, top.getChildCount());
            assertEquals(b, bottom.getChildCount());
            // Both groups show the same fruit as the first item of the top group, so only the
            // counts tell the groups apart.
            int fruit = res(top.getChildAt(0));
            for (RecyclerView group : Arrays.asList(top, bottom)) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    assertEquals(fruit, res(group.getChildAt(i)));
                }
            }
            boolean pickRight = round % 2 == 1;
            // a finger on a fruit chooses its group
            tap(game, ((a > b) == pickRight ? top : bottom).getChildAt(0));
            assertEquals(raw(pickRight ? R.raw.num_yes : R.raw.num_no), lastSound());
            right += pickRight ? 1 : 0;
            assertEquals(right + "/" + round, score.getText().toString());
        }
    }

    @Test
    public void clockOfEachGameTicksOnceASecondUntilTheGameIsLeft() {
        // The same checks run for both game classes, each with its own controller.
        for (Class<? extends Activity> kind : Arrays.asList(NumSizeActivity.class, NumCountActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(kind).setup();
            Activity game = controller.get();
            // the first frames: until the screen is laid out, the looper holds the clock back
            frame();
            frame();
            TextView clock = game.findViewById(R.id.mun_time);
            // The clock reads mm:ss.
            assertEquals("00:01", clock.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals("00:02", clock.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals("00:03", clock.getText().toString());
            // Each idleFor of 1000 ms advances the clock one second. The 57 extra seconds in this
            // loop bring 3 s up to 60 s, which reads "01:00".
            for (int second = 4; second <= 60; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
            assertEquals("01:00", clock.getText().toString());
            click(game.findViewById(R.id.back));
            controller.pause().stop().destroy();
            // Three more seconds of looper time after back and destroy must leave the clock
            // unchanged, so no tick runs once the game is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals("01:00", clock.getText().toString());
        }
    }
}
