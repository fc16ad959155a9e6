/*
 * Opens the homework detail screen for a tapped row with a fade transition. It reads the homework
 * model from the view's tag and passes its id as the homework_id extra.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HomeworkPage;
import com.velvirex.eduopus.app.HomeworkView;
import com.velvirex.eduopus.models.HomeworkModel;

public class HomeworkItemClickListener implements View.OnClickListener {
    public final HomeworkPage page;

    public HomeworkItemClickListener(HomeworkPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        // The row's tag must hold a HomeworkModel. Any other type throws ClassCastException, and a
        // null tag fails when id is read.
        HomeworkModel selectedHomework = (HomeworkModel) v.getTag();
        Intent intent = new Intent(this.page.getBaseContext(), HomeworkView.class);
        intent.putExtra("homework_id", selectedHomework.id);
        this.page.startActivity(intent);
        this.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
