package app.models;

/**
 * Student on a pickup route.
 */
public class Passenger {
    public Integer id;
    /**
     * Primitive, so 0 until set, while id is boxed and can be null.
     */
    public int routeId;
    public String name;
}
