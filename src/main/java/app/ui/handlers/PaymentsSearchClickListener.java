/*
 * Opens ControlActivity with its search fragment for the payments page, then applies a fade. It
 * sends the same four extras as the library search button, but names PaymentsPage as the calling
 * page.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.PaymentsPage;

public class PaymentsSearchClickListener implements View.OnClickListener {
    public final PaymentsPage page;

    public PaymentsSearchClickListener(PaymentsPage page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        Intent SearchPage = new Intent(this.page.getBaseContext(), ControlActivity.class);
        SearchPage.putExtra("TARGET_FRAGMENT", "SearchView");
        SearchPage.putExtra("EXTRA_STRING_1", "PaymentsPage");
        SearchPage.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
        SearchPage.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
        this.page.startActivity(SearchPage);
        this.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
