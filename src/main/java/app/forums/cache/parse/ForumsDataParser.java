/*
 * Parses the forum index, thread-page and post-detail JSON replies into bundle objects and hands
 * each one to a LogSink. The three entry points follow one pattern: warn(key), parse the text as
 * an object, assemble a bundle from the section parsers, then log(key, bundle), or debug(key) when
 * parseObject yields null. Each section parser reads one top-level key and returns an empty list
 * or a default-constructed object when that key is absent. parseUsers serves both the index and
 * the thread-page replies.
 */
package app.forums.cache.parse;

import com.velvirex.eduopus.app.forums.models.ForumsCategoryModel;
import com.velvirex.eduopus.app.forums.models.ForumsPostModel;

import app.forums.data.ForumsCategoryBundle;
import app.forums.data.ForumsDetailBundle;
import app.forums.data.ForumsLatestReply;
import app.forums.data.ForumsMemberInfo;
import app.forums.data.ForumsPostBundle;
import app.forums.data.ForumsPostHeader;
import app.forums.data.ForumsReplyInfo;
import app.forums.data.ForumsSectionInfo;
import app.forums.data.ForumsThreadInfo;
import app.forums.data.ForumsTopicInfo;
import app.navigation.JsonUtils;
import app.navigation.LogSink;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class ForumsDataParser {


    public final LogSink listener;

    public ForumsDataParser(LogSink listener) {
        this.listener = listener;
    }

    /**
     * Unlike ForumsCommentParser.parseAttachments, an absent attachments key gives an empty list,
     * not null; each element becomes a ForumsReplyInfo built from id, original_name, file_name,
     * file_ext and thumb.
     */
    public final ArrayList<ForumsReplyInfo> parseAttachments(JsonObject o) {
        ArrayList<ForumsReplyInfo> a = new ArrayList<ForumsReplyInfo>();
        if (o.has("attachments")) {
            JsonArray at = JsonUtils.getArray(o, "attachments");
            for (JsonElement r : at
                    ) {
                JsonObject i = JsonUtils.toObject(r);
                a.add(new ForumsReplyInfo(JsonUtils.getInt(i, "id"), JsonUtils.getString(i, "original_name"),
                        JsonUtils.getString(i, "file_name"), JsonUtils.getString(i, "file_ext"),
                        JsonUtils.getString(i, "thumb")));
            }
        }
        return a;
    }

    /**
     * Builds a ForumsDetailBundle from the post header, the cat object, the author_post list and
     * the is_moderator value, which is kept as a string.
     */
    public void parsePostDetail(String json, String key) {
        if (this.listener != null)
            this.listener.warn(key);
        ForumsDetailBundle inf;
        // Each section parser checks its own key with has, so a reply that lacks some sections
        // still yields a bundle, with empty or default parts.
        JsonObject jo = JsonUtils.parseObject(json);
        if (jo != null) {
            inf = new ForumsDetailBundle(parsePostHeader(jo), parseCategoryDetails(jo),
                    parseAuthorPosts(jo), null, JsonUtils.getString(jo, "is_moderator"));

            if (this.listener != null)
                this.listener.log( key, inf);
        } else {
            if (this.listener != null)
                this.listener.debug(key);
        }


    }

    /**
     * Builds a ForumsCategoryBundle from the categories, latestCatPost and users arrays of the
     * index reply.
     */
    public void parseIndex(String json, String key) {
        if (this.listener != null)
            this.listener.warn(key);
        ForumsCategoryBundle inf;
        JsonObject jo = JsonUtils.parseObject(json);
        // parseUsers reads the same object, so users must sit beside categories at the top level.
        if (jo != null) {
            inf = new ForumsCategoryBundle( parseCategories(jo),
                    parseLatestPosts(jo), parseUsers(jo));

            if (this.listener != null)
                this.listener.log(key, inf);
        } else {
            if (this.listener != null)
                this.listener.debug(key);
        }

    }

    /**
     * Builds a ForumsPostBundle from the posts, latestPostReply and users arrays of the same
     * top-level object.
     */
    public void parseThreadPage(String json, String key) {
        if (this.listener != null)
            this.listener.warn(key);
        ForumsPostBundle inf;

        JsonObject jo = JsonUtils.parseObject(json);
        if (jo != null) {
            inf = new ForumsPostBundle(
                    parsePosts(jo), parseLatestReplies(jo), parseUsers(jo));
            if (this.listener != null)
                this.listener.log(key, inf);
        } else {
            if (this.listener != null)
                this.listener.debug(key);
        }

    }

    /**
     * Maps each author_post item with the same comment fields the comment parser uses (id,
     * user_id, attachments, comment_content, comment_date, comment_flags, fullName), but into
     * ForumsThreadInfo and without tracking ids.
     */
    public final ArrayList<ForumsThreadInfo> parseAuthorPosts(JsonObject o) {
        ArrayList<ForumsThreadInfo> a = new ArrayList<ForumsThreadInfo>();
        if (o.has("author_post")) {

            JsonArray ath = JsonUtils.getArray(o, "author_post");
            for (JsonElement r : ath
                    ) {

                JsonObject i = JsonUtils.toObject(r);
                a.add(new ForumsThreadInfo(JsonUtils.getInt(i, "id"), JsonUtils.getInt(i, "user_id"),
                        parseAttachments(i),
                        JsonUtils.getString(i, "comment_content"), JsonUtils.getString(i, "comment_date"),
                        JsonUtils.getString(i, "comment_flags"), JsonUtils.getString(i, "fullName")));
            }

        }
        return a;
    }

    /**
     * Starts from a default ForumsSectionInfo and replaces it only when cat exists and getObject
     * returns an object, so callers get a non-null value even for a reply without cat.
     */
    public final ForumsSectionInfo parseCategoryDetails(JsonObject o) {
        ForumsSectionInfo a = new ForumsSectionInfo();
        if (o.has("cat")) {
            JsonObject at = JsonUtils.getObject(o, "cat");
            if (at != null) {
                a = new ForumsSectionInfo(JsonUtils.getInt(at, "id"), JsonUtils.getString(at, "catTitle"),
                        JsonUtils.getString(at, "catDesc"), JsonUtils.getString(at, "catModerator"),
                        JsonUtils.getInt(at, "catParent"),
                        JsonUtils.getString(at, "catFor"), JsonUtils.getInt(at, "catActive"), JsonUtils.getString(at, "catImage"),
                        JsonUtils.getInt(at, "catImageId"), JsonUtils.getInt(at, "catOrder"), JsonUtils.getInt(at, "branchId"));
            }
        }
        return a;
    }

    /**
     * Returns an empty list when the reply has no categories key; each item also carries
     * postsCount, photo and gender.
     */
    public final ArrayList<ForumsCategoryModel> parseCategories(JsonObject o) {
        ArrayList<ForumsCategoryModel> a = new ArrayList<ForumsCategoryModel>();
        if (o.has("categories")) {
            JsonArray at = JsonUtils.getArray(o, "categories");

            for (JsonElement r : at
                    ) {
                JsonObject i = JsonUtils.toObject(r);
                a.add(new ForumsCategoryModel(JsonUtils.getInt(i, "id"), JsonUtils.getString(i, "catTitle"),
                        JsonUtils.getString(i, "catDesc"), JsonUtils.getString(i, "catImage"), JsonUtils.getInt(i, "postsCount"),
                        JsonUtils.getString(i, "photo"), JsonUtils.getString(i, "gender")));
            }
        }
        return a;
    }

    /**
     * In the ForumsTopicInfo call postDate comes after postLock, whereas parsePosts passes it
     * right after postCat, so the two argument orders must not be swapped when editing.
     */
    public final ArrayList<ForumsTopicInfo> parseLatestPosts(JsonObject o) {
        ArrayList<ForumsTopicInfo> a = new ArrayList<ForumsTopicInfo>();

        if (o.has("latestCatPost")) {
            JsonArray lt = JsonUtils.getArray(o, "latestCatPost");
            for (JsonElement r : lt
                    ) {
                JsonObject i = JsonUtils.toObject(r);
                a.add(new ForumsTopicInfo(JsonUtils.getInt(i, "id"), JsonUtils.getString(i, "postTitle"),
                        JsonUtils.getInt(i, "postCat"), JsonUtils.getInt(i, "postAuthor"),
                        JsonUtils.getInt(i, "postSticky"), JsonUtils.getInt(i, "postLock"),
                        JsonUtils.getString(i, "postDate"), JsonUtils.getInt(i, "branchId")));
            }
        }
        return a;
    }


    /**
     * ForumsPostModel also receives repliesCount, photo and gender; an absent posts key yields an
     * empty list.
     */
    public final ArrayList<ForumsPostModel> parsePosts(JsonObject o) {
        ArrayList<ForumsPostModel> a = new ArrayList<ForumsPostModel>();

        if (o.has("posts")) {
            JsonArray pts = JsonUtils.getArray(o, "posts");
            for (JsonElement r : pts
                    ) {

                JsonObject i = JsonUtils.toObject(r);
                a.add(new ForumsPostModel(JsonUtils.getInt(i, "id"), JsonUtils.getString(i, "postTitle"),
                        JsonUtils.getInt(i, "postCat"), JsonUtils.getString(i, "postDate"),
                        JsonUtils.getInt(i, "postAuthor"), JsonUtils.getInt(i, "postSticky"),
                        JsonUtils.getInt(i, "postLock"), JsonUtils.getInt(i, "repliesCount"),
                        JsonUtils.getString(i, "photo"), JsonUtils.getString(i, "gender")));
            }
        }
        return a;
    }

    /**
     * Here attachments is read with getString rather than parsed with parseAttachments, so
     * ForumsLatestReply keeps it as raw text; username and role are read alongside fullName.
     */
    public final ArrayList<ForumsLatestReply> parseLatestReplies(JsonObject o) {
        ArrayList<ForumsLatestReply> a = new ArrayList<ForumsLatestReply>();

        if (o.has("latestPostReply")) {
            JsonArray lt = JsonUtils.getArray(o, "latestPostReply");
            for (JsonElement r : lt
                    ) {
                JsonObject i = JsonUtils.toObject(r);
                a.add(new ForumsLatestReply(JsonUtils.getInt(i, "id"), JsonUtils.getInt(i, "user_id"),
                        JsonUtils.getString(i, "area_type"), JsonUtils.getInt(i, "area_id"),
                        JsonUtils.getString(i, "attachments"),
                        JsonUtils.getString(i, "comment_content"), JsonUtils.getString(i, "comment_date"),
                        JsonUtils.getString(i, "comment_flags"), JsonUtils.getString(i, "username"),
                        JsonUtils.getString(i, "fullName"), JsonUtils.getString(i, "role")));
            }
        }
        return a;
    }

    /**
     * Like parseCategoryDetails, returns a default-constructed ForumsPostHeader when post is
     * absent or getObject does not return an object.
     */
    public final ForumsPostHeader parsePostHeader(JsonObject o) {
        ForumsPostHeader inf = new ForumsPostHeader();
        if (o.has("post")) {
            JsonObject pt = JsonUtils.getObject(o, "post");
            if (pt != null) {
                inf = new ForumsPostHeader(JsonUtils.getInt(pt, "id"), JsonUtils.getString(pt, "postTitle"),
                        JsonUtils.getInt(pt, "postCat"), JsonUtils.getInt(pt, "postAuthor"),
                        JsonUtils.getInt(pt, "postSticky"), JsonUtils.getInt(pt, "postLock"),
                        JsonUtils.getString(pt, "postDate"), JsonUtils.getString(pt, "fullName"),
                        JsonUtils.getString(pt, "username"), JsonUtils.getString(pt, "photo"),
                        JsonUtils.getString(pt, "role"), JsonUtils.getString(pt, "gender"));
            }
        }
        return inf;
    }

    /**
     * Keeps only id and fullName for each entry of users; an absent key gives an empty list.
     */
    public final ArrayList<ForumsMemberInfo> parseUsers(JsonObject o) {
        ArrayList<ForumsMemberInfo> a = new ArrayList<ForumsMemberInfo>();

        if (o.has("users")) {
            JsonArray lt = JsonUtils.getArray(o, "users");
            for (JsonElement r : lt
                    ) {
                JsonObject i = JsonUtils.toObject(r);
                a.add(new ForumsMemberInfo(JsonUtils.getInt(i, "id"), JsonUtils.getString(i, "fullName")));
            }
        }
        return a;
    }
}
