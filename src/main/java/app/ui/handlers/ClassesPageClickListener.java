/*
 * Click handler that asks the classes page to load its classes again.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ClassesPage;

public class ClassesPageClickListener implements View.OnClickListener {

    public final ClassesPage page;

    public ClassesPageClickListener(ClassesPage p) {
        page = p;
    }

    @Override
    public void onClick(View v) {
        this.page.loadClasses();
    }
}
