package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentAttendancePage;

import d.j.c.q_2;
import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;
import app.models.LookupEntry;
import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import o.P;

/**
 * Fetches attendance, parses the studentAttendance array and fills the page's list, or shows the
 * empty view.
 */
public class StudentAttendanceRunnable implements Runnable {

    public final StudentAttendanceCallback loader;
    public final P network;

    public StudentAttendanceRunnable(StudentAttendanceCallback loader, P network) {
        this.loader = loader;
        this.network = network;
    }

    @Override
    public void run() {
        try {
            // When network.v() is false the parse is skipped and error 5010 is shown.
            if (network.v()) {
                v studentAttendResult = null;
                x parser = new x();

                try {
                    String url = StudentAttendancePage.getUrl(loader.page);
                    studentAttendResult = parser.a(url).h();
                } catch (Exception e) {
                    loader.page.showError("5001");
                }
                if (studentAttendResult != null) {
                    q_2 studentAttendArray = studentAttendResult.b("studentAttendance");
                    if (studentAttendArray != null && studentAttendArray.size() > 0) {
                        for (s_2 studentAttendItem : studentAttendArray) {
                            v item = studentAttendItem.h();
                            // The subject column is filled only when hasSubjects is false;
                            // otherwise the entry gets null.
                            if (!AppUtils.hasSubjects) {
                                StudentAttendancePage.getAttendanceList(loader.page).add(new LookupEntry(AppUtils.sanitize(item.a("date").toString()),
                                        AppUtils.sanitize(item.a("status").toString()),
                                        AppUtils.sanitize(item.a("subject").toString())));
                            } else {
                                StudentAttendancePage.getAttendanceList(loader.page).add(new LookupEntry(AppUtils.sanitize(item.a("date").toString()),
                                        AppUtils.sanitize(item.a("status").toString()), null));
                            }
                        }
                    } else {
                        FooterListLoader studentAttendLoader = StudentAttendancePage.getLoader(loader.page);
                        View errorView = loader.page.findViewById(R.id.error_view);
                        View emptyView = loader.page.findViewById(R.id.empty_view);
                        StudentAttendancePage studentAttendancePage = loader.page;
                        studentAttendLoader.showSecondOnly(errorView, emptyView, (ListView) studentAttendancePage.findViewById(StudentAttendancePage.getListViewId(studentAttendancePage).intValue()));
                    }
                    // Runs after the add loop and also after the empty case.
                    StudentAttendancePage.getLoader(loader.page).getAdapter().notifyDataSetChanged();
                } else {
                    FooterListLoader studentAttendLoader2 = StudentAttendancePage.getLoader(loader.page);
                    View errorView2 = loader.page.findViewById(R.id.error_view);
                    View emptyView2 = loader.page.findViewById(R.id.empty_view);
                    StudentAttendancePage studentAttendancePage2 = loader.page;
                    studentAttendLoader2.showSecondOnly(errorView2, emptyView2, (ListView) studentAttendancePage2.findViewById(StudentAttendancePage.getListViewId(studentAttendancePage2).intValue()));
                }
                // The loading bar is hidden on every network path that reaches here, including an
                // empty result.
                StudentAttendancePage.getLoadingBar(loader.page).setVisibility(4);
                return;
            }
            loader.page.showError("5010");
        } catch (Exception e2) {
            loader.page.showError("5002");
        }
    }
}
