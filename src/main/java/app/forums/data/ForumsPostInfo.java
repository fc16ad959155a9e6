/*
 * A post that can be a list row, since it implements AdapterItem; it holds the post and author
 * ids, its replies, title and body text, and keeps the date and status as raw strings.
 */
package app.forums.data;

import com.widgets.adapters.entities.AdapterItem;

import java.util.ArrayList;

public class ForumsPostInfo implements AdapterItem {
    public Integer id;
    public Integer userId;
    public ArrayList<ForumsReplyInfo> replies;
    public String title;
    public String body;
    public String date;
    public String status;

    public ForumsPostInfo(Integer id, Integer userId, ArrayList<ForumsReplyInfo> replies, String title, String body, String date, String status) {
        this.id = id;
        this.userId = userId;
        this.replies = replies;
        this.title = title;
        this.body = body;
        this.date = date;
        this.status = status;
    }
}
