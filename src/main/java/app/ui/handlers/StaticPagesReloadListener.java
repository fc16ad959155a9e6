/*
 * Click handler for the static pages screen's reload control; it calls the page's reload method
 * and keeps no other state.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaticPagesPage;

public class StaticPagesReloadListener implements View.OnClickListener {
    public final StaticPagesPage page;

    public StaticPagesReloadListener(StaticPagesPage staticPagesPage) {
        this.page = staticPagesPage;
    }

    public void onClick(View view) {
        this.page.reload();
    }
}
