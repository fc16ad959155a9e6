package app.listeners.picker;

/**
 * A class section offered by the recipient picker: its class id, id, name and title.
 */
public class UserItem {
    public Integer classId;

    public Integer id;

    public String sectionName;

    public String sectionTitle;

    public UserItem(Integer classId, Integer id, String sectionName, String sectionTitle) {
        this.classId = classId;
        this.id = id;
        this.sectionName = sectionName;
        this.sectionTitle = sectionTitle;
    }
}
