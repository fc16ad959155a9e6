package app.models;

/**
 * Dashboard news or event entry; type is "news" or "event" and date its start.
 */
public class NewsItem {
    public Integer id;
    public String title, type, date;
    /**
     * Stored as given; it is not derived from type.
     */
    public boolean isNews;

    public NewsItem(Integer id, String title, String type, String date, boolean isNews) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.date = date;
        this.isNews = isNews;
    }
}
