/*
 * Click handler that calls refresh on the PaymentInvoiceView it holds.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.PaymentInvoiceView;

public class PaymentInvoiceRefreshClickListener implements View.OnClickListener{

    public final PaymentInvoiceView view;
    public PaymentInvoiceRefreshClickListener(PaymentInvoiceView view){this.view = view;}

    @Override
    public void onClick(View view){
        // this is required here: the parameter named view shadows the field.
        this.view.refresh();
    }
}
