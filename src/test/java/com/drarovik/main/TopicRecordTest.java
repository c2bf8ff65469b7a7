/*
 * Checks TopicRecordActivity's two tabs of records and its delete mode. open stores a user and
 * builds the activity into the records field, which list, tap, tapRow and text all read, so open
 * must run first. The left tab shows 10 records and the right tab 3. The tests switch tabs, check
 * and delete rows, and show that a tab switch during a slow request adds no second list request.
 */
package com.drarovik.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.mvp.view.activity.TopicRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TopicRecordTest extends AppTest {
    private Activity records;

    private Activity open() {
        login();
        records = Robolectric.buildActivity(TopicRecordActivity.class).setup().get();
        return records;
    }

    private RecyclerView list() {
        return records.findViewById(R.id.rv_content);
    }

    /** Taps a view, then lets the main looper run (the click debouncer re-enables clicks there). */
    private void tap(int id) {
        records.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private void tapRow(int position) {
        // Rows bind after layout, so the test waits for the row's holder before clicking it.
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String text(int id) {
        return ((TextView) records.findViewById(id)).getText().toString();
    }

    @Test
    public void switchingTabsLoadsTheOtherTabsRecords() {
        open();
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        tap(R.id.tv_title_right);
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        tap(R.id.tv_title_left);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
    }

    @Test
    public void deleteModeChecksRowsAndDeletesThemOnTheBackend() {
        open();
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        tap(R.id.tv_title_right);
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        tap(R.id.tv_back_right);
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("取消", text(R.id.tv_back_right));
        // Checking two of the three rows leaves the toggle reading 全选. The third row makes it 反选,
        // and tapping the toggle then unchecks all of them.
        tapRow(0);
        tapRow(1);
        assertEquals("全选", text(R.id.tv_allcheck));
        tapRow(2);
        assertEquals("反选", text(R.id.tv_allcheck));
        tap(R.id.ll_allcheck);
        assertEquals("全选", text(R.id.tv_allcheck));
        // With nothing checked, delete only shows a toast and makes no backend call.
        tap(R.id.btn_del);
        assertEquals("请先选择要删除的记录！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.hits("/record/del"));
        // Checks all three rows again before deleting.
        tap(R.id.ll_allcheck);
        tap(R.id.btn_del);
        // The wait holds once the list has one item and the empty tip exists; delete mode has then
        // ended, as the next checks show.
        waitFor(() -> list().getAdapter().getItemCount() == 1 && records.findViewById(R.id.tv_empty_tip) != null);
        assertEquals(View.GONE, records.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("删除", text(R.id.tv_back_right));
        // The left tab's 10 records are unaffected by the delete.
        tap(R.id.tv_title_left);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
    }

    @Test
    public void aTabSwitchWhileARequestRunsIsIgnored() throws InterruptedException {
        // 1000 ms responses keep the first list request running while the right tab is tapped.
        backend.delayMs = 1000;
        open();
        tap(R.id.tv_title_right);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        Thread.sleep(200);
        waitFor(() -> true);
        // Only the initial request reached /record/list, and the list shows the left tab's 10
        // records.
        assertEquals(1, backend.hits("/record/list"));
    }
}
