/*
 * Checks payments from both sides: a parent sees invoices for their children and opens one in
 * PaymentInvoiceView, and a refresh keeps the invoice rows. The languages page still draws its
 * rows at a new window size, and the admin's due-payments page lists only the unpaid invoice past
 * its due date.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void parentSeesChildrensInvoicesAndOpensOne() throws Exception {
        PaymentsPage page = AppDriver.openTile(AppDriver.signIn("parent", "parent123"), "Payments", PaymentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.items.size() == 2 && !page.loading));
        ListView list = page.findViewById(R.id.pay_view_list);
        View row = null;
        // Searches both rows by title rather than trusting position, so the test does not depend
        // on the order the two invoices come back in.
        for (int i = 0; i < 2; i++) {
            View r = list.getAdapter().getView(i, null, list);
            if (text(r, R.id.payment_title).equals("Bus fees")) row = r;
        }
        assertEquals("UNPAID", text(row, R.id.status_data));
        assertEquals("Ali Hassan", text(row, R.id.student_data));
        row.findViewById(R.id.holder).performClick();
        PaymentInvoiceView invoice = AppDriver.follow(page, PaymentInvoiceView.class);
        assertTrue(AppDriver.idleUntil(() -> "Bus fees".contentEquals(((TextView) invoice.findViewById(R.id.invoice_title)).getText())));
        // The due amount shows one decimal place, while the first breakdown row shows its label, a
        // colon and the whole amount.
        assertEquals("$ 100.0", ((TextView) invoice.findViewById(R.id.invoice_due)).getText().toString());
        assertEquals("Bus: $ 100", ((TextView) ((android.view.ViewGroup) invoice.findViewById(R.id.invoice_rows)).getChildAt(0)).getText().toString());
    }

    @Test
    public void invoiceRowsSurviveARefreshAndLanguageRowsANewWindowSize() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("parent", "parent123");
        PaymentsPage page = AppDriver.openTile(dashboard, "Payments", PaymentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.items.size() == 2 && !page.loading));
        // Refreshing reloads the list; the wait and the text search check that the same two
        // invoices are drawn again.
        page.findViewById(R.id.refresh).performClick();
        assertTrue(AppDriver.idleUntil(() -> page.items.size() == 2 && !page.loading));
        assertTrue(AppDriver.findText(page.findViewById(R.id.pay_view_list), "Bus fees") != null);
        dashboard.findViewById(R.id.dashboard_languages).performClick();
        View languages = AppDriver.follow(dashboard, LanguagesPage.class).getWindow().getDecorView();
        // Measuring and laying the decor view out at an exact 800 by 480 forces a fresh layout at
        // the new size before the language list is searched.
        languages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        languages.layout(0, 0, 800, 480);
        assertTrue(AppDriver.findText(languages.findViewById(R.id.languages_view_list), "العربية") != null);
    }

    @Test
    public void adminSeesOnlyUnpaidInvoicesPastTheirDueDate() throws Exception {
        DuePaymentsPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Due payments", DuePaymentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.payments.size() > 0 && !page.loading));
        // Of the seeded invoices only one, the unpaid bus invoice, is expected here.
        assertEquals(1, page.payments.size());
        ListView list = page.findViewById(R.id.pay_view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bus fees", text(row, R.id.payment_title));
        assertEquals("UNPAID", text(row, R.id.status_data));
    }
}
