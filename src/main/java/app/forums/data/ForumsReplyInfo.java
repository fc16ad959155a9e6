/*
 * One reply record; the author is kept as a string rather than a user id, and the date as raw
 * text.
 */
package app.forums.data;

public class ForumsReplyInfo {
    public Integer id;
    public String author;
    public String title;
    public String body;
    public String date;

    public ForumsReplyInfo(Integer id, String author, String title, String body, String date) {
        this.id = id;
        this.author = author;
        this.title = title;
        this.body = body;
        this.date = date;
    }
}
