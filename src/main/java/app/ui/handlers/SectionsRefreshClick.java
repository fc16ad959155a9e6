/*
 * Click listener that ignores which view was clicked and calls reload on the sections page it
 * holds.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SectionsPage;

public class SectionsRefreshClick implements View.OnClickListener {

    public final SectionsPage page;

    public SectionsRefreshClick(SectionsPage page) {

        this.page = page;

    }

    @Override
    public void onClick(View v) {

        page.reload();

    }

}
