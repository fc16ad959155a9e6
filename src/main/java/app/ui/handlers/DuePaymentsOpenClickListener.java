/*
 * Opens the shared search screen for payments on every click, starting ControlActivity with the
 * SearchView fragment and PaymentsPage as the source. No item list is attached and no emptiness
 * check gates the launch, unlike the assignments search.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.DuePaymentsPage;

public class DuePaymentsOpenClickListener implements View.OnClickListener {
    public final DuePaymentsPage page;

    public DuePaymentsOpenClickListener(DuePaymentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(page.getBaseContext(), ControlActivity.class);
        intent.putExtra("TARGET_FRAGMENT", "SearchView");
        intent.putExtra("EXTRA_STRING_1", "PaymentsPage");
        intent.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
        intent.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
        page.startActivity(intent);
        // The fade transition is applied right after startActivity so it affects this launch.
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
