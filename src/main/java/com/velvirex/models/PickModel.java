package com.velvirex.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pick.model.PickModelCreator;
import app.pick.model.PickSelectionState;

import com.velvirex.sbpicker.SBPickerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * One node of a pick tree, keyed by uid under parentUid ("" for the root level). children holds
 * the node's own level once loaded; selectedChildren the uids of every selected pick below it.
 * The loader and search callbacks and the loaded children are not parcelled.
 */
public class PickModel implements Parcelable {
    public static final Creator<PickModel> CREATOR = new PickModelCreator();

    public String uid, parentUid;
    public PickItemModel item;
    /**
     * clickable and visible default to true. The Parcel constructor overwrites both from the flag
     * array.
     */
    public boolean opensOnClick, checkable, clickable = true, visible = true, hasDetail, pickOnClick, selected, reloadChildren;
    public LinkedHashSet<String> selectedChildren = new LinkedHashSet<>();
    public PickSelectionState children = new PickSelectionState();
    public PickBadgeModel badge;
    public PickSelectionActionModel linkedPick;
    public SBPickerView.SBPickerInterface pickerInterface;
    public SBPickerView.SBPickerSearchInterface searchInterface;

    public PickModel(String uid, String parentUid, PickItemModel item, boolean opensOnClick, boolean checkable) {
        this.uid = uid;
        this.parentUid = parentUid;
        this.item = item;
        this.opensOnClick = opensOnClick;
        this.checkable = checkable;
    }

    public PickModel(Parcel in) {
        uid = in.readString();
        parentUid = in.readString();
        item = in.readParcelable(PickItemModel.class.getClassLoader());
        // The array length must be 8 and the order must match writeToParcel exactly.
        // readBooleanArray throws if the written length differs from the array passed in.
        boolean[] flags = new boolean[8];
        in.readBooleanArray(flags);
        opensOnClick = flags[0];
        checkable = flags[1];
        clickable = flags[2];
        visible = flags[3];
        hasDetail = flags[4];
        pickOnClick = flags[5];
        selected = flags[6];
        reloadChildren = flags[7];
        // The list keeps its written order, and the LinkedHashSet keeps that order and drops
        // duplicates.
        selectedChildren.addAll(in.createStringArrayList());
        badge = in.readParcelable(PickBadgeModel.class.getClassLoader());
        // children starts as a fresh empty state, and pickerInterface and searchInterface stay
        // null, until they are set again.
        linkedPick = in.readParcelable(PickSelectionActionModel.class.getClassLoader());
    }

    public void setBadge(PickBadgeModel.BadgeType type, boolean visible) {
        badge = new PickBadgeModel(type, visible);
    }

    /**
     * reloadEachOpen asks for loader.loadChildren on every opening instead of the first only.
     */
    public void setChildrenLoader(boolean reloadEachOpen, SBPickerView.SBPickerInterface loader) {
        reloadChildren = reloadEachOpen;
        pickerInterface = loader;
    }

    /**
     * A pick with a search opens the search screen instead of a sub-level.
     */
    public void setSearchInterface(SBPickerView.SBPickerSearchInterface search) {
        searchInterface = search;
        hasDetail = true;
    }

    /**
     * The badge given here belongs to the linked action. This pick's own badge field is not
     * changed.
     */
    public void setLinkedPick(String linkedUid, Boolean clickable, Boolean checkable, Boolean selected, boolean clearSelection, PickBadgeModel badge) {
        linkedPick = new PickSelectionActionModel(linkedUid, clickable, checkable, selected, clearSelection, badge);
    }

    public void pick(PickSelectionState all) {
        updateSelection(all, true);
    }

    /**
     * Marks this pick; selecting it also runs its linked-pick action over all picks.
     */
    public void updateSelection(PickSelectionState all, boolean checked) {
        // Unchecking only clears selected. The linked action runs on selection only, and
        // selectedChildren is not touched here.
        selected = checked;
        if (checked && linkedPick != null) {
            linkedPick.apply(all.getPicks());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(parentUid);
        dest.writeParcelable(item, flags);
        // Adding or moving a flag means changing this array, the size 8 and the indices in the
        // Parcel constructor together.
        dest.writeBooleanArray(new boolean[]{opensOnClick, checkable, clickable, visible, hasDetail, pickOnClick, selected, reloadChildren});
        // Parcel writes Lists, not Sets, so the set is copied. The read side refills the
        // LinkedHashSet in this same order.
        dest.writeStringList(new ArrayList<>(selectedChildren));
        dest.writeParcelable(badge, flags);
        dest.writeParcelable(linkedPick, flags);
    }
}
