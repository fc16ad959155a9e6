/*
 * Lists RouteSegment entries, one row per segment from route_parent_list_item, with a title made
 * of the names of the segment's stops joined by commas. When the segment or its stop list is null,
 * the row's text is left untouched.
 */
package app.pickup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qateralnada.iraqna.R;

import app.models.Passenger;
import app.pickup.models.types.RouteSegment;

import java.util.ArrayList;

public class RouteParentAdapter extends ArrayAdapter<RouteSegment> {
    public RouteParentAdapter(Context context,ArrayList<RouteSegment> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteSegment routeSegment = getItem(position);
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.route_parent_list_item,parent,false);
        }
        TextView textView = convertView.findViewById(R.id.title);
        if(routeSegment != null){
            if(routeSegment.stops != null){

                StringBuilder titleBuilder = new StringBuilder();

                // The counter tracks each stop's index so that a separator goes only between
                // names, never after the last: stops A, B and C give "A, B, C", and a single stop
                // gives just its name.
                int i = 0;
                for(Passenger stop : routeSegment.stops){

                    titleBuilder.append(stop.name);

                    if(i != routeSegment.stops.size() -1){
                        titleBuilder.append(", ");
                    }
                    i++;
                }

                textView.setText(titleBuilder);
            }
        }
        return convertView;
    }

}
