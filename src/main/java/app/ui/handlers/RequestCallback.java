package app.ui.handlers;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

public class RequestCallback implements j_2 {

    public final AttendanceStaticHolder owner;

    public RequestCallback(AttendanceStaticHolder owner) {
        this.owner = owner;
    }

    @Override
    public void a(i_2 call, final IOException e) {
        owner.h().runOnUiThread(new ProgressErrorRunnable(this, e));
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            AttendanceStaticHolder.setResponse(owner, response.a().e());
        } catch (Exception e) {
            owner.showError("5001");
            return;
        }
        if (AttendanceStaticHolder.getResponse(owner) != null) {
            owner.h().runOnUiThread(new AttendanceParseTask(this, response));
        } else {
            owner.showError("5001");
        }
    }

}
