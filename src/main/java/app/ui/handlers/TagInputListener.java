/*
 * Copies a clicked tag's text into the input widget of the held TagsPage, obtained through
 * TagsPage.getInputWidget.
 */
package app.ui.handlers;

import me.gujun.android.taggroup.TagGroup;

public class TagInputListener implements TagGroup.OnTagClickListener {

    public final TagsPage page;

    public TagInputListener(TagsPage page) {
        this.page = page;
    }

    @Override
    public void onTagClick(String tag) {
        TagsPage.getInputWidget(page).setInputWidgetText(tag);
    }
}
