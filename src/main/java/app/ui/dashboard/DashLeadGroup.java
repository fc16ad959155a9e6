/*
 * Holds one titled group of leads for the expandable list; it always starts collapsed and returns
 * its own children list, not a copy, to the adapter.
 */
package app.ui.dashboard;

import com.velvirex.eduopus.models.DashLeadModel;

import java.util.List;

public class DashLeadGroup implements com.bignerdranch.expandablerecyclerview.Model.ParentListItem {

    public String title;
    public List<DashLeadModel> children;

    public DashLeadGroup(String title, List<DashLeadModel> children) {
        this.title = title;
        this.children = children;
    }

    // Whether the group starts expanded
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    // The group's child items
    @Override
    public List<?> getChildItemList() {
        return children;
    }

    public String getTitle() {
        return title;
    }
}
