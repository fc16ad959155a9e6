package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkAddNew;

import d.i.a.a.d.d_2;

/**
 * Opens the file picker for new homework, using the page's picker properties.
 */
public class HomeworkFileClickListener implements View.OnClickListener {

    public final HomeworkAddNew page;

    public HomeworkFileClickListener(HomeworkAddNew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        d_2 dialogBuilder =
                new d_2(page, HomeworkAddNew.getPickerProperties(page));
        dialogBuilder.setTitle("Select a File");
        // The pick listener keeps this listener, so it can reach the page.
        dialogBuilder.a(new HomeworkFilePickListener(this));
        dialogBuilder.show();
    }

}
