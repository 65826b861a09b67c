/*
 * Exercises the community feed's two adapters, SelectedAdapter and SelectedMutilAdapter, by
 * putting each in a RecyclerView inside one bare Robolectric activity. rows() builds two posts,
 * and show() lays them out. feed() then checks four things in order: both pictures load, tapping
 * the second picture starts an activity the app declares, only the first row offers delete, and
 * deleting it leaves just the "cat" row. The other two tests cover title and tag visibility after
 * a data change, and likes that arrive during a refresh or fail off the network.
 */
package com.dalsanor.tongmanwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalsanor.tongmanwu.Bean.SelectedFragmentBean.ObjectBean.BodyBean;
import com.dalsanor.tongmanwu.adapter.SelectedAdapter;
import com.dalsanor.tongmanwu.adapter.SelectedMutilAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The community feed's adapters, each in a RecyclerView of a plain activity: pictures, preview, delete. */
@Config(qualifiers = "h2000dp") // both rows stay on screen with their full-width pictures
public class FeedTest extends AppTestBase {

    /**
     * JUnit makes a new test instance per method, so each test gets its own activity; show()
     * replaces its content view each time it is called.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void selectedAdapter() {
        // false: the test expects this adapter to delete on the tap itself, with no dialog to
        // confirm.
        feed(new SelectedAdapter(host, rows(), 7), false);
    }

    @Test
    public void selectedMutilAdapter() {
        // This adapter takes MultiItemEntity items, so the BodyBean rows are copied into a list of
        // that type; true because its delete is confirmed in a dialog.
        feed(new SelectedMutilAdapter(host, new ArrayList<MultiItemEntity>(rows()), 8), true);
    }

    /** My post with one picture, then a post of someone I do not follow with another. */
    private static List<BodyBean> rows() {
        List<BodyBean> rows = new ArrayList<>();
        for (String name : new String[] {"apple", "cat"}) {
            BodyBean row = new BodyBean();
            // Ids come from the size before adding: "apple" gets 1 and "cat" gets 2.
            row.homePageRecordId = rows.size() + 1;
            // The first row gets relation 2 and the second gets 0; feed() relies on only relation
            // 2 showing tv_del.
            row.relation = rows.isEmpty() ? 2 : 0;
            row.noteName = name;
            row.time = "2018-05-22 22:22";
            // Starting at "0" lets the like test expect exactly "1" after one successful like.
            row.thumbUpNum = "0";
            // Each row owns a mutable one-element list holding its own picture URL.
            row.imgUrl = new ArrayList<>(Arrays.asList("http://www.server.example/files/words/" + name + ".png"));
            rows.add(row);
        }
        return rows;
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        // Without a layout manager the RecyclerView lays out no children, and every getChildAt
        // call in these tests would return null.
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Callers read rows with getChildAt straight after show(), so the layout must have run
        // here.
        frame();
        return list;
    }

    @Test
    public void aRowGivenATitleAndTagShowsThem() {
        // The adapter holds the same BodyBean, so setting theme and tag on it and calling
        // notifyDataSetChanged rebinds the row with the new values; rows() sets neither, hence the
        // hidden title first.
        List<BodyBean> rows = rows().subList(0, 1);
        SelectedMutilAdapter adapter = new SelectedMutilAdapter(host, new ArrayList<MultiItemEntity>(rows), 8);
        RecyclerView list = show(adapter);
        assertFalse(list.getChildAt(0).findViewById(R.id.tv_title).isShown());
        rows.get(0).theme = "spring";
        rows.get(0).tag = "#nature";
        adapter.notifyDataSetChanged();
        frame();
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_title).isShown());
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_tag).isShown());
    }

    @Test
    public void aLikeAnsweredAfterARefreshCountsForThePostTappedAndAFailedOneSaysSo() throws IOException {
        List<BodyBean> rows = rows();
        // Keeps the object whose row is tapped, because refresh swaps in equal but distinct beans
        // before the answer comes back.
        BodyBean tapped = rows.get(1);
        SelectedAdapter adapter = new SelectedAdapter(host, rows, 7);
        RecyclerView list = show(adapter);
        list.getChildAt(1).findViewById(R.id.img_thumbUpNum).performClick();
        List<BodyBean> fresh = rows();
        adapter.refresh(fresh);
        // Either bean is accepted here so that a like counted on the wrong object fails on the
        // assertions below instead of timing out.
        assertTrue(waitFor(() -> tapped.isLike == 1 || fresh.get(1).isLike == 1));
        assertEquals("1", tapped.thumbUpNum);
        // The fresh copy must stay untouched: the like belongs to the post that was tapped, not to
        // whatever sits at that position now.
        assertEquals(0, fresh.get(1).isLike);
        // With both schemes out of reach, a like on the first row must end in the failure toast
        // instead of a count change.
        outOfReach("http", "https");
        list.getChildAt(0).findViewById(R.id.img_thumbUpNum).performClick();
        toasted("提交失败");
    }

    private void feed(RecyclerView.Adapter<?> adapter, boolean confirm) {
        RecyclerView list = show(adapter);
        // Both rows' pictures must be drawn before clicking; the h2000dp qualifier keeps both rows
        // on screen.
        for (int i = 0; i < 2; i++) {
            ImageView one = list.getChildAt(i).findViewById(R.id.img_one);
            assertTrue(waitFor(() -> one.getDrawable() != null));
        }
        click(list.getChildAt(1).findViewById(R.id.img_one));
        // resolveActivity returns null for an intent naming no activity the app declares, so this
        // checks the picture opens a real screen.
        assertNotNull(host.getPackageManager().resolveActivity(shadowOf(host).getNextStartedActivity(), 0));

        assertFalse(list.getChildAt(1).findViewById(R.id.tv_del).isShown());
        // Only the row with relation 2 (the first) offers delete.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_del).isShown());
        click(list.getChildAt(0).findViewById(R.id.tv_del));
        if (confirm) {
            click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        }
        // Removal is awaited rather than asserted at once, since the test allows it to finish
        // after the click returns.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // The surviving "cat" row has moved up to position 0.
        assertEquals("cat", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user)).getText().toString());
    }
}
