/*
 * On click, shows the invoice again when the PaymentInvoiceView still holds invoice data, and
 * otherwise sets its state to ErrorLoading.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.PaymentInvoiceView;

public class PaymentInvoiceRetryClickListener implements  View.OnClickListener{

    public final PaymentInvoiceView view;
    public PaymentInvoiceRetryClickListener(PaymentInvoiceView view){
        this.view = view;
    }
    @Override
    public void onClick(View view){
        // this.view is the field; plain view would be the clicked View parameter.
        if(PaymentInvoiceView.getInvoiceData(this.view) != null){
            this.view.showInvoice();
        }else{
            this.view.setState(PaymentInvoiceView.LoadState.ErrorLoading);
        }
    }
}
