/*
 * Item click listener bound to a StudentsPage; onItemClick takes the row's position and id without
 * acting on them.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.StudentsPage;

public class StudentsItemClickListener implements AdapterView.OnItemClickListener{
    public final StudentsPage page;
    public StudentsItemClickListener(StudentsPage page){
        this.page = page;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
