/*
 * Holds a pick's badge type and whether it shows, and parcels them as an int and a byte.
 */
package com.velvirex.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pick.model.PickBadgeModelCreator;

/**
 * Badge of a pick; Count shows how many of its children are selected.
 */
public class PickBadgeModel implements Parcelable {
    public static final Creator<PickBadgeModel> CREATOR = new PickBadgeModelCreator();

    public enum BadgeType { Count }

    public BadgeType type;
    public boolean visible;

    public PickBadgeModel(BadgeType type, boolean visible) {
        this.type = type;
        this.visible = visible;
    }

    public PickBadgeModel(Parcel in) {
        // -1 stands for a null type; any other int is the enum ordinal from writeToParcel, so both
        // sides rely on the same BadgeType order.
        int t = in.readInt();
        type = t == -1 ? null : BadgeType.values()[t];
        // visible travels as a byte, 1 for true and 0 for false; any nonzero byte reads as true.
        visible = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeByte((byte) (visible ? 1 : 0));
    }
}
