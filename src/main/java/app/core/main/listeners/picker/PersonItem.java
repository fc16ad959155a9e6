package app.core.main.listeners.picker;

/**
 * Teacher or administrator offered by the recipient picker.
 */
public class PersonItem {
    public String name, userName;
    /**
     * Boxed, so unlike a primitive it can hold null.
     */
    public Integer id;

    public PersonItem(String name, String userName, Integer id) {
        this.name = name;
        this.userName = userName;
        this.id = id;
    }
}
