/*
 * Back button handler for the static pages screen; each click calls the page's goBack method,
 * which decides where to go.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaticPagesPage;

public class StaticPagesBackListener implements View.OnClickListener {
    public final StaticPagesPage page;

    public StaticPagesBackListener(StaticPagesPage staticPagesPage) {
        this.page = staticPagesPage;
    }

    public void onClick(View view) {
        this.page.goBack();
    }
}
