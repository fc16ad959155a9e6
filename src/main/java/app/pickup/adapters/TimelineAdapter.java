/*
 * Renders a trip route as a vertical timeline in a RecyclerView, with one row per way point held
 * in the shared route field. getItemViewType picks a row kind from the route's trip type, and the
 * last way point is always the destination row. onCreateViewHolder inflates the layout that
 * matches that code. onBindViewHolder fills each row from its way point's user info, state and
 * location. Status buttons report back through the activity as a RouteListener, while call buttons
 * open a phone picker or a confirm dialog that hands a number to the dialer.
 */
package app.pickup.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import app.navigation.AppUtils;
import app.pickup.directions.RouteListener;
import app.pickup.models.types.LocationStepStatus;
import app.pickup.models.types.PlaceInfo;
import app.pickup.models.types.RouteDirection;

import com.yarolegovich.lovelydialog.LovelyChoiceDialog;
import com.github.javiersantos.bottomdialogs.BottomDialog;

import java.util.ArrayList;

public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The hosting activity seen as a RouteListener, which every ActionButton setup receives so
     * pick-up, absent, drop-off and end-trip taps reach the activity.
     */
    public final RouteListener listener;
    public final Activity activity;
    /**
     * Read only when the destination row is bound, so a change shows on the end-trip button only
     * after that row is bound again.
     */
    public  boolean                  tripActive = false;
    /**
     * Source of every row: positions map one to one onto wayPoints, and the last entry is treated
     * as the destination.
     */
    public Route route;

    public TimelineAdapter(Activity activity, Route route) {
        this.route = route;
        this.activity = activity;
        // The activity must implement RouteListener, or this cast throws ClassCastException when
        // the adapter is built.
        listener = (RouteListener) activity;
    }

    @Override
    public int getItemCount() {
        // The destination counts as a row too; an empty wayPoints list gives no rows, and a single
        // way point shows only as the destination.
        return route.wayPoints.size();
    }

    public final void setupCallButton(TripWayPoint wayPoint, ActionButton button) {
        // The passenger list rides on the view's tag and is read back at click time, so the
        // listener sees the list from the latest bind even after the row view is recycled.
        button.setTag(wayPoint.passengers);

        button.setOnClickListener(v -> {
            // This unchecked cast holds because the tag was set from wayPoint.passengers just
            // above.
            ArrayList<UserInfo> passengers = (ArrayList<UserInfo>) (v.getTag());
            if (passengers.size() == 0) {
                Toast.makeText(activity, AppUtils.translate("noParentData", "No parents data available"), Toast.LENGTH_LONG).show();
            } else {
                // Each passenger can add up to two entries, one for phone and one for mobile, both
                // labeled with the passenger's name. Null or empty numbers are skipped, so a
                // non-empty passenger list with no numbers still reaches the picker, with no
                // entries.
                ArrayList<PlaceInfo> parents = new ArrayList<>();
                for (UserInfo passenger : passengers) {
                    if (passenger.phone != null && !passenger.phone.equals("")) {
                        parents.add(new PlaceInfo(passenger.name, passenger.phone));
                    }
                    if (passenger.mobile != null && !passenger.mobile.equals("")) {
                        parents.add(new PlaceInfo(passenger.name, passenger.mobile));
                    }
                }
                showPhonePicker(parents);
            }
        });
    }

    /**
     * Fills the student header shared by pick-up and drop-off rows. Both branches set text, color
     * and visibility, so a recycled view never keeps the previous student's attendance look.
     */
    public void bindStudent(TripWayPoint wayPoint, CustomImageView userImage, TextView studentName, TextView studentPreAbsent, LinearLayout actionButtons) {
        studentName.setText(wayPoint.userInfo.name);
        userImage.loadImage(wayPoint.userInfo.imageUrl, wayPoint.userInfo.imageAlt);
        // absent students get no action buttons
        if (wayPoint.state.absent) {
            studentPreAbsent.setText(AppUtils.translate("absentToday", "Absent today"));
            studentPreAbsent.setTextColor(Color.parseColor("#e20202"));
            actionButtons.setVisibility(View.GONE);
        } else {
            studentPreAbsent.setText(AppUtils.translate("presentToday", "Present today"));
            studentPreAbsent.setTextColor(Color.parseColor("#a9a9a9"));
            actionButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marker placement comes from TimelineView.getMarkerPosition using the row position and the
     * total count, so first, middle and last rows can be drawn differently. Padding and marker
     * color are the same for every row.
     */
    public void bindTimeline(TimelineView timelineView, int position) {
        timelineView.setMarkerPosition(TimelineView.getMarkerPosition(position, route.wayPoints.size()));
        timelineView.setLinePadding(10);
        timelineView.setMarkerColor(activity.getResources().getColor(R.color.polyline_color));

    }

    /**
     * Asks for confirmation before dialing. The positive action starts ACTION_DIAL with a tel:
     * URI, which opens the dialer with the number filled in rather than placing the call.
     */
    public final void showCallDialog(String name, String phone) {
        BottomDialog.Builder dialog = new BottomDialog.Builder(activity);
        dialog.setTitle(AppUtils.translate("call", "Call") + " " + name);
        dialog.setContent(AppUtils.translate("sureToCall", "Are you sure to call") + " " + name + "?");
        dialog.setPositiveText(AppUtils.translate("call", "Call"));
        dialog.setNegativeText(AppUtils.translate("cancel", "Cancel"));
        dialog.setNegativeTextColorResource(R.color.red);
        dialog.setPositiveBackgroundColorResource(R.color.green);
        dialog.setPositiveTextColorResource(android.R.color.white);


        dialog.onPositive(target -> {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + phone));
            activity.startActivity(dialIntent);

        });
        // Cancel needs no work here beyond what the dialog does on a negative click.
        dialog.onNegative(target -> {

        });
        dialog.show();
    }

    /**
     * Lists the given entries in a choice dialog through PhoneListAdapter. Picking one passes its
     * name and address to showCallDialog, and address holds the phone number because both callers
     * build PlaceInfo from a name and a number.
     */
    public final void showPhonePicker(ArrayList<PlaceInfo> parents) {
        PhoneListAdapter adapter2 = new PhoneListAdapter(activity, parents);

        LovelyChoiceDialog bottomsheetBuilder;
        bottomsheetBuilder = new LovelyChoiceDialog(activity).setTopColorRes(R.color.x_boxes_header_back).setIcon(R.drawable.ic_telephone);

        bottomsheetBuilder.setItems(adapter2, (position, placeInfo) -> showCallDialog(placeInfo.name, placeInfo.address));
        bottomsheetBuilder.show();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v;
        // The codes come from getItemViewType: 2 is a drop-off stop and 3 the destination. Any
        // other value falls back to the pick-up layout.
        if (viewType == 2) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropoff_timeline_item, parent, false);
            holder = new DropOffHolder(v);
        } else if (viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_timeline_item, parent, false);
            holder = new DestinationHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pickup_timeline_item, parent, false);
            holder = new PickupHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        // Each branch casts the holder to the class that onCreateViewHolder made for the same view
        // type code, so the two methods must keep their codes in step.
        TripWayPoint wayPoint = route.wayPoints.get(position);
        if (holder_.getItemViewType() == 1) {
            PickupHolder holder = (PickupHolder) holder_;
            bindTimeline(holder.timeline, position);
            bindStudent(wayPoint, holder.userImage, holder.studentName, holder.studentPreAbsent, holder.actionButtons);
            setupFamilyButton(wayPoint, holder.callButton);
            setupCallButton(wayPoint, holder.familyButton);

            // The order reads state.code over the number of student stops. For example, five way
            // points give "/4", because the last one is the destination.
            holder.orderValue.setText(String.valueOf(wayPoint.state.code));
            holder.orderTotal.setText("/" + (route.wayPoints.size() - 1));
            // Distance and duration are shown only while the student still waits to be collected;
            // picked-up and absent rows hide the whole state block.
            if (wayPoint.state.status.equals(LocationStepStatus.Pickedup) || wayPoint.state.status.equals(LocationStepStatus.Absent)) {
                holder.userState.setVisibility(View.GONE);
            } else {
                holder.userState.setVisibility(View.VISIBLE);
                holder.distanceValue.setText(String.valueOf(wayPoint.location.distanceKm));
                holder.durationValue.setText(String.valueOf(wayPoint.location.durationHours));
            }
            // Either one finished label or the pair of action buttons is visible. The buttons are
            // set up with this position so the listener knows which way point was marked.
            switch (wayPoint.state.status) {
                case Absent:
                    holder.pickedButton.setVisibility(View.GONE);
                    holder.absentButton.setVisibility(View.GONE);
                    holder.pickedText.setVisibility(View.GONE);
                    holder.absentText.setVisibility(View.VISIBLE);
                    break;
                case Pickedup:
                    holder.pickedButton.setVisibility(View.GONE);
                    holder.absentButton.setVisibility(View.GONE);
                    holder.pickedText.setVisibility(View.VISIBLE);
                    holder.absentText.setVisibility(View.GONE);
                    break;
                default:
                    holder.pickedText.setVisibility(View.GONE);
                    holder.absentText.setVisibility(View.GONE);
                    holder.pickedButton.setVisibility(View.VISIBLE);
                    holder.pickedButton.setup("main_pickup", position, null, listener);
                    holder.absentButton.setVisibility(View.VISIBLE);
                    holder.absentButton.setup("main_absent", position, null, listener);
                    break;
            }

        } else if (holder_.getItemViewType() == 2) {
            DropOffHolder holder = (DropOffHolder) holder_;
            bindTimeline(holder.timeline, position);
            bindStudent(wayPoint, holder.userImage, holder.studentName, holder.studentPreAbsent, holder.actionButtons);
            setupFamilyButton(wayPoint, holder.callButton);
            setupCallButton(wayPoint, holder.familyButton);

            holder.orderValue.setText(String.valueOf(wayPoint.state.code));
            holder.orderTotal.setText("/" + (route.wayPoints.size() - 1));
            // Drop-off rows hide the distance block only once the student is dropped off; absent
            // students keep their distance and duration visible.
            if (wayPoint.state.status.equals(LocationStepStatus.DroppedOff)) {
                holder.userState.setVisibility(View.GONE);
            } else {
                holder.userState.setVisibility(View.VISIBLE);
                holder.distanceValue.setText(String.valueOf(wayPoint.location.distanceKm));
                holder.durationValue.setText(String.valueOf(wayPoint.location.durationHours));
            }
            // Absent students lose the drop button and show the absent label. Only pending stops
            // get a drop-off action tied to this position.
            switch (wayPoint.state.status) {
                case DroppedOff:
                    holder.droppedText.setVisibility(View.VISIBLE);
                    holder.absentText.setVisibility(View.GONE);
                    holder.droppedButton.setVisibility(View.GONE);
                    break;
                case Absent:
                    holder.absentText.setVisibility(View.VISIBLE);
                    holder.droppedButton.setVisibility(View.GONE);
                    holder.droppedText.setVisibility(View.GONE);
                    break;
                default:
                    holder.droppedText.setVisibility(View.GONE);
                    holder.absentText.setVisibility(View.GONE);
                    holder.droppedButton.setVisibility(View.VISIBLE);
                    holder.droppedButton.setup("main_drop_off", position, null, listener);
                    break;
            }
        } else if (holder_.getItemViewType() == 3) {
            DestinationHolder holder = (DestinationHolder) holder_;
            bindTimeline(holder.timeline, position);
            // The destination row shows the app's name, launcher icon and a fixed drop-off note
            // instead of a student.
            holder.studentName.setText(R.string.app_name);
            holder.studentPreAbsent.setText(AppUtils.translate("dropAllOninst", "Drop-off all students on institute"));
            holder.userImage.setImageResource(R.drawable.ic_launcher);

            // The end-trip action is wired on every bind, but the button is enabled only while
            // tripActive is true. Flipping the flag takes effect only once this row is bound
            // again.
            holder.endTripButton.setup("end_trip", position, null, listener);
            if (tripActive) {
                holder.endTripButton.setEnabled(true);
            } else {
                holder.endTripButton.setEnabled(false);
            }
            holder.distanceValue.setText(String.valueOf(wayPoint.location.distanceKm));
            holder.durationValue.setText(String.valueOf(wayPoint.location.durationHours));
        }


    }

    /**
     * Reads the single user stored on the tag at click time and collects up to two numbers, phone
     * first and then mobile, skipping null or empty ones.
     */
    public final void setupFamilyButton(TripWayPoint wayPoint, ActionButton button) {

        button.setTag(wayPoint.userInfo);
        button.setOnClickListener(v -> {
            UserInfo userInfo = (UserInfo) v.getTag();
            ArrayList<String> phones = new ArrayList<>();
            if (userInfo.phone != null && !userInfo.phone.equals("")) {
                phones.add(userInfo.phone);
            }
            if (userInfo.mobile != null && !userInfo.mobile.equals("")) {
                phones.add(userInfo.mobile);
            }

            // one number is called directly, two are offered for choice
            if (phones.size() > 0) {
                // With only a mobile set, the list holds one number and goes straight to the
                // confirm dialog. With both set, the picker offers them as two entries under the
                // same name.
                if (phones.size() == 1) {
                    showCallDialog(userInfo.name, phones.get(0));
                } else if (phones.size() == 2) {
                    ArrayList<PlaceInfo> parents = new ArrayList<>();
                    parents.add(new PlaceInfo(userInfo.name, phones.get(0)));
                    parents.add(new PlaceInfo(userInfo.name, phones.get(1)));
                    showPhonePicker(parents);
                }

            } else {
                Toast.makeText(activity, AppUtils.translate("noPhoneData", "No phone numbers available"), Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public int getItemViewType(int position) {

        // the last way point is the trip destination
        if ((route.wayPoints.size() - 1) == position) {
            return 3;
        } else {
            // Every row but the last shares one kind, set by the route's trip type. An unknown
            // trip type is shown like a pick-up row, and tripType must not be null because equals
            // is called on it.
            if (route.tripType.equals(RouteDirection.Pickup)) {
                return 1;
            } else if (route.tripType.equals(RouteDirection.Drop)) {
                return 2;
            } else {
                return 1;
            }
        }

    }

    /**
     * Views of one pick-up row, looked up once per inflated layout so binding can reuse them
     * without searching again.
     */
    class PickupHolder extends RecyclerView.ViewHolder {
        public TimelineView     timeline;
        public CustomImageView userImage;
        public TextView        distanceValue;
        public TextView        durationValue;
        public TextView        studentName;
        public TextView        studentPreAbsent;
        public ActionButton    pickedButton, absentButton;
        public ActionButton callButton;
        public ActionButton familyButton;
        public TextView        orderValue;
        public TextView        orderTotal;
        public LinearLayout actionButtons;
        public LinearLayout    userState;
        public TextView        pickedText;
        public TextView        absentText;

        public PickupHolder(View itemView) {
            super(itemView);
            // Every id must exist in the inflated layout; findViewById returns null for a missing
            // one, and binding then throws when that field is used.
            timeline = (TimelineView) itemView.findViewById(R.id.timeline);
            userImage = itemView.findViewById(R.id.user_img);
            studentName = (TextView) itemView.findViewById(R.id.student_name);
            studentPreAbsent = (TextView) itemView.findViewById(R.id.student_pre_absent);
            callButton = itemView.findViewById(R.id.action_btn_call);
            familyButton = itemView.findViewById(R.id.action_btn_family);
            distanceValue = (TextView) itemView.findViewById(R.id.user_distance_value);
            durationValue = (TextView) itemView.findViewById(R.id.user_duration_value);
            orderValue = (TextView) itemView.findViewById(R.id.user_order_value);
            orderTotal = (TextView) itemView.findViewById(R.id.user_order_total);
            pickedButton = (ActionButton) itemView.findViewById(R.id.action_btn_picked);
            absentButton = itemView.findViewById(R.id.action_btn_absent);
            actionButtons = (LinearLayout) itemView.findViewById(R.id.action_btns);
            pickedText = itemView.findViewById(R.id.picked_text);
            absentText = itemView.findViewById(R.id.absent_text);
            userState = itemView.findViewById(R.id.user_state);

        }
    }

    /**
     * Like the pick-up holder, but with a single drop-off button and labels for dropped-off and
     * absent students.
     */
    class DropOffHolder extends RecyclerView.ViewHolder {
        public TimelineView     timeline;
        public CustomImageView userImage;
        public TextView        distanceValue;
        public TextView        durationValue;
        public TextView        studentName;
        public TextView        studentPreAbsent;
        public ActionButton    callButton;
        public ActionButton familyButton;
        public TextView        orderValue;
        public TextView        orderTotal;
        public TextView        actionDroppedText;
        public ActionButton    droppedButton;
        public LinearLayout actionButtons;
        public LinearLayout    userState;
        public TextView        droppedText;
        public TextView        absentText;

        public DropOffHolder(View itemView) {
            super(itemView);
            timeline = (TimelineView) itemView.findViewById(R.id.timeline);
            userImage = itemView.findViewById(R.id.user_img);
            studentName = (TextView) itemView.findViewById(R.id.student_name);
            studentPreAbsent = (TextView) itemView.findViewById(R.id.student_pre_absent);
            callButton = itemView.findViewById(R.id.action_btn_call);
            familyButton = itemView.findViewById(R.id.action_btn_family);
            distanceValue = (TextView) itemView.findViewById(R.id.user_distance_value);
            durationValue = (TextView) itemView.findViewById(R.id.user_duration_value);
            orderValue = (TextView) itemView.findViewById(R.id.user_order_value);
            orderTotal = (TextView) itemView.findViewById(R.id.user_order_total);
            actionDroppedText = itemView.findViewById(R.id.action_btn_dropped_text);
            droppedButton = (ActionButton) itemView.findViewById(R.id.action_btn_dropped);
            actionButtons = (LinearLayout) itemView.findViewById(R.id.action_btns);

            droppedText = itemView.findViewById(R.id.dropped_text);
            absentText = itemView.findViewById(R.id.absent_text);
            userState = itemView.findViewById(R.id.user_state);
        }
    }

    /**
     * Destination row views, with no call buttons or order fields; its image is a plain ImageView
     * filled from a drawable.
     */
    class DestinationHolder extends RecyclerView.ViewHolder {
        public TextView        studentName;
        public TextView        studentPreAbsent;
        public ImageView       userImage;
        public ActionButton    endTripButton;
        public TextView        distanceValue;
        public TextView        durationValue;
        public TimelineView    timeline;

        public DestinationHolder(View itemView) {
            super(itemView);
            timeline = itemView.findViewById(R.id.timeline);
            userImage = itemView.findViewById(R.id.user_img);
            studentName = (TextView) itemView.findViewById(R.id.student_name);
            studentPreAbsent = itemView.findViewById(R.id.student_pre_absent);
            distanceValue = (TextView) itemView.findViewById(R.id.user_distance_value);
            durationValue = (TextView) itemView.findViewById(R.id.user_duration_value);
            endTripButton = (ActionButton) itemView.findViewById(R.id.end_trip);

        }
    }


}
