/*
 * Base class for the Robolectric tests. Before each test it starts a fresh Backend and points
 * Configuration.BASE_URL at it, and after the test it stops that backend. Subclasses act on
 * screens and then call waitFor, which pumps the main looper until the effects of background work
 * show. login stores a user and an exam, and next builds the activity the app most recently asked
 * to start.
 */
package com.drarovik.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarovik.backend.Backend;
import com.drarovik.main.chaosw.config.Configuration;
import com.drarovik.main.chaosw.db.UserDaoHelper;
import com.drarovik.main.chaosw.mvp.model.LoginBean;
import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test gets its own backend stand-in; the app points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Set after start, so every request the app makes in this test goes to this test's
        // backend. The field is static and keeps its value until the next setup overwrites it.
        Configuration.BASE_URL = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (background work posts to it). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds. The condition is checked after each idle, so a condition
        // that already holds returns after one pass; waitFor(() -> true) therefore just drains the
        // looper once.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The short sleep lets background threads progress before the looper is idled
                // again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user 13800000000 logged in, with exam 1 chosen. */
    protected void login() {
        // Uses lenient Gson JSON with single quotes. The token is the backend's own token for that
        // mobile number, which LoginTest later compares against request parameters.
        UserDaoHelper.saveUser(new Gson().fromJson("{id:'1',token:'" + backend.token("13800000000") + "'}", LoginBean.class));
        UserDaoHelper.savaExam("1", "一级建造师");
    }

    /** The activity that the app started last, created and shown. */
    protected static Activity next() {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call moves on
        // to the next recorded start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // setup() runs the lifecycle through resume and visible, so the returned activity has
            // its views in place.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
