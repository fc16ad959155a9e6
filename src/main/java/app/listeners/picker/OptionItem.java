/*
 * Holds a display name and an integer id, both public and mutable.
 */
package app.listeners.picker;

public class OptionItem {
    public String name;

    public Integer id;

    public OptionItem(String label, Integer id) {
        this.name = label;
        this.id = id;
    }
}
