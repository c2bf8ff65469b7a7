/*
 * Builds the start screen, asserts that it finishes at once, and returns the activity it started.
 * With no user that is login; for a user with an exam it is MainActivity with index 1; and when
 * the stored exam id is removed it is the exam list.
 */
package com.drarovik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarovik.main.chaosw.mvp.view.activity.LoginActivity;
import com.drarovik.main.chaosw.mvp.view.activity.MainActivity;
import com.drarovik.main.chaosw.mvp.view.activity.SelectEaxmActivity;
import com.drarovik.main.chaosw.mvp.view.activity.StartActivity;
import com.drarovik.main.chaosw.util.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    private android.app.Activity start() {
        assertTrue(Robolectric.buildActivity(StartActivity.class).setup().get().isFinishing());
        return next();
    }

    @Test
    public void noUserGoesToLogin() {
        assertTrue(start() instanceof LoginActivity);
    }

    @Test
    public void userWithExamGoesToMainTabOne() {
        login();
        android.app.Activity main = start();
        assertTrue(main instanceof MainActivity);
        assertEquals(1, main.getIntent().getIntExtra("index", -1));
    }

    @Test
    public void userWithoutExamChoosesExam() {
        login();
        // Removes only the stored exam under this preference key, so the user stays logged in.
        SharedPrefUtil.getInstance().remove("chaoswEXAM_ID");
        assertTrue(start() instanceof SelectEaxmActivity);
    }
}
