package com.solrabex.bimserevent.ui.general;

import android.os.Bundle;
import android.view.View;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.base.PushAwareActivity;

/**
 * Hosts DashboardFragment under the toolbar.
 */
public class DashboardActivity extends PushAwareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);

        toolbar = getToolbar();
        getSupportActionBar().setTitle(getString(R.string.app_header));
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
}
