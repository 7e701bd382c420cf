/*
 * Checks where the splash screen routes under different start conditions. routeFromSplash sets up
 * a splash, waits until it is finishing and returns the intent it started, or null if it started
 * none. The tests compare that intent's class name with the expected screen. The sign-in test
 * relies on the signed-in state lasting across activities, and the network test removes the active
 * network before the splash is built.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solrabex.bimserevent.ui.general.DashboardActivity;
import com.solrabex.bimserevent.ui.login.LoginActivity;
import com.solrabex.bimserevent.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private Intent routeFromSplash() {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallGoesToSignIn() {
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void aSplashClosedDuringTheDelayOpensNothing() {
        // This splash is torn down right after setup, before its routing delay ends.
        ActivityController<SplashActivity> closed = Robolectric.buildActivity(SplashActivity.class).setup();
        closed.pause().stop().destroy();
        // The splash tasks run one after another, so the second routes after the first is done.
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
        // Null here shows the destroyed splash started nothing, while the later splash still
        // routed to sign-in.
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void signedInGoesToDashboard() {
        // Signing in already lands on the dashboard, and a splash built afterwards routes there
        // too.
        assertEquals(DashboardActivity.class.getName(), signIn(ATTENDEE).getComponent().getClassName());
        assertEquals(DashboardActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsErrorThenFinishes() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device counts as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.internet_yok), dialog.getContentText());
        // The splash stays open while the error shows and finishes only once the confirm button is
        // pressed.
        assertTrue(!splash.isFinishing());
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(splash.isFinishing());
    }
}
