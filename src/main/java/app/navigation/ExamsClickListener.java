/*
 * Opens the exams page with a fade transition whenever the attached view is clicked; unlike the
 * events and news listeners, it passes no extra and ignores the view's tag.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ExamsPage;

public final class ExamsClickListener implements View.OnClickListener  {

    public final Activity activity;

    public ExamsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, ExamsPage.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
