/*
 * Starts the activity class given at construction each time its view is clicked. The fragment's
 * Context is read at click time rather than stored, and the same Context both builds the Intent
 * and starts it.
 */
package app.navigation;

import android.content.Intent;
import android.view.View;

/**
 * Opens the page of a drawer row.
 */
public class DrawerPageClickListener implements View.OnClickListener {

    public final DrawerFragment fragment;
    public final Class<?> page;

    public DrawerPageClickListener(DrawerFragment fragment, Class<?> page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getContext().startActivity(new Intent(this.fragment.getContext(), this.page));
    }
}
