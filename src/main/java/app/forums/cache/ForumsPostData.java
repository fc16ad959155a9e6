/*
 * Holds one post reply: its status, title and message strings plus the comment list that
 * ForumsCommentParser.parsePostData builds.
 */
package app.forums.cache;

import app.forums.data.ForumsPostInfo;

import java.util.ArrayList;

public class ForumsPostData {
    public String status;
    public String title;
    public String message;
    public ArrayList<ForumsPostInfo> comments;

    public ForumsPostData( ){

    }

    /**
     * Stores the given list reference itself, not a copy.
     */
    public ForumsPostData(String status, String title, String message, ArrayList<ForumsPostInfo> comments) {
        this.status = status;
        this.title = title;
        this.message = message;
        this.comments= comments;
    }
}
