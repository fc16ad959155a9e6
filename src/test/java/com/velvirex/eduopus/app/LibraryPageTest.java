/*
 * Exercises the library screen as the student account: open signs in and waits until both seeded
 * books are listed. One test searches through the header's ControlActivity form and reads the
 * result page, and the other downloads a book file and checks its contents.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static View row(LibraryPage page, int i) {
        ListView list = page.findViewById(R.id.library_view_list);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Shared start for both tests; it waits on the list size so later row reads don't meet an
     * empty adapter.
     */
    private static LibraryPage open() throws Exception {
        LibraryPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Library", LibraryPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.books.size() == 2));
        return page;
    }

    @Test
    public void booksAreSearchedThroughTheHeader() throws Exception {
        LibraryPage page = open();
        page.findViewById(R.id.search).performClick();
        ControlActivity search = AppDriver.follow(page, ControlActivity.class);
        ((FloatingLabelEditText) search.findViewById(R.id.search_input)).setInputWidgetText("science");
        search.findViewById(R.id.search_btn).performClick();
        LibraryPage found = AppDriver.follow(search, LibraryPage.class);
        // Waits for the loading flag as well as the count, so the row is read only after the
        // search result has settled.
        assertTrue(AppDriver.idleUntil(() -> found.books.size() == 1 && !found.loading));
        assertEquals("First Science Book", ((TextView) row(found, 0).findViewById(R.id.header_title)).getText().toString());
    }

    @Test
    public void downloadSavesTheBookFileAndOnlyBooksWithAFileOfferIt() throws Exception {
        LibraryPage page = open();
        // The second seeded book has no file, so its download button is hidden.
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.download_button).getVisibility());
        row(page, 0).findViewById(R.id.download_button).performClick();
        File file = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), page.books.get(0).fileName);
        assertTrue(AppDriver.idleUntil(() -> file.length() > 0));
        // ISO-8859-1 maps each byte to one character, so the binary file's first four bytes can be
        // compared with the PDF signature.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
