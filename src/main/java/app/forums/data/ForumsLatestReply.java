package app.forums.data;

/**
 * Latest reply of a forum post. postId is the post it answers (area_id); title is the reply text
 * and details its author and date, as the post row shows its own.
 */
public class ForumsLatestReply {
    /**
     * Boxed, but this constructor fills them from ints, so they are never null here.
     */
    public Integer id, userId, postId;
    public String areaType, attachments, title, date, flags, username, fullName, role, details;

    public ForumsLatestReply(int id, int userId, String areaType, int areaId, String attachments, String commentContent,
                             String commentDate, String commentFlags, String username, String fullName, String role) {
        this.id = id;
        this.userId = userId;
        this.areaType = areaType;
        // The server's area_id is kept as postId.
        this.postId = areaId;
        this.attachments = attachments;
        this.title = commentContent;
        this.date = commentDate;
        this.flags = commentFlags;
        this.username = username;
        this.fullName = fullName;
        this.role = role;
        // Built once, here: fullName "A" and commentDate "B" give "A - B". Later changes to either
        // field do not update it, and a null part reads "null".
        this.details = fullName + " - " + commentDate;
    }
}
