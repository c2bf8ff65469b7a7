/*
 * Checks how CustomActionController turns a push UMessage into a started page. message builds a
 * notification with a fixed title and text, an optional type in extra, and a url. opened asserts
 * that the started intent resolves to a manifest-declared activity before building it. The tests
 * map each type to an activity and index extra. They also check that an unknown type, a missing
 * type or null extras start nothing, that openUrl loads the url under the title, and how
 * dealWithNotificationMessage answers with and without a user.
 */
package com.drarovik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.custom.CustomActionController;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {
    /**
     * The Robolectric application; its shadow records the activities that are started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static UMessage message(String type, String url) {
        UMessage msg = new UMessage();
        msg.extra = new HashMap<>();
        // A null type leaves the key absent rather than mapped to null.
        if (type != null) msg.extra.put("type", type);
        msg.title = "系统通知";
        msg.text = "题库已更新";
        msg.url = url;
        return msg;
    }

    /** The page started last: declared in the manifest, and shown. */
    private Activity opened() {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // resolveActivity returns null for an activity missing from the manifest, so the check
        // fails before next() consumes the intent.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return next();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTypeOpensItsPage() {
        Map<String, String> pages = new HashMap<>();
        // Each expected value is "SimpleName/index", where -1 means no index extra. For example,
        // order opens MyOrderActivity with index 1, and the two buy types open MainActivity on
        // indexes 2 and 1.
        pages.put("item_feedback", "FeedBackResultActivity/-1");
        pages.put("live_remind", "OnLineShowActivity/-1");
        pages.put("course", "MyCourseActivity/-1");
        pages.put("order", "MyOrderActivity/1");
        pages.put("mytiku", "MyQuestionBankActivity/-1");
        pages.put("system", "SystemMessasgDetailActivity/-1");
        pages.put("tiku_buy", "MainActivity/2");
        pages.put("course_buy", "MainActivity/1");
        // Stored once before the loop, so every type runs with a logged-in user.
        login();
        for (Map.Entry<String, String> page : pages.entrySet()) {
            assertTrue(CustomActionController.launchApp(app, message(page.getKey(), null)));
            // opened consumes each start, so every iteration reads only its own page.
            Activity opened = opened();
            assertEquals(page.getValue(), opened.getClass().getSimpleName() + "/" + opened.getIntent().getIntExtra("index", -1));
            // Only the system page is checked for the message's own title and text.
            if (page.getKey().equals("system")) {
                assertEquals("系统通知", text(opened, R.id.tv_title));
                assertEquals("题库已更新", text(opened, R.id.tv_content));
            }
        }
    }

    @Test
    public void anUnknownTypeOrNoExtrasOpensNothing() {
        assertFalse(CustomActionController.launchApp(app, message("unknown", null)));
        assertFalse(CustomActionController.launchApp(app, message(null, null)));
        UMessage bare = message("course", null);
        // Removes extras after building, so a known type alone is not enough to open anything.
        bare.extra = null;
        assertFalse(CustomActionController.launchApp(app, bare));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openUrlShowsTheUrlUnderItsTitle() {
        // An empty url returns false. peek confirms that nothing was queued, and leaves the queue
        // unchanged.
        assertFalse(CustomActionController.openUrl(app, message(null, "")));
        assertNull(shadowOf(app).peekNextStartedActivity());
        // Uses the backend's image path, so the WebView's last loaded url must equal this exact
        // string.
        String url = backend.url() + "image/wap.png";
        assertTrue(CustomActionController.openUrl(app, message(null, url)));
        Activity web = opened();
        assertEquals("系统通知", text(web, R.id.tv_title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void loginOnlyTypesAskForLaunchOnlyWithoutAUser() {
        // With no user, order answers true and system answers false. After login, order also
        // answers false.
        assertTrue(CustomActionController.dealWithNotificationMessage(app, message("order", null)));
        assertFalse(CustomActionController.dealWithNotificationMessage(app, message("system", null)));
        login();
        assertFalse(CustomActionController.dealWithNotificationMessage(app, message("order", null)));
    }
}
