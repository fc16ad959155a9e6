/*
 * Describes the changes that selecting one pick makes to another and applies them to a map of
 * picks keyed by uid. Boxed Booleans stay null to leave clickable, checkable or selected
 * unchanged; clearSelection is a plain flag parcelled as a byte.
 */
package com.velvirex.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pick.model.PickSelectionActionModelCreator;

import java.util.Map;

/**
 * What selecting a pick does to its linked pick: each non-null value is set on it, and
 * clearSelection unselects everything selected under it.
 */
public class PickSelectionActionModel implements Parcelable {
    public static final Creator<PickSelectionActionModel> CREATOR = new PickSelectionActionModelCreator();

    public String uid;
    public Boolean clickable, checkable, selected;
    public boolean clearSelection;
    public PickBadgeModel badge;

    public PickSelectionActionModel(String uid, Boolean clickable, Boolean checkable, Boolean selected, boolean clearSelection, PickBadgeModel badge) {
        this.uid = uid;
        this.clickable = clickable;
        this.checkable = checkable;
        this.selected = selected;
        this.clearSelection = clearSelection;
        this.badge = badge;
    }

    public PickSelectionActionModel(Parcel in) {
        uid = in.readString();
        // readValue returns null for a value written as null, which keeps the three-way state; the
        // order must match writeToParcel.
        clickable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        checkable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        clearSelection = in.readByte() != 0;
        badge = in.readParcelable(PickBadgeModel.class.getClassLoader());
    }

    /**
     * Does nothing when the map is null or has no pick under uid. Example: with clickable false,
     * selected null and clearSelection true, the linked pick becomes unclickable and keeps its own
     * selected state. Each child in its selectedChildren that is in the map is then unselected,
     * and the set is emptied. The badge reference is assigned as is, so the linked pick shares it.
     */
    public void apply(Map<String, PickModel> picks) {
        PickModel linked = picks == null ? null : picks.get(uid);
        if (linked == null) return;
        if (clickable != null) linked.clickable = clickable;
        if (checkable != null) linked.checkable = checkable;
        if (selected != null) linked.selected = selected;
        if (badge != null) linked.badge = badge;
        if (clearSelection) {
            for (String key : linked.selectedChildren) {
                PickModel child = picks.get(key);
                if (child != null) child.selected = false;
            }
            // The set is emptied only after the loop; removing entries during the for-each over
            // the same LinkedHashSet would throw ConcurrentModificationException.
            linked.selectedChildren.clear();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeValue(clickable);
        dest.writeValue(checkable);
        dest.writeValue(selected);
        dest.writeByte((byte) (clearSelection ? 1 : 0));
        dest.writeParcelable(badge, flags);
    }
}
