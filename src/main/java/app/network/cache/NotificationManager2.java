/*
 * Turns a JSON array of notifications into NotificationModel objects and marks each one new or not
 * by comparing it with the highest id already stored in default shared preferences. While looping
 * it tracks the smallest and highest ids in memory and persists the highest under
 * latest_notification_id, then reports the list to the LogSink. fetchNotifications assigns prefs,
 * so it must run before saveLatestId is called on its own.
 */
package app.network.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.navigation.JsonUtils;
import app.navigation.LogSink;

import java.util.ArrayList;

public class NotificationManager2 {

    public final LogSink listener;
    public SharedPreferences prefs;
    public Integer minId; // Will be null if no items are present
    public Integer latestId; // Will be null if no items are present

    public NotificationManager2( LogSink listener ) {
        this.listener = listener;
    }

    /**
     * Returns 0 instead of null when no id has been seen yet.
     */
    public int getMinId() {
        return minId == null ? 0 : minId;
    }

    /**
     * Keeps the smallest id: with minId 40, updateMinId(35) sets 35 and updateMinId(50) leaves 40.
     */
    public void updateMinId(int id) {
        if (minId == null || id < minId) {
            minId = id;
        }
    }

    /**
     * Compares only against the in-memory field, not the stored preference, so the first id after
     * construction is always written; with the field null, 12 is stored, a later 9 is ignored and
     * a later 15 is stored.
     */
    public void saveLatestId(int id) {
        if (latestId == null || id > latestId) {
            latestId = id;
            prefs.edit().putInt("latest_notification_id", id).apply();
        }
    }

    public void fetchNotifications(Context context, String param, String message) {
        ArrayList<NotificationModel> notifications = new ArrayList<>();
        if(listener != null)
            listener.warn(message);

        JsonArray json = JsonUtils.parseArray(param);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Read once before the loop, so items in this batch are compared with earlier batches, not
        // with ids written during this loop.
        int latestId = prefs.getInt("latest_notification_id", -1);

        if (json != null) {
            for (JsonElement element : json) {
                JsonObject obj = JsonUtils.toObject( element );
                int id = JsonUtils.getInt( obj, "id" );
                JsonObject payload = JsonUtils.getObject( obj, "notif_payload" );
                NotificationModel model = new NotificationModel(id,
                        JsonUtils.getInt( obj, "user_id" ),
                        JsonUtils.getString( obj, "notif_title" ),
                        JsonUtils.getString( obj, "notif_data" ),
                        JsonUtils.getString( obj, "notif_date" ),
                        JsonUtils.getString( payload, "where" ),
                        JsonUtils.getInt( payload, "id" ));
                // With a stored value of 10 and ids 12, 11 and 9, the first two are new and 9 is
                // not; the default of -1 marks every non-negative id as new.
                model.isNew = id > latestId;
                notifications.add( model );
                updateMinId(id);
                saveLatestId(id);
            }
            // Logged even when the array is empty; debug is used only when parseArray yields null.
            if(listener != null)
                listener.log(message, notifications);
        } else {
            if(listener != null)
                listener.debug(message);
        }
    }

}
