/*
 * Signs in through LoginActivity and exercises the dashboard the app opens afterwards. One test
 * checks what a sign-in stores. The others do three things: count the six tiles and follow two
 * taps; check that for SELLER tile 3 is the QR code tile and that its scan result opens the seller
 * screen with the scanned value; and use the raffle toolbar action twice with the same code,
 * expecting a toast the first time and a warning dialog the second.
 */
package com.solrabex.bimserevent;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.solrabex.bimserevent.models.login.LoginReturnItem;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.ui.events.MyEventsActivity;
import com.solrabex.bimserevent.ui.general.DashboardActivity;
import com.solrabex.bimserevent.ui.seller.LinkedinShareActivity;
import com.solrabex.bimserevent.ui.seller.QRCodeActivity;
import com.solrabex.bimserevent.ui.seller.SellerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTestBase {

    private AppCompatActivity dashboard(String member) {
        // signIn returns the intent LoginActivity started, so the dashboard starts with exactly
        // what the app passed it.
        return (AppCompatActivity) start(DashboardActivity.class, signIn(member));
    }

    private RecyclerView grid(Activity dashboard) {
        // The inner RecyclerView holds the adapter and layout manager that tile counts and taps go
        // through.
        return ((UltimateRecyclerView) dashboard.findViewById(R.id.GridViewDashboard)).mRecyclerView;
    }

    @Test
    public void signInSavesTheSessionAndOpensTheDashboard() {
        Intent next = signIn(ATTENDEE);

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        SessionPreferences preferences = SessionPreferences.getInstance(app);
        LoginReturnItem user = preferences.getUserDetail();
        assertTrue(preferences.isLoggedIn());
        assertEquals(Integer.valueOf(1), preferences.getUserId());
        assertEquals(user.TOKEN, preferences.getToken());
        assertEquals("user-1", preferences.getLinkedinUserId());
        // This token comes from the sign-in, not the server, so the test checks only that it is
        // not empty.
        assertTrue(!preferences.getLinkedinToken().isEmpty());
        // Comes from the first listed position in ATTENDEE, sent as LinkedinCompany and read back
        // from the returned user.
        assertEquals("Yapı", user.LINKEDINCOMPANY);
    }

    @Test
    public void sixTilesEachOpenTheirScreen() {
        Activity dashboard = dashboard(ATTENDEE);
        RecyclerView grid = grid(dashboard);

        // For the attendee, tile 0 opens My Events and tile 3 the LinkedIn share screen.
        assertEquals(6, grid.getAdapter().getItemCount());
        tapRow(grid, 0);
        assertEquals(MyEventsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        tapRow(grid, 3);
        assertEquals(LinkedinShareActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellerTileThreeScansAndTheResultOpensTheSeller() {
        AppCompatActivity dashboard = dashboard(SELLER);
        RecyclerView grid = grid(dashboard);
        // Position 3 holds the attendee's share tile, but for SELLER its title is the QR code one.
        TextView title = (TextView) grid.getLayoutManager().findViewByPosition(3).findViewById(R.id.TxtDashboard);
        assertEquals(app.getString(R.string.slide_menu_karekod), title.getText().toString());

        tapRow(grid, 3);
        // The scan is started for a result, so its reply can be fed back through receiveResult.
        ShadowActivity.IntentForResult scan = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The dashboard passes the SCAN_RESULT text on as BARCODE_VALUE.
        shadowOf(dashboard).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "KART-42"));
        Intent seller = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SellerActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("KART-42", seller.getStringExtra("BARCODE_VALUE"));
    }

    /** Chooses the dashboard's raffle action and returns the scan it starts. */
    private Intent chooseRaffleScan(AppCompatActivity dashboard) {
        Menu menu = ((Toolbar) dashboard.findViewById(R.id.MainToolbar)).getMenu();
        // The raffle action is the only item DashboardActivity adds, so it sits at index 0.
        assertEquals(app.getString(R.string.cekilis_karekod), menu.getItem(0).getTitle().toString());
        // Runs the item as a tap would, so it reaches onOptionsItemSelected.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        // The fragment starts the scan, yet the request is recorded on its host dashboard.
        ShadowActivity.IntentForResult scan = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        return scan.intent;
    }

    @Test
    public void raffleActionScansAndRegistersOnce() {
        AppCompatActivity dashboard = dashboard(ATTENDEE);

        shadowOf(dashboard).receiveResult(chooseRaffleScan(dashboard), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "RAFFLE-SABAH"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // A first registration shows the server's reply OK as a toast.
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        // User id 1 is the id the sign-in test shows the attendee receiving.
        assertTrue(server.inRaffle(1, "RAFFLE-SABAH"));

        shadowOf(dashboard).receiveResult(chooseRaffleScan(dashboard), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "RAFFLE-SABAH"));
        // A second scan of the same code is refused, and the refusal appears in a warning dialog
        // rather than a toast.
        assertEquals("Already registered to this raffle", waitForDialog(SweetAlertDialog.WARNING_TYPE).getContentText());
    }
}
