/*
 * Click listener that calls reload on its subjects page for any clicked view, ignoring the view
 * argument.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.SubjectsPage;

public class SubjectsRefreshClick implements View.OnClickListener {

    public final SubjectsPage page;

    public SubjectsRefreshClick(SubjectsPage page) {

        this.page = page;

    }

    @Override
    public void onClick(View v) {

        page.reload();

    }

}
