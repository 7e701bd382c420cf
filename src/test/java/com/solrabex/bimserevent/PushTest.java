/*
 * Tests PushMessagingService with Robolectric, using messages whose text sits under the "Message"
 * key. With DashboardActivity open, a message shows that text in a SweetAlertDialog and leaves the
 * static badgeCount at 0. With the activity paused, it posts one notification and raises
 * badgeCount to 1; delivering that notification's intent through onNewIntent shows the text and
 * clears the count. A new token is checked in session preferences, in the ah_firebase preferences
 * and in the "global" topic subscription.
 */
package com.solrabex.bimserevent;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.solrabex.bimserevent.notifications.PushMessagingService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.ui.general.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {

    private PushMessagingService service() {
        return Robolectric.setupService(PushMessagingService.class);
    }

    private RemoteMessage message(String text) {
        return new RemoteMessage(Collections.singletonMap("Message", text));
    }

    private String alertText() {
        // Idling runs UI work posted to the main looper, such as showing the alert, before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void messageWhileAScreenIsOpenShowsTheAlertAndClearsTheBadge() {
        start(DashboardActivity.class, signIn(ATTENDEE));

        service().onMessageReceived(message("Açılış 10 dakika gecikecek"));

        assertEquals("Açılış 10 dakika gecikecek", alertText());
        assertEquals(0, SolrabexEventApplication.badgeCount);
    }

    @Test
    public void newTokenIsSavedAndSubscribesToGlobal() {
        start(DashboardActivity.class, signIn(ATTENDEE));

        service().onNewToken("device-token-7");
        // Idling runs queued main-looper work before the preferences and topics are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("device-token-7", SessionPreferences.getInstance(app).getDeviceToken());
        assertEquals("device-token-7", app.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global"));
    }

    @Test
    public void notificationTapShowsTheMessageInOnNewIntent() {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, signIn(ATTENDEE)).setup();
        // The activity is paused before the message arrives; this case expects a notification
        // rather than an alert.
        controller.pause();
        // badgeCount is static and outlives earlier tests, so it is reset to make the count after
        // one message exactly 1.
        SolrabexEventApplication.badgeCount = 0;

        service().onMessageReceived(message("Çekiliş 17.00'de"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(1, SolrabexEventApplication.badgeCount);

        // getSavedIntent unwraps the notification's PendingIntent into the Intent a tap would
        // deliver.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(DashboardActivity.class.getName(), tap.getComponent().getClassName());
        // Delivering the intent and then resuming mirrors returning to the activity from a
        // notification tap.
        controller.newIntent(tap).resume();

        assertEquals("Çekiliş 17.00'de", alertText());
        assertEquals(0, SolrabexEventApplication.badgeCount);
    }
}
