/*
 * Lists PlaceInfo entries in rows inflated from phone_list_item: getView reuses a recycled row
 * when one is given, writes the name as the title and the address as the subtitle, and hides the
 * subtitle when the address is null.
 */
package app.pickup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qateralnada.iraqna.R;

import app.pickup.models.types.PlaceInfo;

import java.util.ArrayList;

public class PhoneListAdapter extends ArrayAdapter<PlaceInfo> {
    public PhoneListAdapter(Context context,ArrayList<PlaceInfo> data) {
        // Resource id 0 is fine because getView inflates and fills its own layout instead of
        // ArrayAdapter's default text view.
        super(context, 0, data);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlaceInfo locationSearchInfo = getItem(position);
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.phone_list_item,parent,false);
        }
        TextView titleView = convertView.findViewById(R.id.title);
        TextView subTitleView = convertView.findViewById(R.id.sub_title);
        if(locationSearchInfo != null){
            titleView.setText(locationSearchInfo.name);
            if(locationSearchInfo.address != null){
                subTitleView.setText(locationSearchInfo.address);
            }else{
                subTitleView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
