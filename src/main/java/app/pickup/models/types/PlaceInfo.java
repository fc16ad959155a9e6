/*
 * Mutable holder pairing a place's name with its address text.
 */
package app.pickup.models.types;

public class PlaceInfo {

    public String name;
    public String address;

    public PlaceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

}
