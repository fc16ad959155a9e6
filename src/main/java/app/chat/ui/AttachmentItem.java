/*
 * Holds one attachment's data: AttachmentsAdapter reads extension to choose an image or an icon,
 * and path is appended to the attachments URL.
 */
package app.chat.ui;

public class AttachmentItem {

    public int id;

    public String name;
    public String extension;
    public String path;
    public String mimeType;

    public AttachmentItem(int id, String name, String extension, String path, String mimeType) {
        this.id = id;
        this.name = name;
        this.extension = extension;
        this.path = path;
        this.mimeType = mimeType;
    }

}
