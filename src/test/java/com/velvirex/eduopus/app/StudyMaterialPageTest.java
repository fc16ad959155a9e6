/*
 * Checks a study material download: the student's material list shows one item, and its download
 * button saves the file under the app's external downloads folder. The saved bytes must equal the
 * test server's stored copy.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void studentDownloadsTheMaterialFile() throws Exception {
        StudyMaterialPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Study materials", StudyMaterialPage.class);
        // Waits until the page's items hold exactly the one material.
        assertTrue(AppDriver.idleUntil(() -> page.items.size() == 1));
        ListView list = page.findViewById(R.id.material_view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Algebra basics", ((TextView) row.findViewById(R.id.header_title)).getText().toString());
        assertEquals("Mathematics", ((TextView) row.findViewById(R.id.material_subject_data)).getText().toString());
        // The download button inside the row starts the download, and a toast reports the finished
        // file.
        row.findViewById(R.id.download_button).performClick();
        // The toast names the saved file as the material title plus ".pdf".
        assertTrue(AppDriver.idleUntil(() -> "File Downloaded: Algebra basics.pdf".equals(ShadowToast.getTextOfLatestToast())));
        // Looks for the file in the app's external files folder for downloads, under the same name
        // as the toast.
        File saved = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Algebra basics.pdf");
        // The server store keeps the file under "documents/material1.pdf"; the download must match
        // it byte for byte.
        assertArrayEquals(driver.server.store.files.get("documents/material1.pdf"), Files.readAllBytes(saved.toPath()));
    }
}
