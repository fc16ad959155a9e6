package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ClassesPage;

/**
 * Drawer toggle: opens or closes the page's sliding menu.
 */
public class ClassesActionListener implements View.OnClickListener {

    public final ClassesPage page;

    public ClassesActionListener(ClassesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.toggle();
    }

}
