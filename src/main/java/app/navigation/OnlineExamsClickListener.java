/*
 * Opens the online exams page with a fade transition when the view is clicked, passing no extras
 * and ignoring which view was tapped.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.OnlineExamsPage;

public final class OnlineExamsClickListener implements View.OnClickListener  {

    public final Activity activity;

    public OnlineExamsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, OnlineExamsPage.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
