package com.velvirex.eduopus.Notifications;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.velvirex.eduopus.app.EventsViewPage;
import com.velvirex.eduopus.app.HomeworkView;
import com.velvirex.eduopus.app.NewsViewPage;
import com.velvirex.eduopus.app.notificationsHistory.NotificationsHistoryPage;

/**
 * The app's push-message service. createIntent opens what a notification's payload points at
 * ("where" and its id): a news item, an event or a homework; anything else opens the history.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static Intent createIntent(Context context, String where, String id) {
        Intent intent;
        if ("newsboard".equals(where)) {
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
