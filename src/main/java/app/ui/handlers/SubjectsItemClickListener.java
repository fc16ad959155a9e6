/*
 * Item click listener for the subjects page whose onItemClick has an empty body, so tapping a
 * subject row does nothing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.SubjectsPage;

public class SubjectsItemClickListener implements AdapterView.OnItemClickListener {

    public final SubjectsPage page;

    public SubjectsItemClickListener(SubjectsPage page) {

        this.page = page;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
