/*
 * Shows a splash for one second, then routes to the dashboard when the session is logged in or to
 * login otherwise, finishing itself either way. Without a network connection it shows an error
 * dialog through UiHelper instead. The wait runs in an AsyncTask that onCreate starts and
 * onDestroy cancels.
 */
package com.solrabex.bimserevent.ui.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.helpers.UiHelper;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.ui.general.DashboardActivity;
import com.solrabex.bimserevent.ui.login.LoginActivity;

public class SplashActivity extends AppCompatActivity {
    private SplashTask splashTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources turn off the transition into this screen, and in onPause the
        // transition out of it.
        overridePendingTransition(0, 0);

        splashTask = new SplashTask();
        splashTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // A splash closed or recreated during the delay routes nowhere; a recreated one has its
        // own task.
        splashTask.cancel(false);
        super.onDestroy();
    }

    /**
     * Suppresses the lint warning about a non-static AsyncTask holding a reference to the
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    public class SplashTask extends AsyncTask<String, Integer, Integer> {

        int delayMillis = 1000;

        SplashTask() {
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                // The sleep runs on the background thread; an interrupt ends it early and routing
                // still happens.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // onPostExecute runs on the main thread, so starting activities and dialogs is allowed
            // here; after cancel it is not called.
            if (UiHelper.getInstance(SplashActivity.this).isNetworkAvailable()) {

                Intent showPage;
                if (SessionPreferences.getInstance(SplashActivity.this).isLoggedIn()) {
                    showPage = new Intent(SplashActivity.this, DashboardActivity.class);
                } else {
                    showPage = new Intent(SplashActivity.this, LoginActivity.class);
                }

                startActivity(showPage);
                finish();
            } else {
                UiHelper.getInstance(SplashActivity.this).showErrorDialogAndFinish(
                        getResources().getString(R.string.baglanti_hatasi_title),
                        getResources().getString(R.string.internet_yok));
            }
        }

    }
}
