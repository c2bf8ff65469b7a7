/*
 * Opens the answer sheet over a collection page loaded through TopicListActivity, and checks its
 * legend and cell colours for each mode. sheet loads 10 topics into TopicClient, sets the mode,
 * and then starts the sheet at index 2 from the list. legend and cells read the result back. While
 * a cell is tapped, the test registers itself on EventBus, so the posted IndexEvent position lands
 * in jumps.
 */
package com.drarovik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.event.IndexEvent;
import com.drarovik.main.chaosw.mvp.view.activity.TopicListActivity;
import com.drarovik.main.chaosw.mvp.view.activity.TopicSheetActivity;
import com.drarovik.main.chaosw.topic.TopicClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class TopicSheetTest extends AppTest {
    /**
     * Filled by onIndex while the test is registered; onIndex is public, as EventBus requires of
     * subscriber methods.
     */
    public final List<Integer> jumps = new ArrayList<>();

    @Subscribe
    public void onIndex(IndexEvent event) {
        jumps.add(event.position);
    }

    /** Loads the collection's first page through the topic list, then opens the sheet at index 2. */
    private Activity sheet(int mode) {
        login();
        TopicListActivity.startAction(TopicListTest.host(), 5);
        Activity list = next();
        waitFor(() -> TopicClient.getInstance().getTopics().size() == 10);
        // The mode is set after the topics load and before the sheet starts.
        TopicClient.getInstance().setMode(mode);
        TopicSheetActivity.startAction(2, list);
        Activity sheet = next();
        // Uses child count rather than adapter count, so all 10 cells are laid out before their
        // colours are read.
        waitFor(() -> ((RecyclerView) sheet.findViewById(R.id.rv_sheet)).getChildCount() == 10);
        return sheet;
    }

    private static String legend(Activity sheet) {
        return ((TextView) sheet.findViewById(R.id.tv_one)).getText() + "/" + ((TextView) sheet.findViewById(R.id.tv_two)).getText();
    }

    /** The legend colour of each cell: 1 for tv_one's, 2 for tv_two's, 3 for tv_three's. */
    private static String cells(Activity sheet) {
        RecyclerView rv = sheet.findViewById(R.id.rv_sheet);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Matches each cell's background against the three legend swatches. A cell matching
            // none adds no digit, and one matching two would add both.
            int colour = ((ColorDrawable) rv.getChildAt(i).getBackground()).getColor();
            for (int id : new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three}) {
                // For example, a cell with tv_two's colour appends "2".
                out.append(colour == ((ColorDrawable) sheet.findViewById(id).getBackground()).getColor() ? id == R.id.tv_one ? "1" : id == R.id.tv_two ? "2" : "3" : "");
            }
        }
        return out.toString();
    }

    @Test
    public void wrongModeColoursRightAndWrongAndATapJumps() {
        Activity sheet = sheet(5);
        assertEquals("正确/错误", legend(sheet));
        // Per the legend, 1 is right (正确), 2 is wrong (错误) and 3 is the third swatch, read cell by
        // cell across the ten topics.
        assertEquals("1231231231", cells(sheet));
        // Registered only around the click, so the test object is not left subscribed.
        EventBus.getDefault().register(this);
        ((RecyclerView) sheet.findViewById(R.id.rv_sheet)).getChildAt(2).performClick();
        EventBus.getDefault().unregister(this);
        // Tapping cell 2 posts position 2 and closes the sheet.
        assertEquals(List.of(2), jumps);
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void practiceModeMarksCurrentAndDone() {
        Activity sheet = sheet(1);
        assertEquals("当前/已做", legend(sheet));
        // Cell 2 reads "1", the "当前" (current) colour, matching the start index of 2.
        assertEquals("2212232232", cells(sheet));
    }
}
