/*
 * Moves a single flat bus marker on a Google Map toward each newly reported coordinate.
 * updateLocation filters incoming coordinates, keeps the previous point in lastLocation and passes
 * the previous and new points to animateMarker. animateMarker runs on the UI thread: it frames
 * both points, creates the marker if needed, then slides it linearly over three seconds, rotating
 * it with bearingBetween and recentring the camera on every frame. busMarker and lastLocation are
 * the state shared across calls.
 */
package app.pickup.attendance;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.location.Location;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.qateralnada.iraqna.R;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class BusMarkerAnimator {
    /**
     * Last point handed to animateMarker; null until the first valid update, which then animates
     * from that point to itself.
     */
    public Location lastLocation;
    /**
     * Created on first use by animateMarker and reused for every later update.
     */
    public Marker busMarker;
    /**
     * Progress (0 to 1) of the running animation, overwritten on each frame.
     */
    public float animatedFraction;

    /**
     * Heading in degrees clockwise from north, computed on raw lat/lng differences; the quadrant
     * comes from which coordinate grows. From (0,0) to (1,1) the first branch gives atan(1/1) =
     * 45; to (-1,1) the second gives 90 - 45 + 90 = 135. Equal latitudes give deltaLon/0 =
     * infinity and atan = 90, while identical points give 0/0 and a NaN result.
     */
    public float bearingBetween(LatLng latLng1, LatLng latLng2) {
        double deltaLon;
        double deltaLat;
        deltaLat = Math.abs(latLng1.latitude - latLng2.latitude);
        deltaLon = Math.abs(latLng1.longitude - latLng2.longitude);

        if (latLng1.latitude < latLng2.latitude && latLng1.longitude < latLng2.longitude)
            return (float) Math.toDegrees(Math.atan(deltaLon / deltaLat));

        else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude < latLng2.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(deltaLon / deltaLat))) + 90);

        else if (latLng1.latitude >= latLng2.latitude && latLng1.longitude >= latLng2.longitude)
            return (float) (Math.toDegrees(Math.atan(deltaLon / deltaLat)) + 180);

        else if (latLng1.latitude < latLng2.latitude && latLng1.longitude >= latLng2.longitude)
            return (float) ((90 - Math.toDegrees(Math.atan(deltaLon / deltaLat))) + 270);

        return -1;
    }

    /**
     * Runs on the UI thread because it touches map and marker objects; the camera first frames
     * both points, then either snaps to a single point or starts a frame-by-frame slide.
     */
    public final void animateMarker(Activity activity, GoogleMap googleMap, LatLng prevLocation, LatLng finalLocation) {
        activity.runOnUiThread(() -> {
            // Bounds covering both points with 2 px padding, so the first camera move shows the
            // whole step.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(prevLocation);
            builder.include(finalLocation);
            LatLngBounds bounds = builder.build();
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 2));
            // The marker is flat so it turns with the map, and it starts at the step's origin.
            if (busMarker == null) {
                busMarker = googleMap.addMarker(new MarkerOptions()
                        .position(prevLocation)
                        .flat(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car)));
            }
            // Resets to the origin so each slide starts at prevLocation, even if an earlier
            // animation left the marker part-way.
            busMarker.setPosition(prevLocation);
            // Identical points (the first update, when lastLocation was just set to the new point)
            // place the marker and zoom to 16.5 without starting an animator.
            if (prevLocation.latitude == finalLocation.latitude && prevLocation.longitude == finalLocation.longitude)
            {
                LatLng newLocation = new LatLng(finalLocation.latitude, finalLocation.longitude);
                busMarker.setPosition(newLocation);
                busMarker.setAnchor(0.5f, 0.5f);
                CameraPosition.Builder zoom = new CameraPosition.Builder();
                zoom.target(newLocation);
                zoom.zoom(16.5f);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(zoom.build()));
                return;
            }
            // Drives the fraction from 0 to 1 evenly over 3000 ms; each frame calls the listener
            // below.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(3000); // duration 3 second
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(valueAnimator1 -> {

                // busMarker is a public field and may be null again when a frame runs, so the
                // marker is re-added at the origin.
                if (busMarker == null) {
                    busMarker = googleMap.addMarker(new MarkerOptions()
                            .position(prevLocation)
                            .flat(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_car)));
                }

                animatedFraction = valueAnimator1.getAnimatedFraction();
                // Linear blend of the two points: at fraction 0.25 between longitudes 10 and 20
                // this gives 0.25*20 + 0.75*10 = 12.5.
                double lng = animatedFraction * finalLocation.longitude + (1 - animatedFraction) * prevLocation.longitude;
                double lat = animatedFraction * finalLocation.latitude + (1 - animatedFraction) * prevLocation.latitude;
                LatLng newLocation = new LatLng(lat, lng);
                busMarker.setPosition(newLocation);
                busMarker.setAnchor(0.5f, 0.5f);

                // Measured from the fixed origin, so the heading stays the same across frames; on
                // the first frame newLocation equals the origin, bearingBetween returns NaN, and
                // the rotation is left unchanged.
                float rotation = bearingBetween(prevLocation, newLocation);
                if (!Double.isNaN(rotation) && rotation != -1) {
                    busMarker.setRotation(rotation);
                }
                // The camera follows the marker on every frame at zoom 16.5.
                CameraPosition.Builder zoom = new CameraPosition.Builder();
                zoom.target(newLocation);
                zoom.zoom(16.5f);
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(zoom.build()));

            });
            valueAnimator.start();
        });
    }

    /**
     * Ignores updates when stop is set, coordinates are missing, or the position is unchanged while
     * its marker is still shown (callers that clear the map drop busMarker to have it placed again).
     */
    public void updateLocation(Activity activity, GoogleMap googleMap, Double latitude, Double longitude, boolean stop) {
        // With stop set, nothing happens, and lastLocation is not updated either.
        if (!stop) {
            if (latitude == null || longitude == null) {
                return;
            }
            Location newLocation = new Location("bus");
            newLocation.setLatitude(latitude);
            newLocation.setLongitude(longitude);
            // The first point becomes both the start and the end, so animateMarker takes its
            // no-animation path.
            if (lastLocation == null) {
                lastLocation = newLocation;
            } else {
                if (busMarker != null && lastLocation.getLatitude() == newLocation.getLatitude() && lastLocation.getLongitude() == newLocation.getLongitude()) {
                    return;
                }
            }
            // The next update starts from this point even if this animation is still running.
            animateMarker(activity, googleMap, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), new LatLng(newLocation.getLatitude(), newLocation.getLongitude()));
            lastLocation = newLocation;
        }
    }
}
