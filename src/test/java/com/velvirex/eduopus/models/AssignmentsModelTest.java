/*
 * Checks that AssignmentsModel survives a Parcel round trip through writeToParcel and its CREATOR.
 * The copy keeps every field. The title given as "Essay" with subject "Math" comes out as "Math -
 * Essay", with the prefix added once and not again by the parcel. An empty title comes back as
 * null, and a null id stays null.
 */
package com.velvirex.eduopus.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AssignmentsModelTest {

    private static AssignmentsModel roundTrip(AssignmentsModel model) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // The read must start at the parcel's beginning, since writing left the position at its
        // end.
        parcel.setDataPosition(0);
        AssignmentsModel copy = AssignmentsModel.CREATOR.createFromParcel(parcel);
        // The copy has already been read out, so returning the parcel to the pool does not affect
        // it.
        parcel.recycle();
        return copy;
    }

    @Test
    public void parcelKeepsEveryFieldAndPrefixesTheTitleOnce() {
        // The arguments are id, subject, due date, description, title and file. The fifth one,
        // "Essay", is the title the prefix goes onto.
        AssignmentsModel copy = roundTrip(new AssignmentsModel(7, "Math", "2026-12-20", "Chapter 3", "Essay", "essay.pdf"));
        assertEquals("Math - Essay", copy.title);
        assertEquals(Integer.valueOf(7), copy.id);
        assertEquals("Math", copy.subject);
        assertEquals("2026-12-20", copy.dueDate);
        assertEquals("Chapter 3", copy.description);
        assertEquals("essay.pdf", copy.file);
    }

    @Test
    public void emptyTitleStaysNullAndNullIdSurvives() {
        // The title argument is "". It comes back as null, not as "" or "Math - ".
        AssignmentsModel copy = roundTrip(new AssignmentsModel(null, "Math", "d", "x", "", ""));
        assertNull(copy.title);
        assertNull(copy.id);
    }
}
