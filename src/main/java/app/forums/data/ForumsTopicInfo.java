/*
 * Summary row for a topic: the owning forum id, reply and view counts, a pin order, the last post
 * date as text and a numeric status.
 */
package app.forums.data;

public class ForumsTopicInfo {
    public Integer id;
    public Integer forumId;
    public Integer replyCount;
    public Integer viewCount;
    public Integer pinnedOrder;
    public String lastPostDate;
    public String title;
    public Integer status;

    /**
     * The title is the second parameter, although it is declared after lastPostDate; every other
     * argument follows the declaration order.
     */
    public ForumsTopicInfo(Integer id, String title, Integer forumId, Integer replyCount, Integer viewCount, Integer pinnedOrder, String lastPostDate, Integer status) {
        this.id = id;
        this.title = title;
        this.forumId = forumId;
        this.replyCount = replyCount;
        this.viewCount = viewCount;
        this.pinnedOrder = pinnedOrder;
        this.lastPostDate = lastPostDate;
        this.status = status;
    }
}
