/*
 * Builds one section of a sectioned RecyclerView that shows a pickup route as a timeline: a
 * header, one row per waypoint except the last, and a footer with a start-trip button. Each row
 * shows the passenger's picture, name, present or absent note and stop order. Depending on the
 * waypoint's status, a row shows either pickup and absent buttons or a status label. Those buttons
 * and the start-trip button are wired to the hosting activity as its RouteListener. The call and
 * family buttons read their data back from view tags; call confirms a number directly or through a
 * chooser built on PhoneListAdapter, and family always goes through the chooser.
 */
package app.pickup.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import com.velvirex.eduopus.app.pickup.models.UserInfo;
import com.velvirex.eduopus.app.pickup.timelineview.TimelineView;
import com.velvirex.eduopus.app.pickup.utils.ActionButton;
import com.velvirex.eduopus.framework.CustomImageView;

import app.pickup.models.types.LocationStepStatus;
import app.pickup.models.types.PlaceInfo;
import app.pickup.directions.RouteListener;
import app.navigation.AppUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.util.ArrayList;

public class PickupTimelineAdapter extends Section {
    public final Activity activity;
    public final RouteListener listener;
    public Route route;

    /**
     * Supplying header and footer layouts makes the library create and bind the header and footer
     * holders below; item rows use item_timeline.
     */
    private static SectionParameters timelineConfig(){
        SectionParameters.Builder builder =  SectionParameters.builder();
        builder.itemResourceId(R.layout.item_timeline);
        builder.headerResourceId(R.layout.picking_section_header);
        builder.footerResourceId(R.layout.picking_section_footer);
        return builder.build();
    }

    public PickupTimelineAdapter(Activity activity,Route route) {
        super(timelineConfig());
        this.route = route;
        this.activity = activity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // RouteListener, so the host must implement it.
        this.listener = (RouteListener) activity;
    }

    /**
     * Read only when the footer is bound, so a change affects the start button the next time the
     * footer is rebound.
     */
    public boolean tripStarted = false;

    @Override
    public int getContentItemsTotal() {
        // The last waypoint gets no row: with 5 waypoints the section has 4 rows at positions 0 to
        // 3, and the same count appears as the order total.
        return route.wayPoints.size() - 1;
    }
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View viewGroup) {
        return new PointHolder(viewGroup);
    }
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View viewGroup) {
        return new HeaderHolder(viewGroup);
    }
    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View viewGroup) {
        return new StartTripHolder(viewGroup);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder rVHolder, int position) {
        PointHolder holder = (PointHolder)rVHolder;

        TripWayPoint wayPoint = route.wayPoints.get(position);

        // The timeline shape is chosen from the row's position and the row count, the same size
        // minus one that getContentItemsTotal returns.
        holder.timeline.initLine(TimelineView.getTimeLineViewType(position,route.wayPoints.size() - 1 ));

        holder.timeline.setLinePadding(10);
        holder.timeline.setMarkerColor(activity.getResources().getColor(R.color.polyline_color));

        // A waypoint flagged finalStop gets nothing filled in beyond the timeline settings above.
        if(!wayPoint.finalStop){

            boolean absentState = wayPoint.state.absent;

            holder.userImageView.loadImage( wayPoint.userInfo.imageUrl, wayPoint.userInfo.imageAlt);

            holder.nameView.setText(wayPoint.userInfo.name);

            // Being absent hides the whole strip of action buttons; the status branch below still
            // sets each button's visibility inside it.
            if(absentState){
                holder.preAbsentView.setText("Absent toady, wait maybe attendant");
                holder.preAbsentView.setTextColor(Color.parseColor("#e20202"));
                holder.buttonsLayout.setVisibility(View.GONE);
            }else{
                holder.preAbsentView.setText( AppUtils.translate("presentToday","Present today"));
                holder.preAbsentView.setTextColor(Color.parseColor("#a9a9a9"));
                holder.buttonsLayout.setVisibility(View.VISIBLE);
            }

            // Both setups run on every bind so that a recycled holder's tags and listeners point
            // at this waypoint's data, not a previous one's.
            setupCallButton(wayPoint,holder.callButton);
            setupFamilyButton(wayPoint,holder.familyButton);

            //hide actions
            if(wayPoint.state.status.equals(LocationStepStatus.Pickedup)){
                // Picked-up and absent stops lose both buttons and show one fixed label instead;
                // the status comparison needs a non-null status, or equals throws a
                // NullPointerException.
                holder.pickedButton.setVisibility(View.GONE);
                holder.absentButton.setVisibility(View.GONE);
                holder.pickedText.setVisibility(View.VISIBLE);
                holder.absentText.setVisibility(View.GONE);
            }else if(wayPoint.state.status.equals(LocationStepStatus.Absent)){
                holder.pickedButton.setVisibility(View.GONE);
                holder.absentButton.setVisibility(View.GONE);

                holder.pickedText.setVisibility(View.GONE);
                holder.absentText.setVisibility(View.VISIBLE);
            }else {
                holder.pickedButton.setVisibility(View.VISIBLE);
                holder.absentButton.setVisibility(View.VISIBLE);
                holder.pickedText.setVisibility(View.GONE);
                holder.absentText.setVisibility(View.GONE);
                // Only stops still pending get buttons, each handed its action key, this row's
                // position and the activity's listener, refreshed on every bind.
                holder.pickedButton.setup("main_pickup", position,  null,this.listener);
                holder.absentButton.setup("main_absent", position,  null,this.listener);
            }
            // Shows the stop's code over the row count; for example code 3 on a route of 5
            // waypoints shows "3" and "/4".
            holder.orderView.setText(String.valueOf(wayPoint.state.code));
            holder.orderTotalView.setText("/" + (route.wayPoints.size() - 1));
        }

    }

    /**
     * The passengers list is stored as the button's tag and read back on click, so the click uses
     * the list of the waypoint last bound to this holder.
     */
    public final void setupFamilyButton(TripWayPoint wayPoint, ActionButton familyButton) {

        familyButton.setTag(wayPoint.passengers);

        familyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<UserInfo> relatives = (ArrayList<UserInfo>)v.getTag();
                // An empty list only shows a toast, and no chooser opens.
                if(relatives.size() ==0){
                    Toast.makeText(activity,
                            AppUtils.translate("noParentData","No parents data available"),Toast.LENGTH_LONG).show();
                } else{
                    ArrayList<PlaceInfo> relativePhones = new ArrayList<>();

                    // Each relative can add up to two entries, one for a non-empty phone and one
                    // for a non-empty mobile, each labelled with the relative's name; a relative
                    // with neither adds nothing.
                    for(UserInfo relative: relatives){

                        if(relative.phone != null && !relative.phone.equals("")){
                            relativePhones.add(new PlaceInfo(relative.name,relative.phone));
                        }
                        if(relative.mobile != null && !relative.mobile.equals("")){
                            relativePhones.add(new PlaceInfo(relative.name,relative.mobile));
                        }
                    }
                    showPhoneChooser(relativePhones);
                }
            }
        });
    }

    /**
     * Asks for confirmation in a bottom dialog; confirming starts ACTION_DIAL with a tel: URI,
     * which opens the dialer with the number filled in rather than placing the call, and the
     * cancel handler does nothing further.
     */
    public final void callNumber(String name,String phone) {

        com.github.javiersantos.bottomdialogs.BottomDialog.Builder builder = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(activity);
        builder.setTitle(AppUtils.translate("call","Call") + " " + name);
        builder.setContent(AppUtils.translate("sureToCall","Are you sure to call") + " " + name + "?");
        builder.setPositiveText(AppUtils.translate("call","Call"));
        builder.setNegativeText(AppUtils.translate("cancel","Cancel"));
        builder.setNegativeTextColorResource(R.color.red);
        builder.setPositiveBackgroundColorResource(R.color.green);
        builder.setPositiveTextColorResource(android.R.color.white);
        builder.onPositive(dialog -> {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        });
        builder.onNegative(dialog -> {});
        builder.show();
    }
    /**
     * Picking an entry passes its name and address to callNumber, so the number must end up in the
     * address field of each PlaceInfo built by the callers.
     */
    public final void showPhoneChooser(ArrayList<PlaceInfo> relativePhones) {
        PhoneListAdapter adapter = new PhoneListAdapter(activity, relativePhones);
        com.yarolegovich.lovelydialog.LovelyChoiceDialog sheet = new com.yarolegovich.lovelydialog.LovelyChoiceDialog(activity);
        sheet.setTopColorRes(R.color.x_boxes_header_back);
        sheet.setIcon(R.drawable.ic_telephone);

        sheet.setItems(adapter, (which, place) -> callNumber(place.name,place.address));
        sheet.show();
    }

    /**
     * The passenger's own UserInfo rides on the button tag, so the click reads whichever passenger
     * is currently bound.
     */
    public final void setupCallButton(TripWayPoint wayPoint, ActionButton callButton) {

        callButton.setTag(wayPoint.userInfo);

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo tagInfo = (UserInfo)v.getTag();
                ArrayList<String> phones = new ArrayList<>();
                if(tagInfo.phone != null && !tagInfo.phone.equals("")){
                    phones.add(tagInfo.phone);
                }
                if(tagInfo.mobile != null && !tagInfo.mobile.equals("")){
                    phones.add(tagInfo.mobile);
                }
                // At most two numbers can be collected, so these branches cover every non-empty
                // case: a single number, say a mobile only, goes straight to the confirmation
                // dialog, while phone plus mobile opens the chooser with two rows under the same
                // name.
                if(phones.size() > 0){
                    if(phones.size()==1){
                        callNumber(tagInfo.name,phones.get(0));
                    }else if (phones.size()==2){
                        ArrayList<PlaceInfo> relativePhones = new ArrayList<>();

                        relativePhones.add(new PlaceInfo(tagInfo.name,phones.get(0)));
                        relativePhones.add(new PlaceInfo(tagInfo.name,phones.get(1)));

                        showPhoneChooser(relativePhones);
                    }
                }else{
                    Toast.makeText(activity,
                            AppUtils.translate("noPhoneData","No phone numbers available"),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder rVHolder) {
        StartTripHolder headerHolder = (StartTripHolder)rVHolder;
        // The start button is enabled exactly when tripStarted is true, and it is set up again
        // with the start_trip key and the activity's listener on each footer bind.
        headerHolder.getStartTripButton().setEnabled(tripStarted);

        headerHolder.getStartTripButton().setup("start_trip",  null, null,this.listener);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder rVHolder) {
        // The header has nothing to bind; its layout shows as inflated.
        HeaderHolder headerHolder = (HeaderHolder)rVHolder;
    }

    class PointHolder extends RecyclerView.ViewHolder {
        public TimelineView timeline;
        public CustomImageView userImageView;
        public TextView nameView;
        public ActionButton callButton;
        public ActionButton familyButton;

        public TextView preAbsentView;

        public TextView distanceView;
        public TextView durationView;
        public TextView orderView;
        public TextView orderTotalView;
        public ActionButton pickedButton;
        public ActionButton absentButton;

        public LinearLayout buttonsLayout;

        public TextView absentText;
        public TextView pickedText;

        public PointHolder(View view) {
            super(view);

            timeline = (TimelineView) view.findViewById(R.id.timeline);
            userImageView = (CustomImageView) view.findViewById(R.id.user_img);
            nameView = (TextView) view.findViewById(R.id.student_name);

            preAbsentView = (TextView) view.findViewById(R.id.student_pre_absent);

            callButton = (ActionButton) view.findViewById(R.id.action_btn_call);
            familyButton = (ActionButton) view.findViewById(R.id.action_btn_family);

            distanceView = (TextView) view.findViewById(R.id.user_distance_value);
            durationView = (TextView) view.findViewById(R.id.user_duration_value);
            orderView = (TextView) view.findViewById(R.id.user_order_value);
            orderTotalView = (TextView) view.findViewById(R.id.user_order_total);

            pickedButton = (ActionButton) view.findViewById(R.id.action_btn_picked);
            absentButton = (ActionButton) view.findViewById(R.id.action_btn_absent);

            buttonsLayout = (LinearLayout) view.findViewById(R.id.action_btns);

            pickedText = (TextView)  view.findViewById(R.id.picked_text);
            absentText = (TextView)  view.findViewById(R.id.absent_text);
        }
    }


    private class StartTripHolder extends RecyclerView.ViewHolder {
        private final ActionButton startTripButton;

        public StartTripHolder(View view) {
            super(view);

            startTripButton = (ActionButton) view.findViewById(R.id.start_trip);
        }

        public ActionButton getStartTripButton() {
            return startTripButton;
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View view) {
            super(view);
        }
    }
}
