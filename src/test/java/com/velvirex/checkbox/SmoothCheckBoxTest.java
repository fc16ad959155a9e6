/*
 * Robolectric unit tests of SmoothCheckBox's change reporting and of how PinnedSectionListView
 * picks the header it pins. @Config puts a plain Application in place of the app's own, so no app
 * startup runs. The list test uses a small adapter whose rows have a fixed height, so the first
 * visible row follows directly from the scroll position.
 */
package com.velvirex.checkbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvirex.eduopus.framework.PinnedSectionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmoothCheckBoxTest {

    /** A trip-absence or pick row reads the box through its listener: every change is reported. */
    @Test
    public void clickTogglesAndReportsEachState() {
        SmoothCheckBox box = new SmoothCheckBox(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        box.setOnCheckedChangeListener((cb, isChecked) -> reported.add(isChecked));
        // A new box starts unchecked.
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        // Setting the state in code reports to the listener just as a click does, with both
        // setChecked forms.
        box.setChecked(true, true);
        assertTrue(box.isChecked());
        box.setChecked(false);
        // All four changes are reported, in order, with their new state.
        assertEquals(List.of(true, false, true, false), reported);
    }

    /**
     * Rows starting with '#' are section headers: view type 1, the only type that is pinned. All
     * other rows are type 0.
     */
    static class Sections extends ArrayAdapter<String> implements PinnedSectionListView.PinnedSectionListAdapter {
        Sections(Context context, List<String> rows) {
            super(context, 0, rows);
        }

        @Override public int getViewTypeCount() { return 2; }

        @Override public int getItemViewType(int position) { return getItem(position).startsWith("#") ? 1 : 0; }

        @Override public boolean isItemViewTypePinned(int viewType) { return viewType == 1; }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = new TextView(getContext());
            row.setText(getItem(position));
            // Each row is a fixed 20 px high, so the 100 px list shows five rows at a time.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
            return row;
        }
    }

    /** The header pinned at the top is the section of the first visible row. */
    @Test
    public void pinsTheSectionOfTheFirstVisibleRow() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> rows = new ArrayList<>();
        // Builds four sections of seven rows each, which puts the headers at positions 0, 7, 14
        // and 21.
        for (int s = 0; s < 4; s++) {
            rows.add("#" + s);
            for (int i = 0; i < 6; i++) rows.add(s + "." + i);
        }
        PinnedSectionListView list = new PinnedSectionListView(context);
        list.setAdapter(new Sections(context, rows));
        layout(list);
        // At the top, the first visible row is header #0 itself, so nothing is pinned.
        assertNull(list.pinnedShadow);
        // Row 3 is "0.2", which lies in section 0, so header #0 at position 0 is pinned.
        list.setSelectionFromTop(3, 0);
        layout(list);
        assertEquals(0, list.pinnedShadow.position);
        assertEquals("#0", ((TextView) list.pinnedShadow.view).getText().toString());
        // Row 16 is "2.1", so the pinned header is #2 at position 14.
        list.setSelectionFromTop(16, 0);
        layout(list);
        assertEquals(14, list.pinnedShadow.position);
    }

    /**
     * The list is not attached to a window, so it is measured at exactly 200 by 100 and laid out
     * by hand so that its rows are created.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
    }
}
