/*
 * Base activity that shows push messages as alert dialogs while it is in the foreground. onCreate
 * creates a local broadcast receiver, onResume registers it for the registration and push actions
 * and onPause unregisters it, so broadcasts are handled only in between. A new intent carrying a
 * notification is parsed from JSON with Gson and shown the same way. It also sets up the toolbar
 * and a state view and picks transition animations by whether the user chose to leave.
 */
package com.solrabex.bimserevent.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.solrabex.bimserevent.SolrabexEventApplication;
import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.notifications.NotificationHelper;
import com.solrabex.bimserevent.restApi.models.PushNotificationReceiveItem;
import com.github.nukc.stateview.StateView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import cn.pedant.SweetAlert.SweetAlertDialog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushAwareActivity extends AppCompatActivity {
    protected StateView stateView;
    protected Toolbar toolbar;
    protected BroadcastReceiver pushReceiver;
    /**
     * Set by onUserLeaveHint and cleared at the end of each onPause, so it only affects the pause
     * right after the hint.
     */
    protected boolean userLeaving = false;
    String tag = PushAwareActivity.class.getSimpleName();

    /**
     * Gets/inits toolbar
     */
    protected Toolbar getToolbar() {
        // Looks the toolbar up once and caches it; a layout without the toolbar id yields null,
        // and the lookup is retried on the next call.
        if (toolbar == null) {
            toolbar = findViewById(R.id.MainToolbar);

            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_back);
                toolbar.setNavigationContentDescription(getResources().getString(R.string.app_header));

                setSupportActionBar(toolbar);
            }
        }

        return toolbar;
    }

    /**
     * Must run before stateView is used; it attaches the state view to the container and sets the
     * layouts for the empty, retry and loading states.
     */
    protected void injectStateView(ViewGroup stateContainer) {
        stateView = StateView.inject(stateContainer);
        stateView.setEmptyResource(R.layout.view_empty);
        stateView.setRetryResource(R.layout.view_error);
        stateView.setLoadingResource(R.layout.view_loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both filters go to the same receiver, which must already exist; onCreate creates it
        // before any resume.
        LocalBroadcastManager.getInstance(PushAwareActivity.this).registerReceiver(pushReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(PushAwareActivity.this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
        // Notifications still in the tray are cleared whenever the activity comes to the
        // foreground.
        NotificationHelper.cancelAllNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // One unregister call removes the receiver from both filters registered in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
        int exitAnim;
        int enterAnim;
        // A normal pause uses the open-scale and close-translate pair; a pause right after a user
        // leave hint uses the zoom pair.
        if (!userLeaving) {
            enterAnim = R.anim.activity_open_scale;
            exitAnim = R.anim.activity_close_translate;
        } else {
            enterAnim = R.anim.zoom_enter;
            exitAnim = R.anim.zoom_exit;
        }
        overridePendingTransition(enterAnim, exitAnim);
        // Reset so the next pause falls back to the normal pair unless a new hint arrives.
        userLeaving = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        userLeaving = true;
    }

    @Override
    protected void onNewIntent(Intent data) {
        // Reads the Notification extra as JSON; a missing extra gives a null item, which
        // showPushAlert ignores.
        PushNotificationReceiveItem notificationReceiveItem = new Gson().fromJson(data.getStringExtra("Notification"), PushNotificationReceiveItem.class);
        showPushAlert(notificationReceiveItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPushReceiver();
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Clears the badge counter and the launcher badge, then shows a one-button warning dialog with
     * the item's Message; confirming only dismisses it.
     */
    private void showPushAlert(PushNotificationReceiveItem item) {
        if (item != null) {
            SolrabexEventApplication.badgeCount = 0;
            ShortcutBadger.removeCount(getApplicationContext());

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.app_name))
                    .setContentText(item.Message)
                    .setConfirmText(getString(R.string.tamam))
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Same dialog as showPushAlert, but its text comes from the broadcast's Message and the cancel
     * button setting is left at its default; a null or empty message shows nothing.
     */
    private void showMessageAlert(PushNotificationReceiveItem item, String message) {
        if (!TextUtils.isEmpty(message)) {
            SolrabexEventApplication.badgeCount = 0;
            ShortcutBadger.removeCount(getApplicationContext());

            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.app_name))
                    .setContentText(message)
                    .setConfirmText(getString(R.string.tamam))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    private void logRegistrationId() {
        // Reads the stored registration id from its own private preferences file; it is null when
        // none was saved.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(tag, "Firebase Reg Id: " + regId);
    }

    private void createPushReceiver() {
        // Handles the two actions registered in onResume and logs the registration id after each
        // broadcast it receives.
        pushReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    if (!TextUtils.isEmpty(intent.getStringExtra("PushNotificationData"))) {

                        // Only reached when PushNotificationData is non-empty; the alert text is
                        // taken from Message, not from the parsed data.
                        String message = intent.getStringExtra("Message");
                        String data = intent.getStringExtra("PushNotificationData");

                        PushNotificationReceiveItem notificationReceiveItem = new Gson().fromJson(data, PushNotificationReceiveItem.class);
                        showMessageAlert(notificationReceiveItem, message);
                    }
                }

                logRegistrationId();
            }
        };
    }
}
