/*
 * Item click listener for the payments list whose handler takes no action; it only keeps the page
 * it was given.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.PaymentsPage;

public class PaymentsItemClickListener implements AdapterView.OnItemClickListener {
    public final PaymentsPage page;

    public PaymentsItemClickListener(PaymentsPage page) {
        this.page = page;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
