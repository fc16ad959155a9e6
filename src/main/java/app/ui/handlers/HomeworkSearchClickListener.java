/*
 * Opens the shared search screen over the homework list when the search button is clicked. The
 * list and the header labels are passed as intent extras.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.HomeworkPage;

public class HomeworkSearchClickListener implements View.OnClickListener {

	public final HomeworkPage page;

	public HomeworkSearchClickListener(HomeworkPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		// With a null or empty list the click does nothing, so no search screen opens without
		// data.
		if(HomeworkPage.getHomeworkList(page) != null && HomeworkPage.getHomeworkList(page).size() > 0) {
			Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
			intent.putExtra("TARGET_FRAGMENT", "SearchView");
			intent.putExtra("EXTRA_STRING_1", "HomeworkPage");
			intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
			intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
			intent.putExtra("EXTRA_LIST", HomeworkPage.getHomeworkList(page));
			page.startActivity(intent);
			// Called right after startActivity so the fade pair applies to this transition.
			page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}
}
