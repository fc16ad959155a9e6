/*
 * Runnable for a students load that ended in an IOException. It hands the error view, empty view
 * and list to the page loader's showFirstOnly with the error view first, hides the loading
 * indicator and shows the refresh button. A ConnectException gets a no-connection toast. Any other
 * error shows its message when that has text, or code 5010 otherwise.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class StudentsPageErrorRunnable implements Runnable {
    public final StudentsLoadCallback request;
    public final IOException error;
    public StudentsPageErrorRunnable(StudentsLoadCallback request, IOException error){
        this.request=request;
        this.error=error;
    }
    @Override
    public void run() {
        StudentsPage.getLoader(request.page).showFirstOnly(request.page.findViewById(R.id.error_view),request.page.findViewById(R.id.empty_view),((ListView)request.page.findViewById(StudentsPage.getListViewId(request.page))));
        StudentsPage.getLoadingView(request.page).setVisibility(View.INVISIBLE);
        StudentsPage.getRefreshButton(request.page).setVisibility(View.VISIBLE);
        if((error instanceof ConnectException)){
            Toast.makeText(request.page.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        }else{
            if(AppUtils.hasText(error.getMessage())){
                request.page.showError( error.getMessage());
            }else{
                request.page.showError(  "5010");
            }
        }
    }
}
