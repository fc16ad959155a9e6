/*
 * Opens StaticViewPage for a tapped entry and uses a fade transition. The StaticPagesModel from
 * the view's tag is passed as the EDIT_OBJECT extra.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StaticPagesPage;
import com.velvirex.eduopus.app.StaticViewPage;
import com.velvirex.eduopus.models.StaticPagesModel;

public class StaticPageClickListener implements View.OnClickListener {
    public final StaticPagesPage page;

    public StaticPageClickListener(StaticPagesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent newIntent = new Intent(page.getBaseContext(), StaticViewPage.class);
        // The cast throws if the tag holds another type.
        newIntent.putExtra("EDIT_OBJECT", (StaticPagesModel) v.getTag());
        page.startActivity(newIntent);
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
