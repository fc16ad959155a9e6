/*
 * Plain holder for an id, name, code and description, each copied unchanged from the constructor.
 */
package app.models;

/**
 * TitledItem object model
 */
public class TitledItem {
    public Integer id;
    public String name;
    public String code;
    public String description;
    public TitledItem(Integer id, String name, String code, String description) {
        // Set values
        this.id = id;
        this.name = name;
        this.code = code;
        this.description = description;
    }
}
