/*
 * Plain data holder whose constructor copies each of its seven arguments into the matching public
 * field, with no checks, so null values are kept as given.
 */
package app.models;

public class DetailItem {
    public Integer id;
    public String title;
    public String code;
    public String description;
    public String date;
    public String time;
    public String status;
    public DetailItem(Integer id, String title, String code, String description, String date, String time, String status) {
        // Set values
        this.id = id;
        this.title = title;
        this.code = code;
        this.description = description;
        this.date = date;
        this.time = time;
        this.status = status;
    }
}
