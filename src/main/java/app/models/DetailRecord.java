/*
 * Plain public-field record filled in one step by its constructor, which stores every argument
 * unchanged and performs no validation.
 */
package app.models;

/**
 * DetailRecord object model
 */
public class DetailRecord {
    public Integer id;
    public String title;
    public String subtitle;
    public String date;
    public String time;
    public String location;
    public String room;
    public String teacher;
    public String notes;
    public String grade;
    public String remarks;
    public Integer classId;

    /**
     * classId is the eighth parameter, placed between room and teacher, unlike its position in the
     * field list. Because the neighbouring arguments are all Strings, swapping them still
     * compiles.
     */
    public DetailRecord(Integer id, String title, String subtitle, String date, String time, String location, String room, Integer classId, String teacher, String notes, String grade, String remarks) {
        // Set values
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.time = time;
        this.location = location;
        this.room = room;
        this.classId = classId;
        this.teacher = teacher;
        this.notes = notes;
        this.grade = grade;
        this.remarks = remarks;
    }
}
