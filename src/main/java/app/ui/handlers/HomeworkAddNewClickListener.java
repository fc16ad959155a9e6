/*
 * Click handler that passes any tap on its view to the homework form's save method, whichever view
 * was tapped.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkAddNew;

public class HomeworkAddNewClickListener implements View.OnClickListener {
    public final HomeworkAddNew activity;
    public HomeworkAddNewClickListener(HomeworkAddNew activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.save();
    }
}
