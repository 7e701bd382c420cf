package com.solrabex.bimserevent.ui.general;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;
import com.solrabex.bimserevent.ui.seller.QRCodeActivity;

/**
 * Hosts DashboardFragment under the toolbar, whose raffle action scans a raffle QR code.
 */
public class DashboardActivity extends PushAwareActivity {

    /**
     * Id of the raffle action, matched in onOptionsItemSelected.
     */
    private static final int MENU_RAFFLE = Menu.FIRST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);

        toolbar = getToolbar();
        getSupportActionBar().setTitle(getString(R.string.app_header));
        // The navigation button closes the dashboard.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.PnlDashboardContainer, new DashboardFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_RAFFLE, Menu.NONE, R.string.cekilis_karekod)
                .setIcon(R.drawable.ic_karekod)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment must already be in the container, or findFragmentById returns null.
        if (item.getItemId() == MENU_RAFFLE) {
            // Started through the fragment, so the scan result reaches its onActivityResult as
            // request code 12, which registers the user to the raffle.
            getSupportFragmentManager().findFragmentById(R.id.PnlDashboardContainer)
                    .startActivityForResult(new Intent(this, QRCodeActivity.class), 12);
            return true;
        }
        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
