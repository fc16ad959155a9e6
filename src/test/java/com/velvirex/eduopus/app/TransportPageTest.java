/*
 * Checks that a student's transport list loads its one route and that the row shows the route
 * name, the stops text and the fare as returned.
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
public class TransportPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void studentOpensTheTransportRoutes() throws Exception {
        TransportPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Transport", TransportPage.class);
        // Polls until the page's routes list holds the single route.
        assertTrue(AppDriver.idleUntil(() -> page.routes.size() == 1));
        ListView list = page.findViewById(R.id.transport_view_list);
        // Row 0 is built from the adapter to read its three text fields.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Nile route", ((TextView) row.findViewById(R.id.header_title)).getText().toString());
        assertEquals("Nile St and Palm Rd", ((TextView) row.findViewById(R.id.transport_route_data)).getText().toString());
        // The fare is shown as the bare number, with no unit or currency added.
        assertEquals("100", ((TextView) row.findViewById(R.id.transport_fare_data)).getText().toString());
    }
}
