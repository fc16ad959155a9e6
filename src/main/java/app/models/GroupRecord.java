/*
 * Holds a named group, with a count, code and description, plus a list of LessonItem entries.
 */
package app.models;

import java.util.ArrayList;

/**
 * GroupRecord object model
 */
public class GroupRecord {
    public String name;
    public Integer count;
    public String code;
    public String description;
    public ArrayList<LessonItem> items;

    public GroupRecord(String name, Integer count, String code, String description) {
        // Set values
        this.name = name;
        this.count = count;
        this.code = code;
        this.description = description;
        // items always starts empty and is not tied to count; callers fill it after construction.
        this.items = new ArrayList<LessonItem>();
    }
}
