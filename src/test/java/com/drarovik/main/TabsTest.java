/*
 * Builds MainActivity directly on a given tab index and checks what each tab loads. Requests are
 * counted through backend.hits. The tabs are index 0 (learning), index 1 (course) and index 3
 * (mine).
 */
package com.drarovik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabsTest extends AppTest {
    private Activity tab(int index) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", index)).setup().get();
    }

    @Test
    public void iconsAreFetchedOnceThenReadFromTheStore() {
        login();
        Activity course = tab(1);
        // The logo arrives asynchronously; a drawable means the icon request and the image fetch
        // have both completed.
        waitFor(() -> ((ImageView) course.findViewById(R.id.iv_logo)).getDrawable() != null);
        // The icon answer is saved, so later tabs can read the logo url from UserDaoHelper.
        assertEquals(backend.url() + "image/wap.png", UserDaoHelper.getLogoUrl().getAgency_wap_logo());
        Activity learning = tab(0);
        RecyclerView courses = learning.findViewById(R.id.rv_content);
        // Waits for two course rows and the logo before any requests are counted.
        waitFor(() -> courses.getAdapter().getItemCount() == 2
                && ((ImageView) learning.findViewById(R.id.iv_logo)).getDrawable() != null);
        // One icon request across both tabs shows that the learning tab used the stored url.
        // /image/video.png was fetched twice.
        assertEquals(1, backend.hits("/agency/icon"));
        assertEquals(2, backend.hits("/image/video.png"));
    }

    @Test
    public void learningPageWithoutUserOnlyRefreshes() {
        Activity learning = tab(0);
        // Without a user, the icon is still requested, but the course list is not fetched and the
        // logo stays empty.
        waitFor(() -> backend.hits("/agency/icon") == 1);
        assertEquals(0, backend.hits("/course/my"));
        assertEquals(0, ((RecyclerView) learning.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        assertNull(((ImageView) learning.findViewById(R.id.iv_logo)).getDrawable());
    }

    @Test
    public void minePageShowsTheUnreadCount() {
        login();
        TextView unread = tab(3).findViewById(R.id.tv_unread);
        // The label is already visible before its text arrives, and the text is filled in once the
        // count returns.
        assertEquals(View.VISIBLE, unread.getVisibility());
        waitFor(() -> unread.getText().length() > 0);
        assertEquals("未读消息：3", unread.getText().toString());
    }
}
