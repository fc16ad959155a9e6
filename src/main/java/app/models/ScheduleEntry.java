/*
 * Plain holder for one scheduled slot. Every field is copied as given except label, which is built
 * with the date in front.
 */
package app.models;

/**
 * ScheduleEntry object model
 */
public class ScheduleEntry {
    public Integer id;
    public String title;
    public String subtitle;
    public String date;
    public String time;
    public String room;
    public String teacher;
    public Integer number;
    public String label;
    public ScheduleEntry(Integer id, String title, String subtitle, String date, String time, String room, String teacher, Integer number, String label) {
        // Set values
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.time = time;
        this.room = room;
        this.teacher = teacher;
        this.number = number;
        // Prefixes the date, so date "Mon" and label "Math" give "Mon - Math". A null date becomes
        // the text "null" through string concatenation.
        this.label = date + " - " + label;
    }
}
