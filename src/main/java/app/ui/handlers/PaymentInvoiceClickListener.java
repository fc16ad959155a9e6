/*
 * Opens the invoice viewer for the tapped payment record, identified by its id sent as text, with
 * a fade transition.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.PaymentInvoiceView;
import com.velvirex.eduopus.app.PaymentsPage;

import app.models.DetailRecord;

// View Invoice
public class PaymentInvoiceClickListener implements View.OnClickListener {

    // listener instance
    public final PaymentsPage page;

    // listener constructor
    public PaymentInvoiceClickListener(PaymentsPage in) {
        this.page = in;
    }

    @Override
    public void onClick(View v) {

        // fetch the clicked invoice record
        DetailRecord recordObj = (DetailRecord) v.getTag();

        // start invoice viewer intent
        Intent launchViewer = new Intent(page.getBaseContext(), PaymentInvoiceView.class);
        // The view's tag must be a DetailRecord with a non-null id, otherwise the cast or toString
        // throws inside the click.
        launchViewer.putExtra("invoice_id", recordObj.id.toString());
        page.startActivity(launchViewer);
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }

}
