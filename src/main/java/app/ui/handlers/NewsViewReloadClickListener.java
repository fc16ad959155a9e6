/*
 * Click handler that asks the data page it holds to reload.
 */
package app.ui.handlers;

import android.view.View;

public class NewsViewReloadClickListener implements View.OnClickListener {

	public final DataPage page;

	public NewsViewReloadClickListener(DataPage page){
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.reload();
	}
}
