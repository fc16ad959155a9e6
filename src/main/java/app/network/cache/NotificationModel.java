package app.network.cache;

/**
 * One notification; where and notificationId come from its payload object, and isNew is set by the
 * parser.
 */
public class NotificationModel {
    public Integer id;
    public Integer userId;
    public String title;
    public String data;
    public String date;
    public String where;
    public Integer notificationId;
    public boolean isNew;

    public NotificationModel(Integer id, Integer userId, String title, String data, String date, String where, Integer notificationId) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.data = data;
        this.date = date;
        this.where = where;
        this.notificationId = notificationId;
    }

}
