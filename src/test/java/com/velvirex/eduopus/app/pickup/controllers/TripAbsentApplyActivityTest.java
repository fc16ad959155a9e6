/*
 * Checks, under Robolectric, that a student's bus absence for a date is saved on the server. It
 * opens Bus Absent from the drawer and hands the page a date directly. Then it ticks both trips,
 * submits, and waits for the button to read "Updates Saved". Last, it compares the stored record
 * as JSON text.
 */
package com.velvirex.eduopus.app.pickup.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripAbsentApplyActivityTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void studentReportsAnAbsenceForBothTripsFromTheDrawer() throws Exception {
        TripAbsentApplyActivity page = AppDriver.openDrawerRow(AppDriver.signIn("student", "student123"), "Bus Absent", TripAbsentApplyActivity.class);
        // Calls the date callback directly, skipping the picker. The date given as day-month-year,
        // 17-05-2030, is stored as 2030-05-17.
        page.onDateSelected(new Intent().putExtra("date", "17-05-2030"));
        page.findViewById(R.id.go_checkbox).performClick();
        page.findViewById(R.id.return_checkbox).performClick();
        page.submitButton.performClick();
        assertTrue(AppDriver.idleUntil(() -> "Updates Saved".contentEquals(page.submitButton.getText())));
        // Takes every busAbsence record and reads the first. The expected id of 1 means it must be
        // the only record made since the server started.
        JsonObject absence = driver.server.store.where("busAbsence", a -> true).get(0);
        // Comparing the whole JSON string also checks the field order and that each ticked trip is
        // saved as "1".
        assertEquals("{\"userId\":4,\"date\":\"2030-05-17\",\"destination_go\":\"1\",\"destination_return\":\"1\",\"id\":1}", absence.toString());
    }
}
