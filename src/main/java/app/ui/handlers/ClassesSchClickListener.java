/*
 * Reloads the class-schedule page each time the view it is attached to is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.ClassesSchPage;

public class ClassesSchClickListener implements View.OnClickListener {
    public final ClassesSchPage page;

    public ClassesSchClickListener(ClassesSchPage classesSchPage) {
        this.page = classesSchPage;
    }

    @Override
    public void onClick(View view) {
        this.page.reload();
    }
}
