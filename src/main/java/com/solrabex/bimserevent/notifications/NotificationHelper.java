/*
 * Plays a short alert sound and clears the app's notifications from the tray.
 */
package com.solrabex.bimserevent.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationHelper {

    private Context context;

    public NotificationHelper(Context context){
        this.context = context;
    }

    /**
     * Picks the default alarm sound, falling back to the notification and then the ringtone sound,
     * plays it and stops it after blocking the calling thread for 2000 ms; any exception is only
     * printed.
     */
    public void playNotificationSound() {
        try {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

            if (soundUri == null) {
                soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (soundUri == null) {
                    soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                }
            }

            Ringtone ringtone = RingtoneManager.getRingtone(context, soundUri);
            ringtone.play();

            Thread.sleep(2000);
            ringtone.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so callers need no instance; the base activity calls it on every resume.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancel all notifications
        notificationManager.cancelAll();
    }
}
