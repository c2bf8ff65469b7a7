/*
 * Drives the login flow. logIn builds the start screen, follows it to the login screen, fills in
 * the fields and submits. It then waits until the screen finishes or a toast appears, and pickExam
 * continues from the exam list. The tests check four things: a good login reaches the main screen
 * with tab 1 selected and the backend token in home parameters; bad or empty input keeps the login
 * screen and stores no user; the exam picked before a logout comes back; and the exam from the
 * login wins over history.
 */
package com.drarovik.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drarovik.main.chaosw.R;
import com.drarovik.main.chaosw.custom.CustomParamController;
import com.drarovik.main.chaosw.custom.CustomViewController;
import com.drarovik.main.chaosw.db.HistoryUserDaoHelper;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.db.entity.HistoryUserBean;
import com.drarovik.main.chaosw.mvp.view.activity.LoginActivity;
import com.drarovik.main.chaosw.mvp.view.activity.MainActivity;
import com.drarovik.main.chaosw.mvp.view.activity.SelectEaxmActivity;
import com.drarovik.main.chaosw.mvp.view.activity.StartActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /** From the start screen, logs in; answers the login screen after the request. */
    private Activity logIn(String mobile, String password) {
        // With no user stored, the start screen leads to the login screen, which next() then
        // builds.
        Robolectric.buildActivity(StartActivity.class).setup();
        Activity login = next();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait: success finishes the login activity and failure shows a
        // toast. Each caller asserts which one happened.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    /**
     * Must follow a successful logIn, which starts the exam list. Returns the screen that picking
     * an exam starts.
     */
    private Activity pickExam(int position) {
        Activity select = next();
        assertTrue(select instanceof SelectEaxmActivity);
        ListView exams = select.findViewById(R.id.lv_exam);
        // The exam list fills in asynchronously; clicking before its adapter is set would find no
        // rows.
        waitFor(() -> exams.getAdapter() != null);
        shadowOf(exams).performItemClick(position);
        return next();
    }

    @Test
    public void newUserLogsInPicksExamAndReachesTabOne() {
        assertTrue(logIn("13800000000", "123456").isFinishing());
        Activity main = pickExam(0);
        assertTrue(main instanceof MainActivity);
        assertTrue(((LinearLayout) main.findViewById(R.id.ll_tab)).getChildAt(1).isSelected());
        // The home parameters come from the stored login: the backend's token for this mobile
        // number, and exam id "1", which list position 0 gave.
        Map<String, Object> map = CustomParamController.getHomeQuestionMap(1);
        assertEquals(backend.token("13800000000"), map.get("token"));
        assertEquals("1", map.get("exam_id"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnLogin() {
        Activity login = logIn("13800000000", "000000");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // Neither failed attempt started an activity, and no user was saved.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(UserDaoHelper.isLogin());
    }

    @Test
    public void loggingInAgainRestoresTheExamAfterLogout() {
        logIn("13800000000", "123456");
        // List position 2 gives exam id "3", which must come back after the logout.
        pickExam(2);
        CustomViewController.delUser();
        // This second login goes straight to the main screen, with no exam list in between.
        assertTrue(logIn("13800000000", "123456").isFinishing());
        assertTrue(next() instanceof MainActivity);
        assertEquals("3", UserDaoHelper.getExamId());
    }

    @Test
    public void theLoginsCurrentExamWinsOverHistory() {
        // A history entry is stored beforehand, yet the login of 13900000000 must still end on
        // exam "2".
        HistoryUserDaoHelper.getInstance().addupdate(new HistoryUserBean("2", "3", "执业药师"));
        logIn("13900000000", "123456");
        assertTrue(next() instanceof MainActivity);
        assertEquals("2", UserDaoHelper.getExamId());
    }
}
