package d.x.f.carousel;

/**
 * Plain holder of six texts and two flags, each stored as passed, nulls included.
 */
public class ItemInfo {

    public String text1, text2, text3, text4, text5, text6;

    public Boolean flag1, flag2;

    public ItemInfo(String text1, String text2, String text3, String text4,String text5, String text6, Boolean flag1, Boolean flag2) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;

        this.flag1 = flag1;
        this.flag2 = flag2;
    }

}
