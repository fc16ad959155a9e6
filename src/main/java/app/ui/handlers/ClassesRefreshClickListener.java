/*
 * Reloads the class list on a tap: onClick calls loadClasses on the page passed to the
 * constructor.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ClassesPage;

public class ClassesRefreshClickListener implements View.OnClickListener {
    public final ClassesPage page;
    public ClassesRefreshClickListener(final ClassesPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        this.page.loadClasses();
    }
}
