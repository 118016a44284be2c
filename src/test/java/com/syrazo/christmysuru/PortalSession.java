/*
 * Base class for the Robolectric tests. Before each test it starts a new Portal HTTP server and
 * points the app at it through the portal.url system property, and after each test it stops the
 * server and clears the property. Its static helpers drive the app as a user would: sign in, open
 * a home entry, tick dialog items, take attendance, and read lists and shown texts. The app
 * answers the portal on background work, so most helpers poll through waitFor, which advances the
 * main looper between checks until a condition holds.
 */
package com.syrazo.christmysuru;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.fragment.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.Portal;

/**
 * Runs each test against a fresh stand-in portal, and does what a user does: sign in, open a
 * screen, wait for the portal's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalSession {

    protected Portal portal;

    @Before
    public void startPortal() throws Exception {
        // The property must be set before any activity is built, so that the app's requests reach
        // this test's server; each test gets its own server and its own port.
        portal = new Portal();
        System.setProperty("portal.url", portal.url());
    }

    @After
    public void stopPortal() {
        portal.stop();
        // Clearing the property keeps a later test or a MyApplication.portal call from pointing at
        // a server that has already stopped.
        System.clearProperty("portal.url");
    }

    /**
     * Each try runs 20 ms of main-looper time first, so UI work posted from background threads
     * (such as adapter updates) lands before the condition is checked. It then sleeps 10 ms of
     * real time so the HTTP and worker threads can progress. The condition is always checked at
     * least once. The method throws AssertionError "timed out" once a false check comes more than
     * 10 s of wall-clock time after the start.
     */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Fills the sign-in form and presses Sign in. */
    protected static LoginActivity submitLogin(String userId, String password) {
        // setup() creates, starts and resumes the activity, so the form's views exist before they
        // are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginuserid)).setText(userId);
        ((EditText) login.findViewById(R.id.loginpassword)).setText(password);
        login.findViewById(R.id.loginbtn).performClick();
        return login;
    }

    /** Signs in and returns the home screen that the sign-in opens. */
    protected static StaffHomeActivity signIn(String userId, String password) throws InterruptedException {
        LoginActivity login = submitLogin(userId, password);
        // The login screen finishes once the portal accepts the sign-in. The home intent it
        // started is then taken from its shadow and built by hand, because Robolectric records
        // started activities but does not launch them.
        waitFor(() -> login.isFinishing());
        return start(StaffHomeActivity.class, shadowOf(login).getNextStartedActivity());
    }

    protected static <T extends android.app.Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Presses a home entry and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T open(StaffHomeActivity home, int entry) {
        home.findViewById(entry).performClick();
        // The click posts a fragment transaction; idling the main looper runs it, so the fragment
        // in R.id.container is the newly opened screen. The unchecked cast means a wrong expected
        // type fails only where the caller assigns the result.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The latest dialog, once it shows. */
    public static AlertDialog dialog() throws InterruptedException {
        // Both checks are needed: the latest dialog may be of another kind, or may exist but not
        // yet be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Ticks the items of the latest multi-choice dialog and presses its positive button. */
    public static void tick(int... items) throws InterruptedException {
        AlertDialog dialog = dialog();
        for (int item : items) {
            // Clicks each item by position, passing the position as its id too; the item view
            // argument is null.
            dialog.getListView().performItemClick(null, item, item);
        }
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the handlers the click posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens TestActivity as the intent asks, ticks the given rows absent, submits and confirms; returns
     * the absent list the dialog showed.
     */
    public static String takeAttendance(Intent intent, int... absentRows) throws InterruptedException {
        TestActivity test = start(TestActivity.class, intent);
        RecyclerView rv = test.findViewById(R.id.testrv);
        // Waits for both adapter rows and laid-out children, since rows must have views before
        // their buttons can be clicked.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        for (int row : absentRows) {
            // Scrolling and then waiting for the holder makes sure a row that was off screen is
            // bound before its absent button is pressed.
            rv.scrollToPosition(row);
            waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
            rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.absentbtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        test.findViewById(R.id.submit).performClick();
        AlertDialog absent = dialog();
        // The dialog's whole window text is read before pressing the positive button dismisses it.
        String shown = texts(absent.getWindow().getDecorView());
        press(absent, DialogInterface.BUTTON_POSITIVE);
        // The method returns only after the screen finishes, which is its sign that the confirmed
        // submission was handled.
        waitFor(() -> test.isFinishing());
        return shown;
    }

    /** The screen's list, once it holds that many rows. */
    public static RecyclerView list(View screen, int rows) throws InterruptedException {
        RecyclerView rv = screen.findViewById(R.id.list);
        // The count must match exactly, so a list that is still loading, or one that has a
        // different number of rows, keeps waiting until the timeout.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() > 0);
        return rv;
    }

    public static RecyclerView list(Fragment screen, int rows) throws InterruptedException {
        return list(screen.getView(), rows);
    }

    /** The texts a view shows, one a line. */
    public static String texts(View view) {
        // A TextView gives its text, or its hint in brackets when it is empty and has a hint; for
        // example, an empty field hinted Name gives "[Name]\n". A ViewGroup concatenates its
        // children depth-first in child order. Any other view gives an empty string.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return (text.length() == 0 && text.getHint() != null ? "[" + text.getHint() + "]" : text.getText()) + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
