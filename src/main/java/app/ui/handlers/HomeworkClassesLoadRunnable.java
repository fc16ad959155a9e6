package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkAddNew;

import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;
import app.navigation.AppUtils;

import java.util.HashMap;

import o.P;

/**
 * Parses the classes response on the UI thread and fills the homework form's class picker.
 */
public class HomeworkClassesLoadRunnable implements Runnable {
    public final HomeworkResponseCallback2  owner;
    public final P response;
    public HomeworkClassesLoadRunnable(HomeworkResponseCallback2 owner, P response){
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run(){
        try
        {
            // Nothing is done for an unsuccessful response: the picker stays empty and the
            // progress view stays visible.
            if (response.v())
            {
                v classesObject = null;
                x parser = new x();
                try
                {
                    classesObject = parser.a(HomeworkAddNew.getResponseBody(owner.page)).h();
                }
                catch (Exception e)
                {
                    Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }

                if (classesObject != null)
                {
                    // A parsed body resets the retry counter to 1.
                    HomeworkAddNew.setAttempts(owner.page, 1);
                    // A fresh map replaces any earlier one so reloads do not keep old classes.
                    HomeworkAddNew.setClassesMap(owner.page, new HashMap<String, String>());
                    // Map each class name to its id
                    for(s_2 obj : classesObject.a("classes").g())
                    {
                        v cls = obj.h();
                        // Keys are class names, so duplicate names keep only the last id.
                        HomeworkAddNew.getClassesMap(owner.page).put(AppUtils.getJsonString(cls, "className"), AppUtils.getJsonString(cls, "id"));
                    }
                    // With no classes the picker keeps its previous items and listener.
                    if (HomeworkAddNew.getClassesMap(owner.page).size() > 0)
                    {
                        HomeworkAddNew.getClassPicker(owner.page).setAvailableItems(HomeworkAddNew.getListHelper(owner.page).toList(HomeworkAddNew.getClassesMap(owner.page), true));
                        HomeworkAddNew.getClassPicker(owner.page).setWidgetListener(new HomeworkClassPickerListener(HomeworkClassesLoadRunnable.this));
                    }
                    // The progress view is hidden even when no classes came back.
                    HomeworkAddNew.getProgressView(owner.page).setVisibility(View.INVISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            HomeworkAddNew.incrementAttempts(owner.page);
            Toast.makeText(owner.page, "Please wait we trying to reload classes, Attempt : " + HomeworkAddNew.getAttempts(owner.page), Toast.LENGTH_LONG).show();
            owner.page.loadClasses();
        }
    }
}
