/*
 * Item-click listener built for a list on the parents page, holding that page in a final field.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.ParentsPage;

public class ParentsPageItemClickListener implements AdapterView.OnItemClickListener {
    public final ParentsPage page;
    public ParentsPageItemClickListener(ParentsPage page){
        this.page=page;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
