package app.pickup.directions;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class RouteProximity {

    /**
     * True if point lies closer than distance meters to any segment of path; a path with fewer
     * than two points always gives false.
     */
    public static boolean isWithinDistance(List<LatLng> path,LatLng point,int distance){
        SphereVector p = new SphereVector(point.latitude, point.longitude);
        for (int i = 0; i < path.size()-1; ++i) {
            LatLng s1=path.get(i);
            LatLng s2=path.get(i+1);
            SphereVector v1 = new SphereVector(s1.latitude,s1.longitude);
            SphereVector v2 = new SphereVector(s2.latitude,s2.longitude);
            double dist = p.distanceToSegment(v1, v2);
            if (dist < distance){
                return true;
            }
        }
        return false;
    }
    public static class SphereVector {
        public double lat;
        public double lng;

        public double x, y, z;  // where Earth center is the origin

        public SphereVector(double lat, double lng) {
            this.lat = lat;
            // the longitude field keeps its default value
            this.lng = this.lng;

            double latr = lat * Math.PI / 180.0;
            // Converts geodetic to reduced latitude before building the unit vector.
            latr = reducedLatitude(latr);
            double lngr = lng * Math.PI / 180.0;

            double cr = Math.cos(latr);
            x = cr * Math.cos(lngr);
            y = cr * Math.sin(lngr);
            z = Math.sin(latr);
        }

        public double reducedLatitude(double latitude) {
            // (1 - f)^2 of the WGS84 ellipsoid
            final double b_over_a_squared = 0.9933056200098587;
            latitude = Math.atan(Math.tan(latitude) * b_over_a_squared);
            return latitude;
        }


        // length of the cross product with SphereVector w
        public double crossLength(SphereVector w) {
            double cx = y * w.z - z * w.y;
            double cy = z * w.x - x * w.z;
            double cz = x * w.y - y * w.x;
            return Math.sqrt(cx * cx + cy * cy + cz * cz);
        }


        public SphereVector cross(SphereVector w) {
            // The new vector's coordinates are overwritten, so the constructor arguments do not
            // matter.
            SphereVector u = new SphereVector(0,0);
            double cx = y * w.z - z * w.y;
            double cy = z * w.x - x * w.z;
            double cz = x * w.y - y * w.x;
            double cl = Math.sqrt(cx * cx + cy * cy + cz * cz);
            // Identical or opposite a and b give a zero length and NaN coordinates.
            u.x = cx / cl;
            u.y = cy / cl;
            u.z = cz / cl;
            return u;
        }


        public SphereVector scale(double  s) {
            SphereVector u = new SphereVector(0, 0);
            u.x = x * s;
            u.y = y * s;
            u.z = z * s;
            return u;
        }

        public double dot(SphereVector w) {
            return x * w.x  +  y * w.y  +  z * w.z;
        }

        public double angleTo(SphereVector w) {
            double s = this.crossLength(w);   		// cross product length
            double c = this.dot(w); 		        // scalar product
            // atan2 of sine and cosine gives the angle stably at both small and near-180 degree
            // values.
            return Math.atan2(s, c);
        }

        public double distanceToSegment(SphereVector a, SphereVector b) {
            SphereVector c = this;

            // if the projection onto the great circle ab lies on arc ab, return distance to it
            // else return distance to closer of a or b
            double dist = 0;

            SphereVector ab = a.cross(b);  // normal of great circle ab
            // The great circle through c perpendicular to ab meets ab here; this point or its
            // negation is c's projection.
            SphereVector p = crossTriple(a, b, c, ab);  // intersection point

            double clse_len = a.angleTo(b);  // length of arc ab
            double p_to_a = a.angleTo(p);
            double p_to_b = b.angleTo(p);
            // A point lies on the minor arc only if it is within the arc length of both ends.
            if (p_to_a <= clse_len && p_to_b <= clse_len) {
                // projection onto ab falls between endpoints, so use p
                dist = c.angleTo(p);
            } else {
                // projection falls outside ab's minor arc. Select nearer point
                p = p.negate();
                p_to_a = a.angleTo(p);
                p_to_b = b.angleTo(p);
                if (p_to_a <= clse_len && p_to_b <= clse_len) {
                    dist = c.angleTo(p);
                } else {
                    // p did not lie between a and b, so use closest endpoint
                    dist = Math.min(a.angleTo(c), b.angleTo(c));
                }
            }

            // Angles are scaled by the equatorial radius, so 0.0001 radians gives about 637.8
            // meters.
            dist = toMeters(dist);
            return dist;
        }

        public SphereVector negate() {
            SphereVector u = scale(-1);
            return u;
        }

        // computes (a X b) X (c X d)
        public SphereVector crossTriple(SphereVector a, SphereVector b, SphereVector c, SphereVector d) {
            SphereVector abx = a.cross(b);

            SphereVector cdx = c.cross(d);

            return abx.cross(cdx);
        }

        public double toMeters(double radians) {
            // WGS84 equatorial Earth radius
            double meters = radians * 6378137;
            return meters;
        }

    }   // end class SphereVector





}
