/*
 * Exercises TopicListActivity, opened through startAction from a bare host activity. host and drag
 * are also used by TopicSheetTest. The tests cover three things: paging a collection by dragging
 * up at its end, a wrong record's title and type, and the empty view. A fourth case checks that
 * with no user no list request is made and back closes the screen.
 */
package com.drarovik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.mvp.model.WrongRecordBean;
import com.drarovik.main.chaosw.mvp.view.activity.TopicListActivity;
import com.drarovik.main.chaosw.topic.TopicClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TopicListTest extends AppTest {
    static Activity host() {
        // A plain Activity is enough context for startAction; the list it starts is then built by
        // next().
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        // Dispatches down at fromY, then move and up at toY, all with the same timestamp and x
        // fixed at 100. Going from 400 to 100 is an upward drag.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 100, step[1] == 0 ? fromY : toY, 0));
        }
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void collectionsShowPageOneThenPageTwoAfterDragUpAtTheEnd() {
        login();
        // Mode 5 opens the collection; the other tests use 4 with a wrong record and 7 for an
        // empty result.
        TopicListActivity.startAction(host(), 5);
        Activity list = next();
        assertEquals("我的收藏", title(list));
        waitFor(() -> rows(list) == 10);
        RecyclerView rv = list.findViewById(R.id.rv_content);
        // Scrolls to row 9 of 10 and waits until no further downward scroll is possible, leaving
        // the list at its end where the drag loads page two.
        rv.scrollToPosition(9);
        waitFor(() -> !rv.canScrollVertically(1));
        drag(list.findViewById(R.id.refresh), 400, 100);
        waitFor(() -> rows(list) == 20);
        // TopicClient holds the topics shared with the sheet screen. Page two is appended, so
        // index 10 is page two's first topic.
        assertEquals(20, TopicClient.getInstance().getTopics().size());
        assertEquals("试题 5:-11", TopicClient.getInstance().getTopics().get(10).getTitle());
    }

    @Test
    public void aWrongRecordGivesTitleAndType() {
        login();
        TopicListActivity.startAction(host(), 4, new WrongRecordBean("1", "单选题错题"));
        Activity list = next();
        assertEquals("单选题错题", title(list));
        waitFor(() -> rows(list) == 3);
    }

    @Test
    public void anEmptyResultShowsTheEmptyView() {
        login();
        TopicListActivity.startAction(host(), 7);
        Activity list = next();
        assertEquals("模拟真题", title(list));
        waitFor(() -> list.findViewById(R.id.tv_empty_tip) != null);
        assertEquals("暂无试题", ((TextView) list.findViewById(R.id.tv_empty_tip)).getText().toString());
    }

    @Test
    public void withNoUserNothingLoadsAndBackCloses() throws InterruptedException {
        TopicListActivity.startAction(host(), 5);
        Activity list = next();
        // The sleep plus a looper pass gives any request time to start before hits are counted.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, backend.hits("/topic/list"));
        // Back closes the list even though nothing loaded.
        list.findViewById(R.id.iv_back_left).performClick();
        assertTrue(list.isFinishing());
    }
}
