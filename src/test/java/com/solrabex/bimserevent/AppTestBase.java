/*
 * Gives each test the same setup. pointAtServer starts an EventServer, registers the Picasso
 * provider and writes the server's base URL into the three address settings the app reads;
 * stopServer shuts the server down afterwards. waitFor polls a condition for up to ten seconds,
 * running the main looper between tries, and the dialog and finish waits are built on it. signIn
 * drives the real LoginActivity for a chosen member. start and tapRow act on screens the way a
 * user would.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.ui.login.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;
import eventserver.EventServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh back-end stand-in on 127.0.0.1, and the app's address settings point at
 * it. The app's calls answer on the main looper, which waitFor runs until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Member JSON in the profile shape LoginActivity parses; its positions list is empty, so login
     * sends no company or title.
     */
    protected static final String SELLER = "{\"id\":\"seller-1\",\"firstName\":\"Selin\",\"lastName\":\"Satar\","
            + "\"emailAddress\":\"satis1@example.com\",\"positions\":{\"values\":[]}}";
    /**
     * Has one position, whose company name a dashboard test reads back from the saved user
     * details.
     */
    protected static final String ATTENDEE = "{\"id\":\"user-1\",\"firstName\":\"Kaan\",\"lastName\":\"Katar\","
            + "\"emailAddress\":\"katilimci1@example.com\",\"positions\":{\"values\":[{\"title\":\"Mimar\",\"company\":{\"name\":\"Yapı\"}}]}}";

    protected EventServer server;
    protected Application app;

    @Before
    public void pointAtServer() {
        server = EventServer.start();
        app = RuntimeEnvironment.getApplication();
        // The host's part: a device creates the manifest's content providers before the app runs.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.solrabex.bimserevent.com.squareup.picasso");
        // All three addresses point at the one server, so it answers the event, Instagram and
        // LinkedIn calls; commit writes at once, so the values are in place before any screen
        // starts.
        app.getSharedPreferences("SolrabexIM_Prefs", 0).edit()
                .putString("SolrabexIM_Server_Address", server.baseUrl())
                .putString("SolrabexIM_Instagram_Address", server.baseUrl())
                .putString("SolrabexIM_Linkedin_Address", server.baseUrl())
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void waitFor(Callable<Boolean> condition) {
        // Ten-second deadline; each round idles the main looper, checks the condition, then sleeps
        // 10 ms so work from other threads can land.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
            // One more check after the deadline, so a condition that came true during the last
            // sleep still passes.
            assertTrue("condition not met in time", condition.call());
        } catch (Exception e) {
            // Checked exceptions from the condition or from the sleep become an AssertionError, so
            // callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Waits until the latest dialog is a SweetAlertDialog of the given type, and returns it. */
    protected static SweetAlertDialog waitForDialog(final int type) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both checks are needed because the latest dialog may be another kind of dialog,
                // or a SweetAlertDialog of another type such as the progress one.
                return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                        && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlertType() == type;
            }
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A callback that writes what it is told into calls: "success", "finish" or "code message showDialog". */
    protected <T> ErrorDialogCallback<T> recorder(final List<String> calls) {
        return new ErrorDialogCallback<T>(app) {
            public void onSuccess(T result) {
                calls.add("success");
            }

            public void onFinish() {
                calls.add("finish");
            }

            // Replaces the base showError, so no dialog is raised and only the arguments are
            // recorded; a null code is written as null.
            public void showError(Integer errorCode, String errorMessage, boolean showDialog) {
                calls.add(errorCode + " " + errorMessage + " " + showDialog);
            }
        };
    }

    protected static void waitForFinish(final List<String> calls) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // ErrorResponseHandler's failure path records finish after the error, so once
                // finish is present the failure has been fully reported.
                return calls.contains("finish");
            }
        });
    }

    /** Signs the member in through LoginActivity, as the app does; returns the started screen. */
    protected Intent signIn(String memberJson) {
        // Chooses which member the sign-in reports for this login.
        com.linkedin.signin.LinkedinSignIn.setMember(memberJson);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.BtnLinkedinLogin).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // LoginActivity finishes only in its success handler, so this waits until the
                // login call succeeds.
                return login.isFinishing();
            }
        });
        // The dashboard intent LoginActivity started, ready to pass to start.
        return shadowOf(login).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup runs the lifecycle through resume, so the returned activity is resumed and laid
        // out.
        return controller.setup().get();
    }

    /** Taps the list row at the given adapter position, as a finger would. */
    protected static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's centre in the list's own coordinates, since a child's left and top are
        // measured from the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // DOWN at 0 ms and UP at 10 ms make a short tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the posted work that the tap sets off, such as the click handler.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
