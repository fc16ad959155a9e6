package app.models;

/**
 * Event place; coordinates stay text, and an empty one means no map position.
 */
public class EventLocation {
    /**
     * Coordinates are text; check for empty before parsing them as numbers.
     */
    public String latitude, longitude, address;

    public EventLocation(String latitude, String longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
