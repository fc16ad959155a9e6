/*
 * Groups the category models with the topic summaries and member records that belong with them, so
 * they travel as one result; the constructor keeps the given list references.
 */
package app.forums.data;

import com.velvirex.eduopus.app.forums.models.ForumsCategoryModel;

import java.util.ArrayList;

public class ForumsCategoryBundle {
    public ArrayList<ForumsCategoryModel> categories;
    public ArrayList<ForumsTopicInfo> topics;
    public ArrayList<ForumsMemberInfo> members;

    public ForumsCategoryBundle(ArrayList<ForumsCategoryModel> categories, ArrayList<ForumsTopicInfo> topics, ArrayList<ForumsMemberInfo> members) {
        this.categories = categories;
        this.topics = topics;
        this.members = members;
    }
}
