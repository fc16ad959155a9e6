/*
 * Click handler that starts a file download for the clicked assignment, using the AssignmentsModel
 * stored as the view's tag to supply the file name and the id in the URL.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.models.AssignmentsModel;
import com.velvirex.eduopus.utils.App;

import app.navigation.FileDownloader;
import app.navigation.ApiConfig;

public class AssignmentsDownloadClickListener implements View.OnClickListener {

    public final AssignmentsPage page;
    public AssignmentsDownloadClickListener(AssignmentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        final Integer assignmentId = ((AssignmentsModel) v.getTag()).id;
        final String fileName = ((AssignmentsModel) v.getTag()).title;
        // Example: an assignment with id 7 downloads from the API base URL plus assignmentsPath
        // plus "/download/7", saved under the assignment's title.
        new FileDownloader().download(page, fileName, App.getApiUrl() + ApiConfig.assignmentsPath + "/download/" + assignmentId);
    }

}
