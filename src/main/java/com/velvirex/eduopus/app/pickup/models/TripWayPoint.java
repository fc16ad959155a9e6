/*
 * One stop of a route, tied to a user, their related passengers, a status holder and the leg
 * location. It is Parcelable for passing with a Route and a ClusterItem so it can be placed as a
 * clustered map marker. The trip direction chooses which end of the leg is the marker position,
 * and applyState sets both the status and the leg's polyline colors.
 */
package com.velvirex.eduopus.app.pickup.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.qateralnada.iraqna.R;
import app.pickup.models.types.LocationStepStatus;
import app.pickup.models.types.RouteDirection;
import app.pickup.models.types.TripWayPointCreator;

import java.util.ArrayList;

public class TripWayPoint implements Parcelable, ClusterItem {

    /**
     * Nested objects are parceled in the same order the Parcel constructor reads them: userInfo,
     * passengers, state, location.
     */
    public static final Parcelable.Creator<TripWayPoint> CREATOR = new TripWayPointCreator();

    // Marks the final destination of the route
    public boolean finalStop;

    // Route sequence
    public int sequence;

    // User of this stop
    public UserInfo userInfo = new UserInfo();

    // Related users of this stop
    public ArrayList<UserInfo> passengers = new ArrayList<>();

    // Helper state property
    public UserState state = new UserState();

    // Location for this route
    public UserLocation location = new UserLocation();

    // Trip type
    public RouteDirection tripType;

    public boolean boarded;

    public TripWayPoint() {
    }

    public TripWayPoint(Parcel in) {
        finalStop = in.readByte() != 0;
        sequence = in.readInt();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        passengers = in.createTypedArrayList(UserInfo.CREATOR);
        state = in.readParcelable(UserState.class.getClassLoader());
        location = in.readParcelable(UserLocation.class.getClassLoader());
        int tmpTripType = in.readInt();
        // -1 marks a null direction. Other values index RouteDirection.values() by ordinal.
        tripType = tmpTripType == -1 ? null : RouteDirection.values()[tmpTripType];
        boarded = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The final stop shows a fixed snippet and the title "END". Other stops use the user's
     * description and name.
     */
    @Override
    public String getSnippet() {
        if (finalStop)
            return "Final destination";
        return userInfo.description;
    }

    /**
     * Pickup markers sit at the leg start (location.from) and Drop markers at its end
     * (location.to). Any other direction gives null, and a null tripType throws.
     */
    @Override
    public LatLng getPosition() {
        if (tripType.equals(RouteDirection.Pickup))
            return location.from;
        else if (tripType.equals(RouteDirection.Drop)) {
            return location.to;
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (finalStop) return "END";
        return userInfo.name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (finalStop ? 1 : 0));
        dest.writeInt(sequence);
        dest.writeParcelable(userInfo, flags);
        dest.writeTypedList(passengers);
        dest.writeParcelable(state, flags);
        dest.writeParcelable(location, flags);
        dest.writeInt((tripType == null) ? -1 : tripType.ordinal());
        dest.writeByte((byte) (boarded ? 1 : 0));
    }

    // Sets the state status and the matching route colors
    public void applyState(Context context, LocationStepStatus status) {
        // currentProcessing sets the primary polyline colors and returns early. Every other
        // status, including an unknown one handled by default as idle, falls through to the
        // secondary colors. For example, Absent sets status Absent with polyline_color2 and
        // polyline_stroke2.
        switch (status) {
            case Pickedup:
                this.state.status = LocationStepStatus.Pickedup;
                break;
            case DroppedOff:
                this.state.status = LocationStepStatus.DroppedOff;
                break;
            case Absent:
                this.state.status = LocationStepStatus.Absent;
                break;
            case currentProcessing:
                this.state.status = LocationStepStatus.currentProcessing;
                this.location.fillColor = context.getResources().getColor(R.color.polyline_color);
                this.location.strokeColor = context.getResources().getColor(R.color.polyline_stroke);
                return;
            case idle:
            default:
                this.state.status = LocationStepStatus.idle;
                break;
        }
        this.location.fillColor = context.getResources().getColor(R.color.polyline_color2);
        this.location.strokeColor = context.getResources().getColor(R.color.polyline_stroke2);
    }

}
