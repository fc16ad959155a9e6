/*
 * Mutable pair of a sequence number and that segment's passenger stops. The list is stored as
 * given, not copied.
 */
package app.pickup.models.types;

import app.models.Passenger;

import java.util.ArrayList;

public class RouteSegment {

    public int sequence;
    public ArrayList<Passenger> stops;

    public RouteSegment(int sequence, ArrayList<Passenger> stops) {
        this.sequence = sequence;
        this.stops = stops;
    }
}
