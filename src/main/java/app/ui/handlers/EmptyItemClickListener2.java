/*
 * Item-click listener that keeps a reference to a LoginRequests owner; its item-click callback has
 * an empty body.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

public class EmptyItemClickListener2 implements AdapterView.OnItemClickListener {

	public final LoginRequests owner;

	public EmptyItemClickListener2(LoginRequests owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}
}
