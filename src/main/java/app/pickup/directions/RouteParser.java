package app.pickup.directions;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.models.LocationStep;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.UserLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteParser {

    /**
     * Round to param decimalPlaces decimal places
     * Returns: the rounded number
     */
    public static double roundTo(final double value, final int decimalPlaces){
        // The factor is cast to int, so decimalPlaces above 9 overflows it; for example
        // roundTo(3.14159, 2) gives 314 / 100.0 = 3.14.
        final double factor = (int)Math.pow(10, decimalPlaces);
        return Math.round(value * factor) / factor;
    }

    /**
     * Subtracts the distance and duration covered before leg i plus the first numSteps
     * steps of leg i from the cumulative distance and duration of leg i and all following legs.
     */
    public static void applyCumulativeOffsets(int i, int numSteps,Route trip){
        int distance_offset=0;
        int duration_offset=0;
        for (int p=0;p<i;p++){
            distance_offset+=trip.wayPoints.get(p).location.stopIndex;

            duration_offset+=trip.wayPoints.get(p).location.travelMode;
        }

        ArrayList<LocationStep> steps = trip.wayPoints.get(i).location.steps;
        int stepid=0;
        // numSteps must not exceed the number of steps in leg i, or get throws.
        for(stepid=0;stepid<numSteps;stepid++){
            distance_offset+= steps.get(stepid).distance;
            duration_offset +=steps.get(stepid).duration;
        }
        for (int p=i;p<trip.wayPoints.size();p++){
            // heading and altitude hold the cumulative totals set by parseDirections, so
            // subtracting gives what remains from this point.
            trip.wayPoints.get(p).location.setDistanceMeters(trip.wayPoints.get(p).location.heading-distance_offset);
            trip.wayPoints.get(p).location.setDurationMinutes(trip.wayPoints.get(p).location.altitude-duration_offset);
        }
    }



    /*==============================================================================================
     *  Decodes an encoded polyline string into a set of coordinates
     *        encoded : encoded polyline points
     *        return  : List of LatLng objects decoded
     *===============================================================================================
     */
    public final List decodePolyline(String encoded){
        List poly = new ArrayList();
        int index=0, len=encoded.length();
        int lat=0, lng=0;
        // Each point is two variable-length values, latitude then longitude, each a delta from the
        // previous point.
        while(index<len){
            int b, shift=0, result=0;
            do{
                // Chars carry 5 data bits offset by 63; a chunk value of 32 or more means another
                // chunk follows.
                b = encoded.charAt(index++)-63;
                result |= (b & 0x1f) << shift;
                shift +=5;
            }while( b >= 32 );

            // The low bit marks a negative value, which is stored inverted after the shift.
            int dlat = ((result & 1) != 0 ? ~(result>>1) : (result>>1));
            lat +=dlat;
            shift = 0;
            result = 0;
            do{
                b = encoded.charAt(index++)-63;
                result |= (b & 0x1f) << shift;
                shift +=5;
            }while( b >= 32 );

            int dlng = ((result & 1) != 0 ? ~(result>>1) : (result >>1));
            lng +=dlng;

            // Coordinates are encoded at 1e-5 degree precision, so 3850000 becomes 38.5.
            LatLng p= new LatLng(
                    ((double) lat / 100000),
                    ((double) lng / 100000)
            );

            poly.add(p);
        }
        return poly;

    }


    /**
     * Fills trip.wayPoints leg by leg; leg j writes into wayPoint j, so there must be at least as
     * many waypoints as legs.
     */
    public void parseDirections(Context context,JSONObject resp, Route trip){
        try{
            // loop over each route of the directions response
            JSONArray rbid=resp.getJSONArray("routes");
            for (int i=0;i< rbid.length(); i++){
                // Get the legs of the route
                final JSONArray leg_array = ((JSONObject)rbid.get(i)).getJSONArray("legs");

                // Running totals give each leg its cumulative distance and duration from the
                // start.
                int moveon=0;
                int moveonD=0;
                // loop over each leg
                for (int j=0; j<leg_array.length(); j++){
                    UserLocation loc = trip.wayPoints.get(j).location;

                    // get the distance of this leg
                    JSONObject distance = ((JSONObject)leg_array.get(j)).getJSONObject("distance");
                    // stopIndex holds the leg distance value and heading the cumulative one;
                    // travelMode and altitude do the same for duration.
                    loc.stopIndex = distance.getInt("value");
                    loc.summary = distance.getString("text");
                    moveon+=loc.stopIndex;

                    loc.setDistanceMeters(loc.heading=moveon);

                    // get the duration of this leg
                    JSONObject duration = ((JSONObject)leg_array.get(j)).getJSONObject("duration");
                    loc.travelMode = duration.getInt("value");
                    loc.label = duration.getString("text");
                    moveonD+=loc.travelMode;

                    loc.setDurationMinutes(loc.altitude=moveonD);

                    final JSONArray step_array = ((JSONObject)leg_array.get(j)).getJSONArray("steps");

                    // steps of this leg, and the polyline colors
                    ArrayList<LocationStep> steps = loc.steps;
                    loc.fillColor = context.getResources().getColor(R.color.polyline_color2);
                    loc.strokeColor = context.getResources().getColor(R.color.polyline_stroke);
                    // parse each step
                    for (int k=0; k < step_array.length(); k++){

                        // create a step element
                        LocationStep step = new LocationStep();
                        steps.add(step);
                        // parse the distance/duration
                        JSONObject d = ((JSONObject)step_array.get(k)).getJSONObject("distance");
                        step.distance=d.getInt("value");
                        step.instruction=d.getString("text");

                        JSONObject dist = ((JSONObject)step_array.get(k)).getJSONObject("duration");
                        step.duration=dist.getInt("value");
                        step.name=dist.getString("text");


                        // pull the points out
                        final List points = decodePolyline(
                                (String)((JSONObject)((JSONObject)step_array.get(k)).get("polyline")).get("points"));
                        step.points = (ArrayList<LatLng>) points;
                        // Add all these points to the path of this leg
                        loc.path.addAll(points);

                    } // Ends for loop over steps for this leg

                } // Ends Loop over the legs


            } // Ends loop over all routes
        }catch(Exception e){
        }
    }


}
