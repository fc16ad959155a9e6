package app.models;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * Paid subscription plan of an event; id is sent as plan_id.
 */
public class EventPlan implements Searchable {
    public Integer id;
    /**
     * fee is kept as text.
     */
    public String fee, title;

    public EventPlan(Integer id, String fee, String title) {
        this.id = id;
        this.fee = fee;
        this.title = title;
    }

    @Override
    public String getTitle() {
        // The search dialog lists and matches plans by this text.
        return title;
    }
}
