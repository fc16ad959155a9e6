package app.forums.data;

/**
 * Header of one forum post; userId is its author, userImageUrl and userImageType the author's
 * photo and gender. The no-argument form, for a reply without a "post" object, keeps texts empty.
 */
public class ForumsPostHeader {
    public int id, category, userId, sticky, locked;
    /**
     * These start empty, so the no-argument form never holds null text; the full constructor
     * stores whatever it is given, null included.
     */
    public String title = "", date = "", fullName = "", username = "", userImageUrl = "", role = "", userImageType = "";

    public ForumsPostHeader() {
    }

    public ForumsPostHeader(int id, String title, int category, int userId, int sticky, int locked, String date,
                            String fullName, String username, String photo, String role, String gender) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.userId = userId;
        this.sticky = sticky;
        this.locked = locked;
        this.date = date;
        this.fullName = fullName;
        this.username = username;
        // photo is stored as userImageUrl and gender as userImageType.
        this.userImageUrl = photo;
        this.role = role;
        this.userImageType = gender;
    }
}
