package app.models;

/**
 * Defines a file attachment object
 */
public class FileAttachment {

    // Variable declarations
    public String title;
    public String subtitle;
    public String date;
    public String description;
    public String fileName;
    public Integer id;

    /**
     * Initializes the file attachment.
     *
     * @param id File ID
     * @param title File title
     * @param subtitle File subtitle
     * @param date Date of file upload
     * @param description File description
     * @param link File link
     */
    public FileAttachment(Integer id, String title, String subtitle, String date, String description, String link) {
        // Set values
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.date = date;
        this.description = description;
        // Check that link is not blank
        if (!link.equals("")) {
            // Get file name
            String fileName = title + "-" + subtitle + "." + getExtension(link);
            this.fileName = fileName;
        }
    }

    /**
     * Extracts the extension from the file url
     *
     * @param value File URL
     * @return Extension
     */
    public static String getExtension(String value) {
        // Returns everything after the last dot, e.g. "a/b.pdf" gives "pdf".
        return value.substring(value.lastIndexOf(".") + 1, value.length());
    }
}
