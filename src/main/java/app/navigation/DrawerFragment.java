/*
 * Builds the navigation drawer. The user's photo, gender, full name and username are read from the
 * default shared preferences into the header. Four menu entries get translated labels and are
 * hidden or shown by user role and a pickup flag. Each entry is wired to a page-opening listener,
 * and the logout row gets its own listener. On creation the fragment also calls startActivity with
 * a serviceRunning object built from the host activity.
 */
package app.navigation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.NotificationSender.NotificationSenderActivity;
import com.velvirex.eduopus.app.forums.ForumsCategoriesPage;
import com.velvirex.eduopus.app.notificationsHistory.NotificationsHistoryPage;
import com.velvirex.eduopus.app.pickup.controllers.TripAbsentApplyActivity;
import com.velvirex.eduopus.framework.CustomImageView;

public class DrawerFragment extends androidx.fragment.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout root is not attached here and its layout parameters are
        // not resolved against the container; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.drawer_list, null);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        CustomImageView userImage = (CustomImageView) view.findViewById(R.id.drawer_user_img);
        TextView userName = (TextView) view.findViewById(R.id.drawer_user_name);
        TextView userEmail = (TextView) view.findViewById(R.id.drawer_user_email);
        TextView forums = (TextView) view.findViewById(R.id.drawer_forums);
        TextView notifications = (TextView) view.findViewById(R.id.drawer_notifications);
        TextView notificationSender = (TextView) view.findViewById(R.id.drawer_notification_sender);
        TextView busAbsence = (TextView) view.findViewById(R.id.drawer_bus_absence);
        LinearLayout logout = (LinearLayout) view.findViewById(R.id.logout);

        // Each preference lookup defaults to an empty string, so a missing key gives blank text
        // rather than null; the gender string goes to loadImage together with the photo.
        userImage.loadImage(pref.getString("app_user_photo", ""), pref.getString("app_user_gender", ""));

        userName.setText(pref.getString("app_user_fullName", ""));

        userEmail.setText(pref.getString("app_user_username", ""));

        // Each label comes from AppUtils.translate with a lookup key and an English fallback text.
        forums.setText(AppUtils.translate("forums", "Forums"));
        notifications.setText(AppUtils.translate("notifications", "Notifications"));
        notificationSender.setText(AppUtils.translate("mobile_notifications", "Mobile Notifications"));
        busAbsence.setText(AppUtils.translate("busAbsent", "Bus Absent"));
        // Mobile Notifications serves the admin; bus absence a student or parent who rides the school bus.
        int role = AppUtils.getUserRole(getActivity());
        notificationSender.setVisibility(role == AppUtils.ROLE_ADMIN ? View.VISIBLE : View.GONE);
        // Both conditions must hold: a student or parent role and the global studentPickupEnabled
        // flag. For example, a parent with the flag off sees no entry. GONE also removes the entry
        // from the layout, so no gap is left.
        busAbsence.setVisibility((role == AppUtils.ROLE_STUDENT || role == AppUtils.ROLE_PARENT) && AppUtils.studentPickupEnabled ? View.VISIBLE : View.GONE);

        // Each DrawerPageClickListener is given this fragment and the page class to open for its
        // entry.
        forums.setOnClickListener(new DrawerPageClickListener(this, ForumsCategoriesPage.class));
        notifications.setOnClickListener(new DrawerPageClickListener(this, NotificationsHistoryPage.class));
        notificationSender.setOnClickListener(new DrawerPageClickListener(this, NotificationSenderActivity.class));
        busAbsence.setOnClickListener(new DrawerPageClickListener(this, TripAbsentApplyActivity.class));
        // The listener holds this fragment and uses its getContext() result as the Activity it finishes
        // after starting the login page.
        logout.setOnClickListener(new LogoutClickListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of the fragment, including re-creation after a configuration
        // change, and before onCreateView; getActivity() is already set because attach comes
        // before onCreate.
        startActivity(new serviceRunning(getActivity()));
    }

}
