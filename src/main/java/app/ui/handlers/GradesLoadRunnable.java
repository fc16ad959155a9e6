package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.GradesPage;
import com.velvirex.eduopus.models.GradesModel;

import d.j.c.q_2;
import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;
import app.navigation.AppUtils;

import o.P;

/**
 * Builds the grades list from the response on the UI thread.
 */
public class GradesLoadRunnable implements Runnable {

    public final GradesResponseCallback controller;
    public final P response;

    /**
     * Grades page handler
     * @param controller attach callback to grades response end
     * @param response attach response from server to grades page
     */
    public GradesLoadRunnable(GradesResponseCallback controller, P response) {
        this.controller = controller;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (!response.v()) {
                // An unsuccessful response sends the user to login instead of showing an error.
                controller.page.login();
            } else {
                q_2 grades;
                x parser = new x();
                try {
                    grades = parser.a(GradesPage.getSelectedTerm(controller.page)).g();
                } catch (Exception exception) {
                    grades = null;
                    // A parse failure sets grades to null, so error 5001 is shown twice, here and
                    // in the else branch below.
                    controller.page.showError("5001");
                }
                if (grades != null) {
                    // An empty or null JSON array shows the empty view and returns early, so the
                    // unavailable flag is not cleared.
                    if (grades.size() == 0 || grades.l()) {
                        GradesPage.getGradesAdapter(controller.page).showSecondOnly(
                                controller.page.findViewById(R.id.error_view),
                                controller.page.findViewById(R.id.empty_view),
                                (ListView) controller.page.findViewById(GradesPage.getListViewId(controller.page))
                        );
                        GradesPage.getLoadingBar(controller.page).setVisibility(View.INVISIBLE);
                        GradesPage.getRefreshButton(controller.page).setVisibility(View.VISIBLE);
                        return;
                    }
                    // The old list is cleared only after parsing succeeds, so a failed reload
                    // keeps the rows already shown.
                    GradesPage.getGrades(controller.page).clear();
                    for (s_2 jsonElement : grades) {
                        v singleGrade = jsonElement.h();
                        String gradeName = AppUtils.getJsonString(singleGrade, "gradeName");
                        // Entries with a missing or empty gradeName are skipped; if all are
                        // skipped the empty view is shown.
                        if (gradeName != null && !gradeName.equals("")) {
                            GradesPage.getGrades(controller.page).add(
                                    new GradesModel(
                                            AppUtils.getJsonInt(singleGrade, "id"),
                                            gradeName,
                                            AppUtils.getJsonString(singleGrade, "gradeDescription"),
                                            AppUtils.getJsonString(singleGrade, "gradePoints"),
                                            AppUtils.getJsonString(singleGrade, "gradeFrom"),
                                            AppUtils.getJsonString(singleGrade, "gradeTo")
                                    )
                            );
                        }
                    }
                    if (GradesPage.getGrades(controller.page).size() == 0) {
                        GradesPage.getGradesAdapter(controller.page).showSecondOnly(
                                controller.page.findViewById(R.id.error_view),
                                controller.page.findViewById(R.id.empty_view),
                                (ListView) controller.page.findViewById(GradesPage.getListViewId(controller.page))
                        );
                    } else {
                        GradesPage.getGradesAdapter(controller.page).showListOnly(
                                controller.page.findViewById(R.id.error_view),
                                controller.page.findViewById(R.id.empty_view),
                                (ListView) controller.page.findViewById(GradesPage.getListViewId(controller.page))
                        );
                    }
                    // Refreshes the list after the backing collection changes.
                    GradesPage.getGradesAdapter(controller.page).getAdapter().notifyDataSetChanged();
                } else {
                    controller.page.showError("5001");
                }
                GradesPage.getLoadingBar(controller.page).setVisibility(View.INVISIBLE);
                GradesPage.getRefreshButton(controller.page).setVisibility(View.VISIBLE);
                // Cleared only on the paths that reach this line.
                GradesPage.setUnavailable(controller.page, false);
            }
        } catch (Exception exception) {
            // Any unexpected failure, including a cast or view lookup error, shows 5002.
            controller.page.showError("5002");
        }
    }
}
