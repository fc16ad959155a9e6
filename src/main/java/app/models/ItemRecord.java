/*
 * Value holder for an item with a title, body, date, count, status and note. The constructor
 * copies all seven arguments unchanged into public, mutable fields.
 */
package app.models;

/**
 * ItemRecord object model
 */
public class ItemRecord {
    public Integer id;
    public String title;
    public String body;
    public String date;
    public Integer count;
    public String status;
    public String note;

    public ItemRecord(Integer id, String title, String body, String date, Integer count, String status, String note) {
        // Set values
        this.id = id;
        this.title = title;
        this.body = body;
        this.date = date;
        this.count = count;
        this.status = status;
        this.note = note;
    }
}
