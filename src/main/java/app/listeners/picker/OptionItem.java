package app.listeners.picker;

/**
 * Label with its numeric id, used as a picker option.
 */
public class OptionItem {
    public String label;

    public Integer id;

    public OptionItem(String label, Integer id) {
        this.label = label;
        this.id = id;
    }
}
