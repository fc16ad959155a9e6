package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ClassesPage;

// Classes page click listener
public class ClassesClickListener implements View.OnClickListener {

    // context instance
    public final ClassesPage page;

    // listener constructor
    public ClassesClickListener(ClassesPage in) {
        this.page = in;
    }

    /**
     * Loads the classes on first click and reloads them on later clicks.
     */
    @Override
    public void onClick(View view) {

        // load/reload classes list
        page.loadClasses();
    }

}
