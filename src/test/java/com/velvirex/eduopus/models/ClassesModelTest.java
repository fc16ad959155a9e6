/*
 * Checks that a list of ClassesModel passed as the EXTRA_LIST extra comes through parcelling with
 * each field intact. The list is put in a Bundle, written to a Parcel, read back as a new Bundle
 * and taken out again. The list holds two classes: one fully filled, and one with a null id, a
 * null teacher and an empty dormitory.
 */
package com.velvirex.eduopus.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClassesModelTest {

    /** Sends the list as ClassesSearchClickListener hands it to ClassesPage: EXTRA_LIST, parcelled. */
    private static ArrayList<ClassesModel> throughExtraList(ArrayList<ClassesModel> classes) {
        Bundle out = new Bundle();
        out.putParcelableArrayList("EXTRA_LIST", classes);
        Parcel parcel = Parcel.obtain();
        out.writeToParcel(parcel, 0);
        // The read must start where the write began, at position 0.
        parcel.setDataPosition(0);
        Bundle in = Bundle.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // A Bundle read from a parcel unpacks its contents on first access. This class loader is
        // what lets it find ClassesModel's CREATOR when getParcelableArrayList runs.
        in.setClassLoader(ClassesModel.class.getClassLoader());
        return in.getParcelableArrayList("EXTRA_LIST");
    }

    @Test
    public void extraListKeepsEveryFieldOfEachClass() {
        ArrayList<ClassesModel> sent = new ArrayList<>();
        sent.add(new ClassesModel(4, "Grade 4", "Ann Lee, Tom Roe", "North Hall"));
        // A null teacher must stay null and an empty dormitory must stay empty; this checks that
        // null and "" are kept apart field by field.
        sent.add(new ClassesModel(null, "Grade 5", null, ""));
        ArrayList<ClassesModel> got = throughExtraList(sent);

        // The size check guards the get(1) reads below and shows the list is neither cut short nor
        // padded.
        assertEquals(2, got.size());
        assertEquals(Integer.valueOf(4), got.get(0).id);
        assertEquals("Grade 4", got.get(0).className);
        assertEquals("Ann Lee, Tom Roe", got.get(0).teacherName);
        assertEquals("North Hall", got.get(0).dormitoryName);
        assertNull(got.get(1).id);
        assertEquals("Grade 5", got.get(1).className);
        assertNull(got.get(1).teacherName);
        assertEquals("", got.get(1).dormitoryName);
    }
}
