/*
 * Click handler that calls toggle on the parents page it was built with, for any view it is
 * attached to.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ParentsPage;

/**
 * Drawer toggle of the parents page.
 */
public class ParentsPageActionListener implements View.OnClickListener {
    public final ParentsPage page;
    public ParentsPageActionListener(ParentsPage page){
        this.page=page;
    }

    @Override
    public void onClick(View view) {
        page.toggle();
    }
}
