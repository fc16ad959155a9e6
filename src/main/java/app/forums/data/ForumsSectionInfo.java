/*
 * Describes a forum section: display texts, an image URL, a sort order, a parent section id and
 * three counters, all boxed so any of them can be null.
 */
package app.forums.data;

public class ForumsSectionInfo {
    public String title;
    public String subtitle;
    public String summary;
    public Integer startCount;
    public Integer endCount;
    public Integer total;
    public String description;
    public String imageUrl;
    public Integer sortOrder;
    public Integer id;
    public Integer parentId;

    /**
     * Parameters run id, title, description, imageUrl, sortOrder, subtitle, parentId, summary,
     * startCount, endCount, total, which is not the field order; swapped Integer or String
     * arguments still compile.
     */
    public ForumsSectionInfo(Integer id, String title, String description, String imageUrl, Integer sortOrder, String subtitle, Integer parentId, String summary, Integer startCount, Integer endCount, Integer total) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.sortOrder = sortOrder;
        this.subtitle = subtitle;
        this.parentId = parentId;
        this.summary = summary;
        this.startCount = startCount;
        this.endCount = endCount;
        this.total = total;
    }

    /**
     * Leaves every field null, for code that sets the fields one at a time.
     */
    public ForumsSectionInfo() {
    }
}
