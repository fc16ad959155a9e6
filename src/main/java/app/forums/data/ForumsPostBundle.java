/*
 * Carries a set of post models together with latest-reply records, kept in the threads field, and
 * member records, storing the three list references as given.
 */
package app.forums.data;

import com.velvirex.eduopus.app.forums.models.ForumsPostModel;

import java.util.ArrayList;

public class ForumsPostBundle {
    public ArrayList<ForumsPostModel> posts;
    public ArrayList<ForumsLatestReply> threads;
    public ArrayList<ForumsMemberInfo> members;

    public ForumsPostBundle(ArrayList<ForumsPostModel> posts, ArrayList<ForumsLatestReply> threads, ArrayList<ForumsMemberInfo> members) {
        this.posts = posts;
        this.threads = threads;
        this.members = members;
    }
}
