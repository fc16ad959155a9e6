/*
 * Turns comment JSON into ForumsPostInfo lists and reports the results to a LogSink. parseReplies,
 * parseCommentList and parsePostData each call warn(key) first, then log(key, result) on success,
 * or debug(key) when the text cannot be parsed into the expected object or array. Every comment id
 * met while building items is fed to updateMinId and updateMaxId, so minId and maxId span all
 * comments this instance has parsed, across calls.
 */
package app.forums.cache.parse;

import android.util.Log;

import app.forums.cache.ForumsPostData;
import app.forums.data.ForumsPostInfo;
import app.forums.data.ForumsReplyInfo;
import app.navigation.JsonUtils;
import app.navigation.LogSink;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ForumsCommentParser {

    public final LogSink listener;

    /**
     * Both bounds are null until the first comment is parsed, and nothing in this class resets
     * them, so a later reply widens the range: ids 7 to 30 followed by ids 3 to 5 leave minId 3
     * and maxId 30.
     */
    public Integer maxId;
    public Integer minId;

    public ForumsCommentParser(LogSink listener) {
        this.listener = listener;
    }

    /**
     * Returns null, not an empty list, when the object has no attachments key or getArray yields
     * null for it; ForumsPostInfo then receives that null.
     */
    public ArrayList<ForumsReplyInfo> parseAttachments(JsonObject o) {
        ArrayList<ForumsReplyInfo> a = new ArrayList<>();
        if (o.has("attachments")) {
            JsonArray at = JsonUtils.getArray(o, "attachments");
            if (at != null) {
                for (JsonElement r : at
                ) {
                    JsonObject i = JsonUtils.toObject(r);
                    a.add(new ForumsReplyInfo(JsonUtils.getInt(i, "id"), JsonUtils.getString(i, "original_name"),
                            JsonUtils.getString(i, "file_name"), JsonUtils.getString(i, "file_ext"),
                            JsonUtils.getString(i, "thumb")));
                }
                return a;
            }
        }
        return null;
    }

    /**
     * Expects an object with a replies array; if the object has no replies key, only warn is sent
     * and neither log nor debug follows.
     */
    public void parseReplies(String json, String key) {
        if (this.listener != null)
            this.listener.warn(key);
        ArrayList<ForumsPostInfo> a = new ArrayList<ForumsPostInfo>();

        JsonObject thread_post = JsonUtils.parseObject(json);
        if (thread_post != null) {
            {
                if (thread_post.has("replies")) {
                    JsonArray rpls = JsonUtils.getArray(thread_post, "replies");
                    for (JsonElement r : rpls) {
                        JsonObject i = JsonUtils.toObject(r);
                        int item_id = JsonUtils.getInt(i, "id");
                        a.add(new ForumsPostInfo(JsonUtils.getInt(i, "id"), JsonUtils.getInt(i, "user_id"),
                                parseAttachments(i),
                                JsonUtils.getString(i, "comment_content"), JsonUtils.getString(i, "comment_date"),
                                JsonUtils.getString(i, "comment_flags"), JsonUtils.getString(i, "fullName")));
                        updateMinId(item_id);
                        updateMaxId(item_id);
                    }
                    if (this.listener != null)
                        this.listener.log(key, a);
                }
            }
        } else {
            if (this.listener != null)
                this.listener.debug(key);
        }
    }

    /**
     * Keeps the largest id seen; the first call simply stores its argument.
     */
    public void updateMaxId(Integer in) {
        if (maxId == null) {
            maxId = in;
        } else {
            if (in > maxId) {
                maxId = in;
            }
        }
    }

    /**
     * Keeps the smallest id seen; for ids 12, 7, 30 it becomes 12, then 7, and stays 7.
     */
    public void updateMinId(Integer in) {
        if (minId == null) {
            minId = in;
        } else {
            if (in < minId) {
                minId = in;
            }
        }
    }

    /**
     * Reads 0 before any comment has been parsed, so callers get 0 rather than null.
     */
    public Integer getMinId() {
        if (minId == null) {
            return 0;
        } else {
            return minId;
        }
    }

    public Integer getMaxId() {
        if (maxId == null) {
            return 0;
        } else {
            return maxId;
        }
    }

    /**
     * Returns an empty list for a null array and does not notify the listener; each element must
     * be a JSON object, since Gson's getAsJsonObject throws otherwise.
     */
    public final ArrayList<ForumsPostInfo> parseComments( JsonArray thread_post) {

            ArrayList<ForumsPostInfo> a= new ArrayList<>();

            if (thread_post != null) {
                for (JsonElement r : thread_post) {
                    JsonObject i = r.getAsJsonObject();
                    int item_id = JsonUtils.getInt(i, "id");
                    a.add(new ForumsPostInfo(JsonUtils.getInt(i, "id"), JsonUtils.getInt(i, "user_id"),
                            parseAttachments( i),
                            JsonUtils.getString(i, "comment_content"), JsonUtils.getString(i, "comment_date"),
                            JsonUtils.getString(i, "comment_flags"), JsonUtils.getString(i, "fullName")));
                    updateMinId(item_id);
                    updateMaxId(item_id);
                }
            }
        return a;
    }

    /**
     * Expects the whole text to be a top-level array of comments rather than an object.
     */
    public void parseCommentList(String json, String key) {
        if (this.listener != null)
            this.listener.warn(key);
        ArrayList<ForumsPostInfo> a = new ArrayList<ForumsPostInfo>();
        JsonArray thread_post = JsonUtils.parseArray(json);
        if (thread_post != null) {
            for (JsonElement r : thread_post) {
                JsonObject i = JsonUtils.toObject(r);
                int item_id = JsonUtils.getInt(i, "id");
                a.add(new ForumsPostInfo(item_id, JsonUtils.getInt(i, "user_id"),
                        parseAttachments( i),
                        JsonUtils.getString(i, "comment_content"), JsonUtils.getString(i, "comment_date"),
                        JsonUtils.getString(i, "comment_flags"), JsonUtils.getString(i, "fullName")));
                updateMinId(item_id);
                updateMaxId(item_id);
            }
            Log.v("mtag", "ooooo " );

                if (this.listener != null)
                    this.listener.log(key, a);

        } else {
            if (this.listener != null)
                this.listener.debug(key);
        }
    }

    /**
     * Reads status, title and message from the top-level object and the comment items from its
     * data array; if getArray yields null for data, parseComments returns an empty list.
     */
    public void parsePostData(String json, String key) {
        if (this.listener != null)
            this.listener.warn(key);
        ForumsPostData inf;

        JsonObject jo = JsonUtils.parseObject(json);
        if (jo != null) {
            // Writes the data array to Logcat at verbose level before it is parsed.
            Log.v("mtag", "lll " + JsonUtils.getArray(jo, "data"));

            inf = new ForumsPostData(JsonUtils.getString(jo, "status"),JsonUtils.getString(jo, "title"),
                            JsonUtils.getString(jo, "message"), parseComments(  JsonUtils.getArray(jo, "data")));
            if (this.listener != null)
                this.listener.log( key, inf);

         } else {
            if (this.listener != null)
                this. listener.debug(key);
        }

    }


}
