/*
 * Pairs a member's numeric id with a display name; either may be null.
 */
package app.forums.data;

public class ForumsMemberInfo {
    public Integer id;
    public String name;

    public ForumsMemberInfo(Integer id, String name) {
        this.id = id;
        this.name = name;
    }
}
