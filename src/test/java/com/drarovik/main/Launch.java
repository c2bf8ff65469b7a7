/*
 * Starts the app from its launcher intent against the backend, then replays the steps from the
 * system property. For each step it finds a view by resource id, or failing that by the text the
 * view shows. It then types into that view, clicks it as a list item, or clicks it directly.
 * settle runs after the launch and after every step, so the screen field always holds the most
 * recently started activity. shown and find walk the view tree recursively from the decor view.
 */
package com.drarovik.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, on the backend stand-in, and prints each screen reached and
 * what it shows. -Dsteps="et_mobile=13800000000;et_password=123456;btn_login;一级建造师" types into a
 * view by its id, taps a view by its id or by the words it shows, one step after another.
 */
public class Launch extends AppTest {
    /**
     * The activity the steps act on. Only settle sets it, so launch must call settle before the
     * first step reads it.
     */
    private Activity screen;

    @Test
    public void launch() throws Exception {
        // The package manager resolves the launcher intent the same way the device's launcher
        // would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().startActivity(launcher);
        settle();
        String steps = System.getProperty("steps", "");
        // An empty property means no steps; without this check, "" would split into one empty
        // step.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            System.out.println("> " + step);
            // The limit of 2 keeps any later '=' inside the typed text. For example,
            // "et_password=a=b" splits into "et_password" and "a=b".
            String[] idText = step.split("=", 2);
            // getIdentifier returns 0 when no id has that name, as for a step like 一级建造师. In that
            // case the whole step is matched as on-screen text.
            int id = screen.getResources().getIdentifier(idText[0], "id", screen.getPackageName());
            View view = id != 0 ? screen.findViewById(id) : find(screen.getWindow().getDecorView(), step);
            // Fails the run with the step named when neither lookup finds a view.
            assertNotNull("nothing on screen answers to " + step, view);
            // Typing requires an EditText; for any other view the cast fails.
            if (idText.length == 2) {
                ((EditText) view).setText(idText[1]);
            } else if (view.getParent() instanceof AdapterView) {
                // A row inside an adapter view is clicked through the adapter view, at the row's
                // own position, so the item-click listener fires instead of a plain click on the
                // row.
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                list.performItemClick(view, list.getPositionForView(view), 0);
            } else {
                view.performClick();
            }
            settle();
        }
    }

    /** Lets the screen's requests finish, follows the screens it starts, and prints the last. */
    private void settle() throws InterruptedException {
        Intent next;
        do {
            // Each round pumps the looper for 1.5 seconds in 50 ms steps, so requests and their
            // callbacks can finish before checking for a newly started activity.
            long end = System.currentTimeMillis() + 1500;
            while (System.currentTimeMillis() < end) {
                waitFor(() -> true);
                Thread.sleep(50);
            }
            // Uses peek instead of get so the intent stays queued for next(), which consumes it.
            next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // The loop repeats while each screen starts another, such as a start screen forwarding
            // to login, so screen ends on the last one.
            if (next != null) screen = next();
        } while (next != null);
        // Prints the class name in brackets, followed by one " | " entry per visible text or
        // image.
        System.out.println("[" + screen.getClass().getSimpleName() + "]" + shown(screen.getWindow().getDecorView()));
    }

    private static String shown(View view) {
        // A view that is not visible hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Applying the transformation method shows a password field masked, as it appears on
            // screen.
            CharSequence words = text.getTransformationMethod() == null ? text.getText()
                    : text.getTransformationMethod().getTransformation(text.getText(), text);
            // Empty text falls back to the hint in parentheses; with neither text nor hint the
            // view adds nothing. TextViews return here without visiting any children.
            return words.length() > 0 ? " | " + words : text.getHint() != null ? " | (" + text.getHint() + ")" : "";
        }
        StringBuilder out = new StringBuilder(view instanceof android.widget.ImageView
                && ((android.widget.ImageView) view).getDrawable() != null ? " | [image]" : "");
        // The loop condition also serves as the ViewGroup check, so a view that is not a group
        // contributes only its image marker.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static View find(View view, String text) {
        // contentEquals compares the step with the CharSequence text directly. The first match in
        // depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
