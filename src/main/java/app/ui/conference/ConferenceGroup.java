package app.ui.conference;

import com.velvirex.eduopus.models.ConferenceModel;

import d.a.a.b.a_2;

import java.util.List;

/**
 * One collapsible conference section, holding the conferences listed under its title.
 */
public class ConferenceGroup implements a_2 {

    public String title;
    public List<ConferenceModel> items;

    public ConferenceGroup(String title, List<ConferenceModel> items) {
        this.title = title;
        this.items = items;
    }

    // Whether the group starts expanded
    @Override
    public boolean a() {
        // Always false, so every group starts collapsed.
        return false;
    }

    // The group's child items
    @Override
    public List<?> b() {
        // Returns the stored list itself; the adapter casts each element to ConferenceModel.
        return items;
    }

    public String getTitle() {
        return title;
    }
}
