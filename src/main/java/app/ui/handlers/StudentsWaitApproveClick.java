/*
 * Starts a new StudentsPage over the current one with the extra TARGET_LOAD set to "WaitApprove",
 * then fades between the two instances.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentsPage;

public class StudentsWaitApproveClick implements View.OnClickListener {
    public final StudentsPage page;
    public StudentsWaitApproveClick(StudentsPage page){
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.page.getBaseContext(), StudentsPage.class);
        intent.putExtra("TARGET_LOAD", "WaitApprove");
        this.page.startActivity(intent);
        // Called right after startActivity so the fade applies to this launch.
        this.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
