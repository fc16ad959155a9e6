/*
 * Describes one lesson, with its subject, teacher, room, date, time and status stored as strings.
 */
package app.models;

public class LessonItem {
    public String id;
    public String title;
    public String subject;
    public String teacher;
    public String room;
    public String date;
    public String time;
    public String status;

    /**
     * Leaves every field null, for callers that assign the fields one at a time.
     */
    public LessonItem() {
    }

    /**
     * id is not a parameter, so it stays null after this constructor runs.
     */
    public LessonItem(String title, String subject, String teacher, String room, String date, String time, String status) {
        // Set values
        this.title = title;
        this.subject = subject;
        this.teacher = teacher;
        this.room = room;
        this.date = date;
        this.time = time;
        this.status = status;
    }
}
