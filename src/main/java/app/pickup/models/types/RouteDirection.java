/*
 * Trip direction. RouteFetchCallback maps "go" to Pickup and "return" to Drop.
 */
package app.pickup.models.types;

public enum RouteDirection {
    idle,
    Pickup,
    Drop

}
