/*
 * Holds one titled group of conferences for the expandable list; it always starts collapsed and
 * hands out its own items list, not a copy, as its children.
 */
package app.ui.conference;

import com.velvirex.eduopus.models.ConferenceModel;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class ConferenceGroup implements ParentListItem {

    public String title;
    public List<ConferenceModel> items;

    public ConferenceGroup(String title, List<ConferenceModel> items) {
        this.title = title;
        this.items = items;
    }

    // Whether the group starts expanded
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    // The group's child items
    @Override
    public List<?> getChildItemList() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
