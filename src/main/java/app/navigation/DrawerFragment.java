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
import com.velvirex.eduopus.framework.CustomImageView;

public class DrawerFragment extends androidx.fragment.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the drawer_list root are not
        // applied against the container.
        View view = inflater.inflate(R.layout.drawer_list, null);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        CustomImageView userImage = (CustomImageView) view.findViewById(R.id.drawer_user_img);
        TextView userName = (TextView) view.findViewById(R.id.drawer_user_name);
        TextView userEmail = (TextView) view.findViewById(R.id.drawer_user_email);
        LinearLayout logout = (LinearLayout) view.findViewById(R.id.logout);

        // Empty strings are passed when no photo or gender has been stored.
        userImage.loadImage(pref.getString("app_user_photo", ""), pref.getString("app_user_gender", ""));

        userName.setText(pref.getString("app_user_fullName", ""));

        userEmail.setText(pref.getString("app_user_username", ""));

        // The listener holds this fragment and uses its getContext() result as the Activity it finishes
        // after starting the login page.
        logout.setOnClickListener(new LogoutClickListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new serviceRunning(getActivity()));
    }

}
