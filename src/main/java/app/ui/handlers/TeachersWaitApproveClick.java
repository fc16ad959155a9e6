/*
 * Click listener that opens another TeachersPage with the extra TARGET_LOAD set to "WaitApprove".
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TeachersPage;

public class TeachersWaitApproveClick implements View.OnClickListener {
    public final TeachersPage page;

    public TeachersWaitApproveClick(TeachersPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.startActivity(new Intent(page.getBaseContext(), TeachersPage.class).putExtra("TARGET_LOAD", "WaitApprove"));
        // Called right after startActivity so the fade animations apply to the transition that
        // call just started.
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
