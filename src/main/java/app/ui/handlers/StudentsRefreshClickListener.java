/*
 * Click handler that calls toggle on its StudentsPage, whatever view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StudentsPage;

/**
 * Drawer toggle of the students list.
 */
public class StudentsRefreshClickListener implements View.OnClickListener{
    public final StudentsPage page;
    public StudentsRefreshClickListener(StudentsPage page){this.page = page;}
    @Override
    public void onClick(View view){
        page.toggle();
    }
}
