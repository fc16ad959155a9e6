package com.velvirex.eduopus.Notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.EventsViewPage;
import com.velvirex.eduopus.app.HomeworkView;
import com.velvirex.eduopus.app.NewsViewPage;
import com.velvirex.eduopus.app.notificationsHistory.NotificationsHistoryPage;

import java.util.Map;

/**
 * The app's push-message service. A received message (data title, body, where, id) is posted as a
 * notification whose tap opens createIntent's page. createIntent opens what a notification's
 * payload points at ("where" and its id): a news item, an event or a homework; anything else opens
 * the history.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data payload is read. A missing key gives null, which leaves the title or text
        // empty and sends createIntent to the history.
        Map<String, String> data = message.getData();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating a channel whose id already exists does
            // not reset the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel("notifications", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // each notification its own id and request code, so a later one replaces neither an earlier one nor its target
        int id = (int) System.currentTimeMillis();
        PendingIntent tap = PendingIntent.getActivity(this, id, createIntent(this, data.get("where"), data.get("id")),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(this, "notifications")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }

    /**
     * where chooses the page, and null or an unknown value opens the history. NEW_TASK is needed
     * because the intent can be started from outside an activity.
     */
    public static Intent createIntent(Context context, String where, String id) {
        Intent intent;
        if ("newsboard".equals(where)) {
            // News and events need a decimal id, because parseInt throws NumberFormatException on
            // null or other text. Homework keeps the id as a String.
            intent = new Intent(context, NewsViewPage.class).putExtra("PageID", Integer.parseInt(id));
        } else if ("events".equals(where)) {
            intent = new Intent(context, EventsViewPage.class).putExtra("PageID", Integer.parseInt(id));
        } else if ("homework".equals(where)) {
            intent = new Intent(context, HomeworkView.class).putExtra("homework_id", id);
        } else {
            intent = new Intent(context, NotificationsHistoryPage.class);
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
