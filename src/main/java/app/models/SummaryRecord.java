/*
 * Plain holder for a summary's id, title, subtitle, date, time, body and status. The constructor
 * stores all seven arguments unchanged in public, mutable fields.
 */
package app.models;

/**
 * SummaryRecord object model
 */
public class SummaryRecord {
    public Integer id;
    public String title;
    public String subtitle;
    public String date;
    public String time;
    public String body;
    public String status;
    public SummaryRecord(Integer id, String title, String subtitle, String date, String time, String body, String status) {
        // Set values
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.time = time;
        this.body = body;
        this.status = status;
    }
}
