/*
 * Retry click listener that reloads static pages by calling loadPages on the held StaticPagesPage,
 * whatever view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.StaticPagesPage;

public class StaticPagesRetryClickListener implements View.OnClickListener {
    public final StaticPagesPage page;
    public StaticPagesRetryClickListener(StaticPagesPage page) {this.page = page;}

    @Override
    public void onClick(View v) {
        page.loadPages();
    }
}
