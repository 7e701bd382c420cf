/*
 * Saves each new device token twice, once through SessionPreferences and once in a preferences
 * file of its own, then announces it in-process. Each message raises the launcher badge, plays a
 * sound and is broadcast twice over: once as its Message text and once as its whole data map in
 * JSON. It is then posted as one replaceable notification that opens the dashboard. Both the
 * broadcast and the notification carry the same JSON.
 */
package com.solrabex.bimserevent.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.SolrabexEventApplication;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.ui.general.DashboardActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Receives the push server's tokens and messages: both go to the open PushAwareActivity through
 * local broadcasts, and each message is also posted as a notification.
 */
public class PushMessagingService extends FirebaseMessagingService {
    /**
     * One id is used both to create the channel and to build each notification; from Android O on,
     * a notification is shown only on a channel that exists.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onNewToken(String token) {
        SessionPreferences.getInstance(getApplicationContext()).saveDeviceToken(token);
        // A second copy in the ah_firebase file under regId; both copies hold the same token.
        getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", token).apply();

        // Only receivers registered with LocalBroadcastManager in this process hear the
        // registrationComplete action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The whole data map as JSON; the Message entry is also sent on its own below.
        String data = new Gson().toJson(message.getData());

        // The count only grows here; a message moves it from, say, 2 to 3 before the launcher
        // badge is set to it.
        SolrabexEventApplication.badgeCount++;
        ShortcutBadger.applyCount(getApplicationContext(), SolrabexEventApplication.badgeCount);
        new NotificationHelper(getApplicationContext()).playNotificationSound();

        // The Message extra is null when the data map has no Message key.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification")
                .putExtra("Message", message.getData().get("Message"))
                .putExtra("PushNotificationData", data));
        // A screen that resumes cancels it, so it stays only while no screen is open.
        showNotification(message.getData().get("Message"), data);
    }

    /**
     * A tap brings the dashboard forward and hands the message to its onNewIntent.
     */
    private void showNotification(String text, String data) {
        Intent intent = new Intent(this, DashboardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("Notification", data);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap carries the latest message's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps it, so running this for every message
            // sets it up only the first time.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.bildirim_kanali), NotificationManager.IMPORTANCE_HIGH));
        }

        // Id 0 for every message, so a newer notification replaces the previous one instead of
        // stacking; auto-cancel removes it when tapped.
        manager.notify(0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
