/*
 * A thread with its author id, reply list, title, body, and raw date and status strings; it has
 * the same fields as ForumsPostInfo but is not an AdapterItem.
 */
package app.forums.data;

import java.util.ArrayList;

public class ForumsThreadInfo {
    public Integer id;
    public Integer userId;
    public ArrayList<ForumsReplyInfo> replies;
    public String title;
    public String body;
    public String date;
    public String status;

    public ForumsThreadInfo(Integer id, Integer userId, ArrayList<ForumsReplyInfo> replies, String title, String body, String date, String status) {
        this.id = id;
        this.userId = userId;
        this.replies = replies;
        this.title = title;
        this.body = body;
        this.date = date;
        this.status = status;
    }
}
