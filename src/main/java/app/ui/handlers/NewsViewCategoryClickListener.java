/*
 * Opens a news category for the fixed list position given at construction when clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.NewsViewPage;

public class NewsViewCategoryClickListener implements View.OnClickListener {

	public final NewsViewPage page;
	public final int position;

	public NewsViewCategoryClickListener(NewsViewPage page, int position){
		this.page = page;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Position 0 is ignored; position 3, for example, calls openCategory(3).
		if(position != 0) {
			page.openCategory(position);
		}
	}
}
