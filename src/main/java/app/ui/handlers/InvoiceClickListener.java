/*
 * Opens the invoice view for a tapped row of the due payments page. The row's DetailRecord is read
 * from the view tag, and its id is passed as the invoice_id string extra.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DuePaymentsPage;
import com.velvirex.eduopus.app.PaymentInvoiceView;

import app.models.DetailRecord;

public class InvoiceClickListener implements View.OnClickListener {

    public final DuePaymentsPage page;

    public InvoiceClickListener(DuePaymentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must carry a DetailRecord tag with a non-null id, or the cast or the
        // toString call throws.
        DetailRecord record = (DetailRecord) v.getTag();
        Intent newIntent = new Intent(page.getBaseContext(), PaymentInvoiceView.class);
        newIntent.putExtra("invoice_id", (record.id).toString());
        page.startActivity(newIntent);
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
