/*
 * Opens the SearchUserView screen on tap with a fade-in and fade-out transition.
 */
package app.chat.ui;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SearchUserView;
import com.velvirex.eduopus.messages.MessagesDialogsActivity;

public class SearchUserClickListener implements View.OnClickListener {

    public final MessagesDialogsActivity activity;

    public SearchUserClickListener(MessagesDialogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getBaseContext(), SearchUserView.class);
        activity.startActivity(intent);
        // overridePendingTransition is called right after startActivity, as Android requires for
        // the animation to apply to this launch.
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
