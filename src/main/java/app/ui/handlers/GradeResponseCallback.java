package app.ui.handlers;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Callback for the grades request, which stores the body on the holder before the UI-thread task
 * parses it.
 */
public class GradeResponseCallback implements j_2 {

    public final ProgressHolder owner;

    public GradeResponseCallback(ProgressHolder p) {
        this.owner = p;
    }

    @Override
    public void a(i_2 call, IOException e) {
        owner.h().runOnUiThread(new GradeErrorRunnable(this, e));
    }

    @Override
    public void a(i_2 call, P response) {

        try {
            // If reading the body fails, error 5001 is shown and the method returns without
            // posting the load task.
            ProgressHolder.setResponseBody(owner, response.a().e());
        } catch (Exception e) {
            owner.showError("5001");
            return;
        }

        // The load task is posted only when a body was stored, because the task reads it back from
        // the holder.
        if (ProgressHolder.getResponseBody(owner) != null) {

            owner.h().runOnUiThread(new GradesLoadTask(this, response));
        } else {
            owner.showError("5001");
        }
    }
}
