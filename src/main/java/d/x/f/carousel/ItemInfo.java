/*
 * Holds one item's text fields and two flags; the constructor assigns its arguments in order, so
 * text1 becomes id and text6 becomes link.
 */
package d.x.f.carousel;

public class ItemInfo {

    public String id, image, title, description, text5, link;

    public Boolean isAlbum, isLink;

    public ItemInfo(String text1, String text2, String text3, String text4,String text5, String text6, Boolean flag1, Boolean flag2) {
        this.id = text1;
        this.image = text2;
        this.title = text3;
        this.description = text4;
        this.text5 = text5;
        this.link = text6;

        this.isAlbum = flag1;
        this.isLink = flag2;
    }

}
