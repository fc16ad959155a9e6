/*
 * Holds a section's descriptive strings plus its items as a raw Gson JsonArray. The array is the
 * same instance that was passed in, so changes made through either reference are shared.
 */
package app.models;

import com.google.gson.JsonArray;

/**
 * SectionRecord object model
 */
public class SectionRecord {
    public String id;
    public String title;
    public String code;
    public String description;
    public String date;
    public JsonArray items;
    public SectionRecord(String id, String title, String code, String description, String date, JsonArray items) {
        // Set values
        this.id = id;
        this.title = title;
        this.code = code;
        this.description = description;
        this.date = date;
        this.items = items;
    }
}
