package app.listeners.picker;

/**
 * A picked user: ids, display name and login username.
 */
public class UserItem {
    public Integer userId;

    public Integer groupId;

    public String name;

    public String username;

    public UserItem(Integer userId, Integer groupId, String name, String username) {
        this.userId = userId;
        this.groupId = groupId;
        this.name = name;
        this.username = username;
    }
}
