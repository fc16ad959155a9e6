package app.chat.ui;

import android.widget.ImageView;

import com.velvirex.eduopus.messages.BaseDialogsActivity;

import app.navigation.AppUtils;

import d.A.a.a.a_2;
import d.m.b.b.d_2;

/**
 * Loads dialog avatars with the saved token sent as a Bearer header.
 */
public class DialogImageLoader implements a_2 {

    public final BaseDialogsActivity activity;

    public DialogImageLoader(BaseDialogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ImageView imageView, String url) {
        // Load the image with the stored bearer token and a 15 s timeout
        d.m.b.b.o_2<d_2> loadBuilder = d.m.b.t.c(activity.getBaseContext());
        loadBuilder.load(url);
        d.m.b.b.r_2 requestBuilder = (d_2) loadBuilder;
        // The token is read at each load, so a newly saved token is used on the next request.
        requestBuilder.setHeader("Authorization", "Bearer " + AppUtils.getToken(activity.getBaseContext()));
        d.m.b.b.r_2 timeoutBuilder = (d_2) requestBuilder;
        // 15000 ms is 15 s.
        timeoutBuilder.a(15000);
        ((d_2) timeoutBuilder).b().a(new DialogImageCallback(this, imageView));
    }
}
