/*
 * Robolectric test that starts the Firebase messaging service with a homework message held in
 * intent extras. It then checks the posted notification's title and the target of its tap intent.
 */
package com.velvirex.eduopus.Notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velvirex.eduopus.app.HomeworkView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aReceivedMessageIsPostedAsANotificationWhoseTapOpensItsPage() {
        // Firebase starts the service with the message's data as the intent's extras
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "New homework").putExtra("body", "Fractions worksheet").putExtra("where", "homework").putExtra("id", "1"))
                .create().startCommand(0, 1);
        // The notification that the service posted is read back from the shadow
        // NotificationManager.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New homework", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping opens HomeworkView, and the message's id extra is passed on as homework_id.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeworkView.class.getName(), tap.getComponent().getClassName());
        assertEquals("1", tap.getStringExtra("homework_id"));
    }
}
