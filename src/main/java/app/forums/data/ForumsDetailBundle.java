/*
 * Holds everything one forum detail view is built from: the forum header, its section info, the
 * thread and post lists and a title, each stored exactly as passed, with no null checks.
 */
package app.forums.data;

import java.util.ArrayList;

public class ForumsDetailBundle {
    public ForumsPostHeader forum;
    public ForumsSectionInfo section;
    public ArrayList<ForumsThreadInfo> threads;
    public ArrayList<ForumsPostInfo> posts;
    public String title;

    public ForumsDetailBundle(ForumsPostHeader forum, ForumsSectionInfo section, ArrayList<ForumsThreadInfo> threads, ArrayList<ForumsPostInfo> posts, String title) {
        this.forum = forum;
        this.section = section;
        this.threads = threads;
        this.posts = posts;
        this.title = title;
    }
}
