/*
 * Plain holder for a record's id, title, subtitle, date, description and status, all copied
 * unchanged from the constructor into public fields.
 */
package app.models;

/**
 * RecordInfo object model
 */
public class RecordInfo {
    public Integer id;
    public String title;
    public String subtitle;
    public String date;
    public String description;
    public String status;
    public RecordInfo(Integer id, String title, String subtitle, String date, String description, String status) {
        // Set values
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.description = description;
        this.status = status;
    }
}
