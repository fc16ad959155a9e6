/*
 * Holds one forum thread as shown in the post list and passes it to the details page as a
 * Parcelable. The constructor fills the fields that come with the post. authorName and the three
 * latest-reply fields start null and are filled in by the posts page when a matching member or
 * reply arrives. writeToParcel and the Parcel constructor must list the fourteen fields in the
 * same order.
 */
package com.velvirex.eduopus.app.forums.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.forums.data.ForumsPostCreator;

public class ForumsPostModel implements Parcelable {

    public Integer postId;
    public String title;
    public Integer authorId;
    public String date;
    /**
     * Key used to look up the author's name among the bundle's members.
     */
    public Integer userId;
    public Integer replyCount;
    public Integer viewCount;
    public Integer status;
    /**
     * Title of the newest reply; latestReplyDetails and latestReplyId describe that same reply.
     */
    public String latestReply;
    public String latestReplyDetails;
    public Integer latestReplyId;

    public String authorName;
    public String userImageUrl;
    public String userImageType;

    public ForumsPostModel(Integer postId, String title, Integer authorId, String date, Integer userId, Integer replyCount, Integer viewCount,Integer status, String userImageUrl, String userImageType) {
        super();
        this.postId = postId;
        this.title = title;
        this.authorId = authorId;
        this.date = date;
        this.userId = userId;
        this.replyCount = replyCount;
        this.viewCount = viewCount;
        this.status = status;
        this.userImageUrl = userImageUrl;
        this.userImageType = userImageType;
    }

    /**
     * authorName is read before the reply fields, matching the write order rather than the
     * declaration order. Integer fields use readValue, so null values survive.
     */
    public ForumsPostModel(Parcel in) {
        this.postId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.title = in.readString();
        this.authorId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.date = in.readString();
        this.userId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.replyCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.viewCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.status = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.authorName = in.readString();
        this.latestReply = in.readString();
        this.latestReplyDetails = in.readString();
        this.latestReplyId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.userImageUrl = in.readString();
        this.userImageType = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(postId);
        dest.writeString(title);
        dest.writeValue(authorId);
        dest.writeString(date);
        dest.writeValue(userId);
        dest.writeValue(replyCount);
        dest.writeValue(viewCount);
        dest.writeValue(status);
        dest.writeString(authorName);
        dest.writeString(latestReply);
        dest.writeString(latestReplyDetails);
        dest.writeValue(latestReplyId);
        dest.writeString(userImageUrl);
        dest.writeString(userImageType);
    }


    /**
     * Android finds this field by name when rebuilding posts from a Parcel.
     */
    public static final Parcelable.Creator<ForumsPostModel> CREATOR = new ForumsPostCreator();

}
