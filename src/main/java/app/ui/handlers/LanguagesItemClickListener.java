/*
 * Item click listener bound to a LanguagesPage; onItemClick takes the row's position and id
 * without acting on them.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.LanguagesPage;

public class LanguagesItemClickListener implements AdapterView.OnItemClickListener {
    public final LanguagesPage page;
    public LanguagesItemClickListener(LanguagesPage page){this.page = page;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){}
}
