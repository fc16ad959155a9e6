/*
 * Click handler that starts the HomeworkAddNew activity, using the homework page as the launching
 * context.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.velvirex.eduopus.app.HomeworkAddNew;
import com.velvirex.eduopus.app.HomeworkPage;

public class HomeworkAddClickListener implements View.OnClickListener {

	public final HomeworkPage page;

	public HomeworkAddClickListener(HomeworkPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(page, HomeworkAddNew.class);
		page.startActivity(intent);
	}
}
