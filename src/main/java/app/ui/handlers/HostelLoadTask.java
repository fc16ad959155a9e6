package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HostelPage;
import com.velvirex.eduopus.models.HostelModel;

import d.j.c.q_2;
import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;

import app.navigation.AppUtils;

import o.P;

/**
 * Parses the hostel array stored on the page and switches among the error, empty and list views.
 */
public class HostelLoadTask implements Runnable {

    public final HostelContainer container;

    public final P response;

    public HostelLoadTask(HostelContainer container, P response) {

        this.container = container;
        this.response = response;

    }

    public void run() {

        try {

            // When this check fails the page authenticates again instead of showing an error.
            if (response.v()) {

                x http = new x();

                q_2 hostels = null;

                // On a parse failure hostels stays null, so 5001 is shown both here and by the
                // else branch below.
                try {hostels = http.a(HostelPage.getLastError(container.page)).g();}
                catch (Exception e) {

                    container.page.showError("5001");

                }

                if (hostels != null) {

                    // An empty array, or one for which l() is true, shows the empty view and
                    // returns before the list is cleared, so earlier entries stay in the list.
                    if (hostels.size() == 0 || hostels.l()) {

                        HostelPage.getAdapter(container.page).showSecondOnly(
                                container.page.findViewById(R.id.error_view),
                                container.page.findViewById(R.id.empty_view),
                                (ListView) container.page.findViewById(HostelPage.getListViewId(container.page))
                        );

                        HostelPage.getLoader(container.page).setVisibility(View.INVISIBLE);
                        HostelPage.getRefreshButton(container.page).setVisibility(View.VISIBLE);

                        return;

                    }

                    // The list is cleared only after the array has parsed and is non-empty, so a
                    // failed reload keeps the old rows.
                    HostelPage.getHostels(container.page).clear();

                    for (s_2 element : hostels) {

                        v object = element.h();

                        HostelPage.getHostels(container.page).add(new HostelModel(

                                AppUtils.getInt(object, "id"),

                                AppUtils.getString(object, "hostelTitle"),
                                AppUtils.getString(object, "hostelType"),
                                AppUtils.getString(object, "hostelAddress"),
                                AppUtils.getString(object, "hostelManager"),
                                AppUtils.getString(object, "hostelNotes")

                        ));

                    }

                    // Rechecks the list after the loop, so the empty view is shown again if it is
                    // still empty.
                    if (HostelPage.getHostels(container.page).size() == 0) HostelPage.getAdapter(container.page).showSecondOnly(
                            container.page.findViewById(R.id.error_view),
                            container.page.findViewById(R.id.empty_view),
                            (ListView) container.page.findViewById(HostelPage.getListViewId(container.page))
                    );
                    else HostelPage.getAdapter(container.page).showThirdOnly(
                            container.page.findViewById(R.id.error_view),
                            container.page.findViewById(R.id.empty_view),
                            (ListView) container.page.findViewById(HostelPage.getListViewId(container.page))
                    );

                    HostelPage.getAdapter(container.page).getAdapter().notifyDataSetChanged();

                } else container.page.showError("5001");

                // These run on both the success path and the null-array path, but not on the early
                // empty return.
                HostelPage.getLoader(container.page).setVisibility(View.INVISIBLE);
                HostelPage.getRefreshButton(container.page).setVisibility(View.VISIBLE);
                // The token-invalid flag is cleared only here, after the response has passed the
                // check above.
                HostelPage.setTokenInvalid(container.page, false);

            } else container.page.authenticate();

        } catch (Exception e) {

            container.page.showError("5002");

        }

    }

}
